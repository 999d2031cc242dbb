/*
 * Runs one auth step on AuthActivity, chosen by kind. Kind 0 opens the auth dialog only when the
 * activity holds an OAuth whose contentType is 0. Any other kind ends the flow: it hides loading,
 * shows a success toast, clears session files and finishes with RESULT_OK.
 */
package app.ui.callbacks

import PModel.OAuth
import android.app.Activity
import com.inmobi.media.ip
import com.priridex.app.ui.Activities.AuthActivity
import app.auth.AuthListener
import app.files.SessionFiles
import app.toast.ToastHelper
import app.tour.MessageLevel

class AuthStep(private val activity: AuthActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val oAuth: OAuth? = activity.oAuth
                // A null oAuth or any contentType other than 0 makes kind 0 do nothing at all,
                // with no dialog and no toast.
                if (oAuth != null && oAuth.contentType == 0) {
                    val authListener = AuthListener(activity)
                    val clickHandler = AuthClickHandler(activity, 2)
                    SliderComposables.showAuthDialog(activity, authListener,
                        activity.oAuth, activity.requestData, ip(10, activity, clickHandler))
                }
            }
            else -> {
                activity.loading.hide()
                ToastHelper.show(activity.toast, MessageLevel.SUCCESS, "خوش آمدید")
                // Session files are cleared before setResult and finish, so they are already gone
                // when the activity closes.
                SessionFiles.clear()
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}

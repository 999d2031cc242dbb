package app.ui.callbacks

import android.view.View
import android.widget.EditText
import app.tour.AlertDialogFragment
import com.priridex.app.ui.Activities.AuthActivity

/**
 * The sign-in dialog's login button: the e-mail and password are checked, and only when they pass
 * is the keyboard closed, the dialog dismissed and the sign-in sent. Kind 0 is the phone dialog,
 * any other TV; both sign in the same way.
 */
class ButtonClickListener(
    private val username: EditText?,
    private val password: EditText?,
    private val activity: AuthActivity,
    private val dialog: AlertDialogFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val email = username?.text?.toString()?.trim().orEmpty()
        val pass = password?.text?.toString().orEmpty()
        if (!activity.validateCredentials(email, pass)) return
        activity.hideKeyboard(password)
        dialog.dismiss()
        activity.loginWithCredentials(email, pass)
    }
}

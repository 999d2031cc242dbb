/*
 * Closes the sign-in dialog from its close button, hiding the keyboard for the field first and
 * then dismissing the dialog; kind is stored but never read, so phone and TV act alike.
 */
package app.ui.callbacks

import android.view.View
import android.widget.EditText
import app.tour.AlertDialogFragment
import com.priridex.app.ui.Activities.AuthActivity

/** The sign-in dialog's close button: closes the keyboard, then the dialog (kind 0 phone, else TV). */
class SignInCloseClickListener(
    private val activity: AuthActivity,
    private val username: EditText?,
    private val dialog: AlertDialogFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.hideKeyboard(username)
        dialog.dismiss()
    }
}

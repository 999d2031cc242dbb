/*
 * When run, asks the input method service to show the soft keyboard for the given field, for kind
 * 0 only; showSoftInput acts on a view that has input focus, hence posting it after the field
 * takes focus.
 */
package app.ui.callbacks

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.priridex.app.ui.Activities.AuthActivity

/**
 * Posted on the sign-in dialog's e-mail field once it has focus: opens the keyboard on it. Kind 0
 * is the phone dialog; any other is TV, where a remote is more likely than typing, so the keyboard
 * is left closed.
 */
class ShowKeyboardRunnable(private val activity: AuthActivity, private val field: EditText, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
            // decline to open the keyboard.
            imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

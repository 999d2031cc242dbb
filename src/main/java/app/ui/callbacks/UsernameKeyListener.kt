/*
 * A key listener that moves focus from the e-mail field to the password field. Kind 0 reacts to
 * Enter only; any other kind also reacts to the D-pad centre key.
 */
package app.ui.callbacks

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

/** Enter (or the remote's centre key, kind 1) on the e-mail field moves on to the password field. */
class UsernameKeyListener(private val password: EditText?, private val kind: Int) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Other keys return false so the field handles them itself. A matching key is consumed on
        // both down and up, but focus moves only on up, so one press moves it once. If the
        // password field is null, the key is simply swallowed.
        if (keyCode != KeyEvent.KEYCODE_ENTER && !(kind != 0 && keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) return false
        if (event.action == KeyEvent.ACTION_UP) password?.requestFocus()
        return true
    }
}

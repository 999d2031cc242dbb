package app.ui.callbacks

import android.view.KeyEvent
import android.view.View

/**
 * Key listener of the sign-in dialog: Enter (and the remote's centre key) presses [target]. Kinds 0
 * and 3 sit on the password field, whose target is the sign-in button; 1 and 2 sit on the buttons
 * themselves.
 */
class EnterKeyClickListener(private val target: View?, private val kind: Int) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        val press = keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
        if (!press) return false
        if (event.action == KeyEvent.ACTION_UP) target?.performClick()
        return true
    }
}

/*
 * Installs a touch listener on an EditText so that lifting a finger focuses the field and asks the
 * input method to show the keyboard.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** A tap on the field focuses it and brings up the keyboard, which the screen hid on resume. */
@SuppressLint("ClickableViewAccessibility")
fun EditText.onTouchView() {
    setOnTouchListener { view, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            // Focus is requested first so the keyboard has a focused view to attach to.
            view.requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
        // Returning false leaves the event unconsumed, so the EditText's own touch handling, such
        // as cursor placement, still runs.
        false
    }
}

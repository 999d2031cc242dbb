/*
 * Picks a toast length from the message level and shows the toast on the main thread. The instance
 * methods and the static companion form all lead into show, so a change to the length or threading
 * rule reaches every caller.
 */
package app.toast

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.tour.MessageLevel

/**
 * Shows short messages to the user as toasts, from any thread; an error stays up longer. The
 * second argument is the style the callers pass (always 1).
 */
class ToastHelper(private val context: Context, private val style: Int) {

    fun show(level: MessageLevel, message: String) {
        val duration = if (level == MessageLevel.ERROR) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        // A toast must be made on a looper thread: a main-thread caller shows it at once, and any
        // other caller posts it to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show()
        } else {
            Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, duration).show() }
        }
    }

    fun showMessage(level: MessageLevel, message: String) = show(level, message)

    /** show as the sign-in callbacks name it. */
    fun f(level: MessageLevel, message: String) = show(level, message)

    companion object {
        @JvmStatic
        fun show(helper: ToastHelper, level: MessageLevel, message: String) = helper.show(level, message)
    }
}

/*
 * A static Java entry point to WindowCompat.setDecorFitsSystemWindows; false lets the content draw
 * behind the status and navigation bars.
 */
package systembars

import android.view.Window
import androidx.core.view.WindowCompat

/** Whether a window's content is laid out inside the system bars or under them. */
object SystemBarsHelper {
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) =
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
}

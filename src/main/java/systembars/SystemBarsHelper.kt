package systembars

import android.view.Window
import androidx.core.view.WindowCompat

/** Whether the window's content is laid out inside the system bars or behind them. */
object SystemBarsHelper {
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, fits: Boolean) = WindowCompat.setDecorFitsSystemWindows(window, fits)
}

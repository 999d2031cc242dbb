package edgetoedge

import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi

/** Edge-to-edge on API 29+: the system bars get no contrast scrim over the transparent bars. */
object EdgeToEdgeHelper {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.Q)
    fun applyApi29(window: Window) {
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = false
    }
}

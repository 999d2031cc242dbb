/*
 * Each requested bar first turns off decor fitting, so content draws beneath it, and then gets a
 * transparent colour; with neither flag set the window is left as it is.
 */
package helpers

import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import systembars.SystemBarsHelper

/**
 * A screen's window set-up, which ActionClickListener 4 runs before its action: the status bar
 * ([statusBar]) and the navigation bar ([navigationBar]) turn transparent with the content laid
 * out under them.
 */
object ActivityHelper {
    @JvmStatic
    fun setup(activity: FragmentActivity, statusBar: Boolean, navigationBar: Boolean) {
        val window = activity.window
        // Decor fitting applies to the whole window, so it is turned off once when either bar is
        // requested.
        if (statusBar || navigationBar) SystemBarsHelper.setDecorFitsSystemWindows(window, false)
        if (statusBar) window.statusBarColor = Color.TRANSPARENT
        if (navigationBar) window.navigationBarColor = Color.TRANSPARENT
    }
}

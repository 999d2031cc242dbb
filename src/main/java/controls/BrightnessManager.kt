/*
 * Reads and writes the window's own brightness override, not the system setting.
 */
package controls

import android.app.Activity

/** The window's screen brightness, 0..1, for the player's brightness gesture. */
class BrightnessManager(private val activity: Activity) {
    /** The window's value, or 0.5 while it follows the system. */
    var brightness: Float
        get() = activity.window.attributes.screenBrightness.let { if (it < 0) 0.5f else it }
        set(value) {
            val params = activity.window.attributes
            // Clamped, so 0 becomes 0.01 and 1.5 becomes 1; the attributes must be assigned back
            // to the window to take effect.
            params.screenBrightness = value.coerceIn(0.01f, 1f)
            activity.window.attributes = params
        }

}

/*
 * Kind 2 only casts its argument to LinearLayout and adds no views to it, and every kind returns
 * Unit.
 */
package el

import android.widget.LinearLayout
import functions.BooleanCallback

/**
 * R8-merged buttons-row callbacks of the app's dialogs, by kind. Kind 2 is the battery-settings
 * notice of AppUtils.checkBatteryOptimization: it has no buttons, the notice is closed by Back or
 * a tap outside, and closing it goes on to the settings (app.download.BatteryDialogListener).
 */
class ButtonsInitializer(private val kind: Int) : BooleanCallback {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // A kind-2 argument that is not a LinearLayout makes this cast throw
            // ClassCastException, while other kinds accept any argument.
            2 -> p1 as LinearLayout
        }
        return Unit
    }
}

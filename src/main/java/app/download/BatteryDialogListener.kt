/*
 * Implements BooleanCallback's invoke for the battery notice. Only kind 3 does anything: it calls
 * the helper, ignoring any Exception, and then runs the waiting callback. Every kind returns Unit.
 */
package app.download

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.tour.AlertDialogFragment
import fg.BatteryOptimizationHelper
import functions.BooleanCallback

/**
 * R8-merged dialog callbacks of the battery check, by kind. Kind 3 runs when the battery-settings
 * notice of AppUtils.checkBatteryOptimization closes: the vendor's background-start settings are
 * opened through the helper (a failure to open them is ignored), then the action that waited on
 * the check runs.
 */
class BatteryDialogListener(
    private val activity: FragmentActivity,
    private val helper: BatteryOptimizationHelper,
    private val callback: () -> Any?,
    private val dialog: AlertDialogFragment,
    private val kind: Int,
) : BooleanCallback {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            3 -> {
                // If the argument is not a View, this throws ClassCastException before the helper
                // is called.
                p1 as View
                try {
                    // The two flags are always passed as true and false.
                    helper.shouldShowPrompt(activity, true, false)
                } catch (e: Exception) {
                }
                // The callback runs even when the helper threw an Exception.
                callback.invoke()
            }
        }
        // Unit is returned for every kind, including the kinds that did nothing.
        return Unit
    }
}

/*
 * Runs a no-argument action picked by kind; only kind 22 changes anything, marking the tooltip as
 * seen both in memory and in the stored preferences.
 */
package app.ui.callbacks

import com.priridex.app.oskol
import functions.Action0

/**
 * Callbacks merged into one class; [kind] selects the action. 22: the home menu tooltip was
 * dismissed, so it is not shown again. Other kinds (21: a navigation bar shown or hidden, 25: a
 * pending action cleared) do nothing.
 */
class ScrollConfig(private val kind: Int) : Action0 {
    override fun invoke() {
        when (kind) {
            22 -> {
                oskol.settings.tooltipHomeMenu = true
                // apply saves in the background; the in-memory flag set just before takes effect
                // at once, and the stored value lasts across restarts.
                oskol.settings.prefs.edit().putBoolean("TooltipHomeMenu", true).apply()
            }
            else -> {}
        }
    }
}

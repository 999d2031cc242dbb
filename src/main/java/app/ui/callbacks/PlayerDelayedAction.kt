/*
 * Runnable whose kind picks one deferred player UI step: kinds 0 and 1 hide the panel, kind 2
 * hides the player controls, and any other kind clicks EpisodeNext.
 */
package app.ui.callbacks

import androidx.media3.ui.PlayerView
import com.priridex.app.ui.Activities.PlayerActivity

class PlayerDelayedAction(private val activity: PlayerActivity, private val kind: Int) :
    java.lang.Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The flag is cleared before updatePanel runs.
                activity.panelVisible = false
                activity.updatePanel(false)
            }

            1 -> {
                activity.panelVisible = false
                activity.updatePanel(false)
            }

            2 -> {
                val binder = activity.binding
                binder.playerView.hideController()
                activity.updateControls(false)
            }

            else -> {
                activity.EpisodeNext.performClick()
            }
        }
    }

}

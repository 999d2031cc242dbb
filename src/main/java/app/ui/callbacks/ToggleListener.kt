/*
 * A no-argument callback given to the player's settings dialog. Invoke does not read kind: it
 * redraws the jump buttons first, then restarts the hide timer, and returns Unit as the function
 * type requires.
 */
package app.ui.callbacks

import com.priridex.app.ui.Activities.PlayerActivity

/**
 * Kind 1: the player's settings dialog closed; the quick-jump buttons show the settings it left
 * and the controls' hide countdown starts again.
 */
class ToggleListener(private val activity: PlayerActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        activity.updateJumpButtons()
        activity.resetHideTimer()
        return Unit
    }
}

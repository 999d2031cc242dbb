/*
 * Reacts to the end of a player animation: kind 0 hides the controls if playback is still running,
 * and any other kind clears the activity's controlsAnimator reference.
 */
package app.ui.callbacks

import android.animation.Animator
import com.priridex.app.ui.Activities.PlayerActivity

class PlayerAnimatorListener(val activity: PlayerActivity, val kind: Int) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> if (activity.player.isPlaying) activity.hideControls()
            else -> activity.controlsAnimator = null
        }

    }

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}

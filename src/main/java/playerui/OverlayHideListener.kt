/*
 * Finishes one hide animation of the info overlay. The canceled flag belongs to this listener, so
 * each new animation needs a fresh one.
 */
package playerui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.priridex.app.ui.Activities.PlayerActivity
import databinding.PlayerBinding

/** End of the info overlay's hide animation: the overlay goes, reset to full size for next time. */
class OverlayHideListener(
    private val activity: PlayerActivity,
    private val binding: PlayerBinding,
) : AnimatorListenerAdapter() {
    private var canceled = false

    override fun onAnimationCancel(animation: Animator) {
        // Android calls onAnimationEnd after onAnimationCancel too, so this flag is what tells the
        // two apart.
        canceled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        // A hide cancelled by a new message leaves the overlay to the show that cancelled it.
        if (canceled) return
        binding.infoLayout.visibility = View.GONE
        // Alpha and scale are restored so the next show starts from full size and full opacity.
        binding.infoLayout.alpha = 1f
        binding.infoLayout.scaleX = 1f
        binding.infoLayout.scaleY = 1f
        // Clearing the reference tells the activity that no hide animation is running.
        activity.infoFadeAnimator = null
    }
}

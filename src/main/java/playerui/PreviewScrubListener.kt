/*
 * Moves the seek thumbnail with time-bar drags and holds the controls' auto-hide while dragging.
 */
package playerui

import androidx.media3.ui.PlayerView
import androidx.media3.ui.TimeBar
import anim.ViewStyler
import com.priridex.app.ui.Activities.PlayerActivity

/**
 * Thumbnails while the time bar is dragged: the preview follows the drag, the controls stay up
 * meanwhile, and the preview fades out at the end.
 */
class PreviewScrubListener(
    private val activity: PlayerActivity,
    private val playerView: PlayerView,
) : TimeBar.OnScrubListener {
    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        // Cancelling the hide timer keeps the controls from vanishing mid-drag.
        activity.cancelHideTimer()
        activity.updateThumbnailPosition(position)
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        activity.updateThumbnailPosition(position)
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        // The fade-out runs only if the fade-in finished (PlayerAction 0). The background's end
        // action, PlayerAction 3, clears the flag again.
        if (activity.thumbnailStarted) {
            ViewStyler.fadeOut(activity.ImageView_BG, PlayerAction(activity, 3))
            ViewStyler.fadeOut(activity.ImageView_Thumb)
        }
        // The hide timer restarts only when the controls are fully shown.
        if (playerView.isControllerFullyVisible) activity.resetHideTimer()
    }
}

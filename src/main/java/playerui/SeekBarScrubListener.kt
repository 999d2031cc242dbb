/*
 * Shows the drag position and its distance from where playback stood when the drag began.
 */
package playerui

import androidx.media3.ui.TimeBar
import com.priridex.app.ui.Activities.PlayerActivity
import helpers.PlayerHelpers

/** The seek info while the time bar is dragged: the position and the offset from the start. */
class SeekBarScrubListener(private val activity: PlayerActivity) : TimeBar.OnScrubListener {
    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        // The start is taken from the player, not from the drag: playing at 60 s and dragged to 90
        // s, the offset is 30000 ms.
        activity.seekStartPosition = activity.player.currentPosition
        // Calling onScrubMove here shows the info at once, before the first move.
        onScrubMove(timeBar, position)
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        activity.showSeekInfo(
            PlayerHelpers.formatTime(position),
            "[" + PlayerHelpers.formatOffset(position - activity.seekStartPosition) + "]"
        )
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        activity.watchedDirty = true
        // The seek overlay hides 1000 ms after release.
        activity.scheduleSeekOverlayHide(1000L)
    }
}

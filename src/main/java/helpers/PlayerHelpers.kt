/*
 * Stateless helpers for the player screen: clock text for positions and signed offsets, and the
 * centre-key press.
 */
package helpers

import androidx.media3.common.util.Util
import androidx.media3.ui.PlayerView
import kotlin.math.abs

object PlayerHelpers {
    /** A position as "m:ss", or "h:mm:ss" from an hour on. */
    @JvmStatic
    fun formatTime(ms: Long): String {
        // Negative input clamps to zero and milliseconds are truncated. 3,725,900 ms gives 3725 s,
        // which is "1:02:05". 59,999 ms gives "00:59", with the minutes zero-padded.
        val total = ms.coerceAtLeast(0L) / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
    }

    /** An offset with its sign first: 10,000 ms is "+00:10", -75,000 ms is "-01:15". */
    @JvmStatic
    fun formatOffset(ms: Long): String = (if (ms < 0) "-" else "+") + formatTime(abs(ms))

    /** The centre key while the controls are hidden: toggles playback and shows the controls. */
    @JvmStatic
    fun handleCenterPress(playerView: PlayerView) {
        // Util chooses play or pause from the player's current state; the controller is then shown
        // so the change is visible.
        Util.handlePlayPauseButtonAction(playerView.player)
        playerView.showController()
    }
}

/*
 * Connects the player's callbacks to the activity's state. Play and stop toggle the keep-screen-on
 * flag and watch saving; READY and ENDED set activity flags; size changes feed the ORIGINAL resize
 * mode; errors show a toast.
 */
package playerui

import android.view.WindowManager
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import app.toast.ToastHelper
import app.tour.MessageLevel
import app.ui.callbacks.PlayerDelayedAction
import com.priridex.app.ui.Activities.PlayerActivity
import config.ResizeMode

/**
 * The activity's listener on its player. Playing marks the watch progress as changed and keeps
 * the screen on; stopping saves the progress. At the end the next episode plays, or the player
 * closes. The video size is kept for the ORIGINAL resize mode.
 */
class PlayerEventListener(private val activity: PlayerActivity) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            activity.watchedDirty = true
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Playing stops on pause, buffering and end alike, so progress is saved at each of
            // them.
            activity.saveWatched()
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_READY -> activity.isReady = true
            Player.STATE_ENDED -> {
                activity.playbackCompleted = true
                // A visible next button means another episode exists. Its action is posted to run
                // after this callback; otherwise the activity closes.
                if (activity.EpisodeNext.visibility == android.view.View.VISIBLE) {
                    activity.EpisodeNext.post(PlayerDelayedAction(activity, 3))
                } else {
                    activity.finish()
                }
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // The size is always kept so a later switch to ORIGINAL has it. It is reapplied at once
        // only when ORIGINAL is the current mode.
        activity.videoSize = videoSize
        if (activity.playerPreferences.resizeMode == ResizeMode.ORIGINAL) {
            activity.applyResizeMode(ResizeMode.ORIGINAL, false)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // The toast adds the player's error code name, such as
        // ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, to a fixed prefix.
        ToastHelper(activity, 1).show(
            MessageLevel.ERROR,
            "\u062e\u0637\u0627 \u062f\u0631 \u067e\u062e\u0634: " + error.errorCodeName
        )
    }
}

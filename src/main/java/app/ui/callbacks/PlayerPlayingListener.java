/*
 * Forwards playback starts from a media3 Player to the activity: each time isPlaying becomes true
 * it calls onPlayingStarted(), and playback state changes are ignored.
 */
package app.ui.callbacks;

import com.priridex.app.ui.Activities.PlayerActivity;

import androidx.media3.common.Player;

public final class PlayerPlayingListener implements Player.Listener {
    public final PlayerActivity activity;

    public PlayerPlayingListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // A false value, such as on pause or while buffering, does nothing.
        if (isPlaying) {
            int index = PlayerActivity.DEFAULT_INDEX;
            this.activity.onPlayingStarted();
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
    }
}

package app.ui.callbacks;

import com.priridex.app.ui.Activities.PlayerActivity;

import player.PlaybackListener;

/**
 * Reacts only to playback starting; state changes are ignored.
 */
public final class PlayerPlayingListener implements PlaybackListener {
    public final PlayerActivity activity;

    public PlayerPlayingListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Pauses and stops are not passed on.
        if (isPlaying) {
            int index = PlayerActivity.DEFAULT_INDEX;
            this.activity.onPlayingStarted();
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
    }
}

// Stand-in for the exchange rendering SDK's playback controller (the SDK is missing from the tree).
package com.velvovik.adapters.exchange.api.rendering;

public class PlaybackController {
    /** How the ad plays. */
    public static class PlaybackSettings {
        private boolean vast;
        private boolean startMuted = true;

        public boolean isVast() { return vast; }

        public void setVast(boolean vast) { this.vast = vast; }

        public boolean getStartMuted() { return startMuted; }

        public void setStartMuted(boolean startMuted) { this.startMuted = startMuted; }
    }

    private final PlaybackSettings playbackSettings = new PlaybackSettings();

    public PlaybackSettings getPlaybackSettings() {
        return playbackSettings;
    }
}

// Stand-in for the exchange rendering SDK's ad settings (the SDK is missing from the tree).
package com.velvovik.adapters.exchange.configuration;

import android.util.Size;

import com.velvovik.adapters.exchange.api.data.AdType2;

public class AdConfiguration {
    private Size size;
    private AdType2 adType = AdType2.BANNER;
    private boolean rewarded;
    private boolean startMuted = true;
    private boolean inlineVideo;

    public Size getSize() { return size; }

    public void setSize(Size size) { this.size = size; }

    public AdType2 getAdType() { return adType; }

    public void setAdType(AdType2 adType) { this.adType = adType; }

    public boolean isRewarded() { return rewarded; }

    public void setRewarded(boolean rewarded) { this.rewarded = rewarded; }

    public boolean getStartMuted() { return startMuted; }

    public void setStartMuted(boolean startMuted) { this.startMuted = startMuted; }

    public boolean isInlineVideo() { return inlineVideo; }

    public void setInlineVideo(boolean inlineVideo) { this.inlineVideo = inlineVideo; }
}

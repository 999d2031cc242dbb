// Stand-in for Mintegral's native listeners (the Mintegral SDK is not served).
package com.mbridge.msdk.out;

import java.util.List;

public final class NativeListener {
    private NativeListener() {
    }

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Object> frames);

        void onLoggingImpression(int adSourceType);
    }
}

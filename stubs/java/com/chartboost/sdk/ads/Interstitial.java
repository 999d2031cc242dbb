// Stand-in for Chartboost's interstitial (the Chartboost SDK is not served); see StandInAd.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.InterstitialCallback;

public class Interstitial implements Ad {
    private final StandInAd standIn;

    public Interstitial(String location, InterstitialCallback callback, Mediation mediation) {
        standIn = new StandInAd(this, location, callback);
    }

    @Override public String getLocation() { return standIn.location; }

    @Override public void cache() { standIn.cache(); }

    /**
     * The bid response is ignored here; the library loads the ad from it.
     */
    @Override public void cache(String bidResponse) { standIn.cache(); }

    @Override public void show() { standIn.showFullscreen(); }

    @Override public void clearCache() { standIn.cached = false; }

    @Override public boolean isCached() { return standIn.cached; }
}

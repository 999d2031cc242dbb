// Stand-in for Chartboost's rewarded ad (the Chartboost SDK is not served); see StandInAd.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.RewardedCallback;

public class Rewarded implements Ad {
    private final StandInAd standIn;

    public Rewarded(String location, RewardedCallback callback, Mediation mediation) {
        standIn = new StandInAd(this, location, callback);
    }

    @Override public String getLocation() { return standIn.location; }

    @Override public void cache() { standIn.cache(); }

    /**
     * Bid response ignored here; the library loads the ad from it.
     */
    @Override public void cache(String bidResponse) { standIn.cache(); }

    @Override public void show() { standIn.showFullscreen(); }

    @Override public void clearCache() { standIn.cached = false; }

    @Override public boolean isCached() { return standIn.cached; }
}

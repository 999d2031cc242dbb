// Stand-in for Chartboost's CacheEvent (the Chartboost SDK is not served).
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Ad;

public class CacheEvent extends AdEvent {
    public CacheEvent(String adID, Ad ad) {
        super(adID, ad);
    }
}

// Stand-in for Chartboost's ExpirationEvent (the Chartboost SDK is not served).
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Ad;

public class ExpirationEvent extends AdEvent {
    public ExpirationEvent(String adID, Ad ad) {
        super(adID, ad);
    }
}

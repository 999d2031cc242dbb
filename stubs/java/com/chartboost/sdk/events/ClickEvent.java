// Stand-in for Chartboost's ClickEvent (the Chartboost SDK is not served).
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Ad;

public class ClickEvent extends AdEvent {
    public ClickEvent(String adID, Ad ad) {
        super(adID, ad);
    }
}

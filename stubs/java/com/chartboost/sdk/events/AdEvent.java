// Stand-in for Chartboost's ad event (the Chartboost SDK is not served): the ad and its id.
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Ad;

public class AdEvent {
    private final String adID;
    private final Ad ad;

    public AdEvent(String adID, Ad ad) {
        this.adID = adID;
        this.ad = ad;
    }

    public String getAdID() {
        return adID;
    }

    public Ad getAd() {
        return ad;
    }
}

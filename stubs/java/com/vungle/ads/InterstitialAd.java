// Stand-in for Vungle's interstitial (the Vungle SDK is not served); see BaseFullscreenAd.
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseFullscreenAd {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }
}

// Stand-in for Google Mobile Ads' mediated interstitial (play-services-ads is not served).
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {
    void showAd(Context context);
}

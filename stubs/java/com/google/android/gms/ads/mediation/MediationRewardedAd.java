// Stand-in for Google Mobile Ads' mediated rewarded ad (play-services-ads is not served).
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationRewardedAd {
    void showAd(Context context);
}

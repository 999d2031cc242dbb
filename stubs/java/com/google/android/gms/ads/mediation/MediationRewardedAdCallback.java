// Stand-in for Google Mobile Ads' mediation rewarded callback (play-services-ads is not served).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationRewardedAdCallback extends MediationAdCallback {
    void onAdFailedToShow(AdError error);

    void onUserEarnedReward();

    void onVideoStart();

    void onVideoComplete();
}

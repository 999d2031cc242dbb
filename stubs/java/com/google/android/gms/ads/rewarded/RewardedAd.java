// Stand-in for Google Mobile Ads' rewarded ad (play-services-ads is not served): load and show as
// StandInLoad and StandInFullScreenAd; the show's listener hears the reward when the ad closes.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.google.android.gms.ads.StandInLoad;

public class RewardedAd extends StandInFullScreenAd {
    RewardedAd(ResponseInfo info) {
        super(info);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StandInLoad.run(adUnitId, new StandInLoad.Result() {
            @Override public void loaded(ResponseInfo info) { callback.onAdLoaded(new RewardedAd(info)); }

            @Override public void failed(LoadAdError error) { callback.onAdFailedToLoad(error); }
        });
    }

    @Override
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        super.show(activity, listener);
    }
}

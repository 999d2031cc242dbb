// Stand-in for Google Mobile Ads' interstitial (play-services-ads is not served): load and show
// as StandInLoad and StandInFullScreenAd.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.google.android.gms.ads.StandInLoad;

/**
 * Loads through StandInLoad, ignoring context and request, which the real SDK uses to fetch an ad.
 */
public class InterstitialAd extends StandInFullScreenAd {
    InterstitialAd(ResponseInfo info) {
        super(info);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        StandInLoad.run(adUnitId, new StandInLoad.Result() {
            @Override public void loaded(ResponseInfo info) { callback.onAdLoaded(new InterstitialAd(info)); }

            @Override public void failed(LoadAdError error) { callback.onAdFailedToLoad(error); }
        });
    }

    public void show(Activity activity) {
        show(activity, null);
    }
}

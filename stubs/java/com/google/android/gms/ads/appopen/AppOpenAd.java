// Stand-in for Google Mobile Ads' app-open ad (play-services-ads is not served): load and show as
// StandInLoad and StandInFullScreenAd.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInFullScreenAd;
import com.google.android.gms.ads.StandInLoad;

public class AppOpenAd extends StandInFullScreenAd {
    /** Told when an app-open ad loaded or failed. */
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    AppOpenAd(ResponseInfo info) {
        super(info);
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        StandInLoad.run(adUnitId, new StandInLoad.Result() {
            @Override public void loaded(ResponseInfo info) { callback.onAdLoaded(new AppOpenAd(info)); }

            @Override public void failed(LoadAdError error) { callback.onAdFailedToLoad(error); }
        });
    }

    public void show(Activity activity) {
        show(activity, null);
    }
}

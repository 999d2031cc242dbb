// Part of the Chartboost stand-in (the Chartboost SDK is not served): what the three formats
// share. cache readies a plain placeholder ad on the main thread (failed before
// Chartboost.startWithAppId or without a location); a full-screen show opens it
// (StandInAdActivity) and reports show, impression, click, and on close the reward (rewarded
// only: the caller may grant it) and the dismissal.
package com.chartboost.sdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import standin.ads.StandInAdActivity;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.callbacks.DismissibleAdCallback;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

final class StandInAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final Ad ad;
    final String location;
    final AdCallback callback;
    String adID;
    boolean cached;

    StandInAd(Ad ad, String location, AdCallback callback) {
        this.ad = ad;
        this.location = location;
        this.callback = callback;
    }

    void cache() {
        MAIN.post(() -> {
            CacheError error = null;
            if (!Chartboost.isSdkStarted()) error = new CacheError(CacheError.Code.SESSION_NOT_STARTED, null);
            else if (location == null || location.isEmpty()) error = new CacheError(CacheError.Code.INTERNAL, new Exception("No location"));
            if (error == null) {
                cached = true;
                adID = "standin-" + location;
            }
            callback.onAdLoaded(new CacheEvent(adID, ad), error);
        });
    }

    void showFullscreen() {
        Context context = Chartboost.getContext();
        ShowEvent event = new ShowEvent(adID, ad);
        callback.onAdRequestedToShow(event);
        if (!cached) {
            callback.onAdShown(event, new ShowError(Chartboost.isSdkStarted() ? ShowError.Code.NO_CACHED_AD : ShowError.Code.SESSION_NOT_STARTED, null));
            return;
        }
        cached = false;
        StandInAdActivity.start(context, "Chartboost", new StandInAdActivity.Events() {
            @Override public void shown() {
                callback.onAdShown(event, null);
                callback.onImpressionRecorded(new ImpressionEvent(adID, ad));
            }

            @Override public void clicked() {
                callback.onAdClicked(new ClickEvent(adID, ad), null);
            }

            @Override public void closed() {
                // Every close earns the reward here, with an amount of 0; the library's rewarded
                // ad reports it only once the ad is watched through, with the amount set for it.
                if (ad instanceof Rewarded && callback instanceof RewardedCallback) ((RewardedCallback) callback).onRewardEarned(new RewardEvent(adID, ad, 0));
                if (callback instanceof DismissibleAdCallback) ((DismissibleAdCallback) callback).onAdDismiss(new DismissEvent(adID, ad));
            }
        });
    }
}

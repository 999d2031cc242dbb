// Part of the Google Mobile Ads stand-in (play-services-ads is not served): what the app-open,
// interstitial and rewarded ads share. show opens the placeholder ad (StandInAdActivity) once and
// reports showed, impression, click, and on close the reward (to the show's reward listener only;
// the caller may grant it) and the dismissal. No paid event is reported: nothing is paid here.
package com.google.android.gms.ads;

import standin.ads.StandInAdActivity;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class StandInFullScreenAd {
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected StandInFullScreenAd(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /**
     * Ignored here, while the SDK shows the ad in immersive mode.
     */
    public void setImmersiveMode(boolean immersive) {
    }

    protected void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown) {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown", "com.google.android.gms.ads"));
            return;
        }
        shown = true;
        StandInAdActivity.start(activity, "Google Mobile Ads", new StandInAdActivity.Events() {
            @Override public void shown() {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (callback == null) return;
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }

            @Override public void clicked() {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdClicked();
            }

            @Override public void closed() {
                // The reward comes on every close, however soon the ad is closed, while the SDK
                // grants it only once the user has earned it.
                if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}

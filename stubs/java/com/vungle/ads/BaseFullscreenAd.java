// Stand-in for Vungle's full-screen ad (the Vungle SDK is not served): play opens the loaded
// placeholder ad (StandInAdActivity) and reports start, impression, click and end; a rewarded ad
// reports its reward at the end, before onAdEnd. It grants nothing itself.
package com.vungle.ads;

import standin.ads.StandInAdActivity;

import android.content.Context;

public abstract class BaseFullscreenAd extends BaseAd {
    BaseFullscreenAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void play(Context context) {
        BaseAdListener listener = adListener;
        if (!loaded) {
            if (listener != null) listener.onAdFailedToPlay(this, new VungleError(VungleError.AD_NOT_LOADED, "No ad loaded"));
            return;
        }
        loaded = false;
        StandInAdActivity.start(context != null ? context : this.context, "Vungle", new StandInAdActivity.Events() {
            @Override public void shown() {
                if (adListener == null) return;
                adListener.onAdStart(BaseFullscreenAd.this);
                adListener.onAdImpression(BaseFullscreenAd.this);
            }

            @Override public void clicked() {
                if (adListener != null) adListener.onAdClicked(BaseFullscreenAd.this);
            }

            @Override public void closed() {
                if (adListener instanceof RewardedAdListener && BaseFullscreenAd.this instanceof RewardedAd) {
                    ((RewardedAdListener) adListener).onAdRewarded(BaseFullscreenAd.this);
                }
                if (adListener != null) adListener.onAdEnd(BaseFullscreenAd.this);
            }
        });
    }
}

// Part of the Bigo stand-in (the Bigo ads SDK is not served): what every placeholder ad shares. A
// loaded ad has a made-up creative id and, when it was asked for by a bid, that bid's price (0
// here; no auction is run). A full-screen ad opens StandInAdActivity and reports opened,
// impression, click, and on close the reward (rewarded ads only: the caller may grant it) and
// closed.
package sg.bigo.ads.api;

import standin.ads.StandInAdActivity;

import android.app.Activity;
import android.content.Context;

abstract class StandInAd implements Ad {
    final Context context;
    final String slotId;
    private final AdBid bid;
    AdInteractionListener listener;
    private boolean destroyed;
    private boolean shown;

    StandInAd(Context context, BaseAdRequest request) {
        this.context = context;
        this.slotId = request.slotId;
        this.bid = request.bid != null ? new AdBid(0.0) : null;
    }

    @Override public AdBid getBid() { return bid; }

    @Override public String getCreativeId() { return "standin-" + slotId; }

    @Override public boolean isExpired() { return destroyed || shown; }

    @Override public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }

    @Override public void destroy() { destroyed = true; }

    public void show(Activity activity) {
        if (isExpired()) {
            if (listener != null) listener.onAdError(new AdError(AdError.ERROR_CODE_AD_EXPIRED, "The ad was shown or destroyed"));
            return;
        }
        shown = true;
        StandInAdActivity.start(activity != null ? activity : context, "Bigo", new StandInAdActivity.Events() {
            @Override public void shown() {
                if (listener == null) return;
                listener.onAdOpened();
                listener.onAdImpression();
            }

            @Override public void clicked() {
                if (listener != null) listener.onAdClicked();
            }

            @Override public void closed() {
                if (listener instanceof RewardAdInteractionListener && StandInAd.this instanceof RewardVideoAd) {
                    ((RewardAdInteractionListener) listener).onAdRewarded();
                }
                if (listener instanceof SplashAdInteractionListener) ((SplashAdInteractionListener) listener).onAdFinished();
                if (listener != null) listener.onAdClosed();
            }
        });
    }

    public void show() {
        show(null);
    }
}

// Stand-in for the exchange rendering SDK's interstitial (the SDK is missing from the tree): it
// renders no markup; load reports a placeholder ad loaded on the main thread (failed for an
// empty bid); show (or showVideo) opens it (StandInAdActivity) and reports start, impression,
// click, and on close the video's end and then onRewardEarned, the renderer's end of the ad (the
// adapter reads it as reward and dismissal; only a rewarded ad's caller grants the reward).
package com.velvovik.adapters.exchange.api.rendering;

import standin.ads.StandInAdActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvovik.adapters.exchange.api.exceptions.AdException;
import com.velvovik.adapters.exchange.configuration.AdConfiguration;
import com.velvovik.adapters.exchange.rendering.bidding.BidInfo;
import com.velvovik.adapters.exchange.rendering.bidding.InterstitialBidListener;
import com.velvovik.adapters.exchange.rendering.models.AdDetails;

public class InterstitialView {
    private final Context context;
    private final RenderSurface renderSurface = new RenderSurface();
    private final PlaybackController playbackController = new PlaybackController();
    private InterstitialBidListener listener;
    private boolean loaded;

    public InterstitialView(Context context) {
        this.context = context;
    }

    public RenderSurface getRenderSurface() {
        return renderSurface;
    }

    public PlaybackController getPlaybackController() {
        return playbackController;
    }

    public void setInterstitialViewListener(InterstitialBidListener listener) {
        this.listener = listener;
    }

    public void setPubBackGroundOpacity(float opacity) {
    }

    public void load(AdConfiguration configuration, BidInfo bidInfo) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            String markup = bidInfo.getAdMarkup();
            if (markup == null || markup.isEmpty()) {
                listener.onAdLoadFailed(this, new AdException("No bids", 0));
                return;
            }
            loaded = true;
            listener.onAdLoaded(this, new AdDetails("standin-" + System.nanoTime()));
        });
    }

    public void show(Activity activity) {
        if (!loaded) return;
        loaded = false;
        StandInAdActivity.start(activity != null ? activity : context, "the exchange renderer", new StandInAdActivity.Events() {
            @Override public void shown() {
                if (listener == null) return;
                listener.onAdStarted(InterstitialView.this);
                listener.onAdImpression(InterstitialView.this);
            }

            @Override public void clicked() {
                if (listener != null) listener.onAdClicked(InterstitialView.this);
            }

            @Override public void closed() {
                if (listener == null) return;
                listener.onVideoCompleted(InterstitialView.this);
                listener.onRewardEarned(InterstitialView.this);
            }
        });
    }

    public void showVideo(Activity activity, AdConfiguration configuration) {
        show(activity);
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}

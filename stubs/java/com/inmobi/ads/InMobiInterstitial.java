// Stand-in for InMobi's interstitial (the InMobi SDK is not served): load readies a plain
// placeholder ad (see StandInLoad); show opens it (StandInAdActivity) and reports display,
// impression, click, and on close the reward (which the caller may grant) and the dismissal.
package com.inmobi.ads;

import standin.ads.StandInAdActivity;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Collections;
import java.util.Map;

public class InMobiInterstitial {
    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private AdMetaInfo info;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) {
    }

    public void load() {
        StandInLoad.run(placementId, new StandInLoad.Result() {
            @Override public void loaded(AdMetaInfo meta) {
                info = meta;
                ready = true;
                listener.onAdLoadSucceeded(InMobiInterstitial.this, meta);
            }

            @Override public void failed(InMobiAdRequestStatus status) {
                listener.onAdLoadFailed(InMobiInterstitial.this, status);
            }
        });
    }

    /**
     * The response is ignored and a plain load runs. InMobi would render the ad from the given bid
     * response.
     */
    public void load(byte[] response) {
        load();
    }

    public PreloadManager getPreloadManager() {
        return new PreloadManager() {
            @Override public void preload() {
                StandInLoad.run(placementId, new StandInLoad.Result() {
                    @Override public void loaded(AdMetaInfo meta) {
                        info = meta;
                        listener.onAdFetchSuccessful(InMobiInterstitial.this, meta);
                    }

                    @Override public void failed(InMobiAdRequestStatus status) {
                        listener.onAdFetchFailed(InMobiInterstitial.this, status);
                    }
                });
            }

            @Override public void load() {
                if (info == null) {
                    InMobiInterstitial.this.load();
                    return;
                }
                ready = true;
                listener.onAdLoadSucceeded(InMobiInterstitial.this, info);
            }
        };
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            listener.onAdDisplayFailed(this);
            return;
        }
        ready = false;
        StandInAdActivity.start(context, "InMobi", new StandInAdActivity.Events() {
            @Override public void shown() {
                listener.onAdDisplayed(InMobiInterstitial.this, info);
                listener.onAdImpression(InMobiInterstitial.this);
            }

            @Override public void clicked() {
                listener.onAdClicked(InMobiInterstitial.this, Collections.emptyMap());
            }

            @Override public void closed() {
                // Reported on every close, even for a placement that gives no reward or an ad
                // closed early. InMobi unlocks rewards only for a rewarded placement once the
                // reward is earned.
                listener.onRewardsUnlocked(InMobiInterstitial.this, Collections.emptyMap());
                listener.onAdDismissed(InMobiInterstitial.this);
            }
        });
    }
}

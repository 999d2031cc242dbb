// Stand-in for InMobi's native ad (the InMobi SDK is not served): a placeholder ad whose assets
// are plain texts; load works as the interstitial's (see StandInLoad); tracking its views reports
// an impression, and a tap on the tracked view a click.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.media.ads.nativeAd.InMobiNativeViewData;

import org.json.JSONObject;

import java.util.Map;

public class InMobiNative {
    /** An image asset: its address. */
    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final Context context;
    private final long placementId;
    private final NativeAdEventListener listener;
    private boolean ready;
    private View tracked;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) {
    }

    public void load() {
        StandInLoad.run(placementId, new StandInLoad.Result() {
            @Override public void loaded(AdMetaInfo info) {
                ready = true;
                listener.onAdLoadSucceeded(InMobiNative.this, info);
            }

            @Override public void failed(InMobiAdRequestStatus status) {
                listener.onAdLoadFailed(InMobiNative.this, status);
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

    public boolean isReady() {
        return ready;
    }

    public String getAdTitle() {
        return "InMobi: placeholder ad";
    }

    public String getAdDescription() {
        return "A placeholder native ad";
    }

    public String getCtaText() {
        return "Open";
    }

    public String getAdvertiserName() {
        return "InMobi";
    }

    public float getAdRating() {
        return 0f;
    }

    public Boolean isVideo() {
        return false;
    }

    public Image getAdIcon() {
        return null;
    }

    public View getMediaView() {
        FrameLayout media = new FrameLayout(context);
        media.setBackgroundColor(Color.rgb(66, 66, 66));
        return media;
    }

    public JSONObject getAdContent() {
        return new JSONObject();
    }

    public View getAdChoiceIcon() {
        return null;
    }

    public void registerViewForTracking(InMobiNativeViewData viewData) {
        tracked = viewData.getParentView();
        tracked.setOnClickListener(v -> listener.onAdClicked(this));
        // The impression is reported at once, whether or not the view ever reaches the screen.
        // InMobi waits until the ad is visible.
        listener.onAdImpression(this);
    }

    public void unTrackViews() {
        if (tracked != null) tracked.setOnClickListener(null);
        tracked = null;
    }

    public void destroy() {
        unTrackViews();
        ready = false;
    }
}

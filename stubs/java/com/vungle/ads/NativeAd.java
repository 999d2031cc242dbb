// Stand-in for Vungle's native ad (the Vungle SDK is not served): a placeholder ad whose assets
// are plain texts; load works as BaseAd's; registering its views reports an impression, and a tap
// on a registered view (or performCTA) a click.
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.Collection;

public class NativeAd extends BaseAd {
    public static final int TOP_LEFT = 0;
    public static final int TOP_RIGHT = 1;
    public static final int BOTTOM_LEFT = 2;
    public static final int BOTTOM_RIGHT = 3;

    /** Video settings of a native ad. */
    public static class VideoOptions {
        private boolean startMuted = true;

        public boolean getStartMuted() {
            return startMuted;
        }

        public void setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
        }
    }

    private final VideoOptions videoOptions = new VideoOptions();
    private int adOptionsPosition = TOP_RIGHT;
    private Collection<? extends View> registered;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    public void setAdOptionsPosition(int position) {
        adOptionsPosition = position;
    }

    /**
     * These getters return the same fixed assets whatever was loaded. Vungle's return the loaded
     * creative's title, body, icon and rating.
     */
    public String getAdTitle() {
        return "Vungle: placeholder ad";
    }

    public String getAdBodyText() {
        return "A placeholder native ad";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToActionText() {
        return "Open";
    }

    public Double getAdStarRating() {
        return null;
    }

    public String getAdSponsoredText() {
        return "Vungle";
    }

    public String getAppIcon() {
        return "";
    }

    public float getMediaAspectRatio() {
        return 16f / 9f;
    }

    public boolean hasVideoContent() {
        return false;
    }

    /**
     * Nothing is drawn into mediaView or iconView here, unlike Vungle, which fills them with the
     * ad's media and icon. The impression is reported at once on registration.
     */
    public void registerViewForInteraction(FrameLayout rootView, MediaView mediaView, ImageView iconView, Collection<? extends View> clickableViews) {
        registered = clickableViews;
        for (View view : clickableViews) view.setOnClickListener(v -> performCTA());
        if (adListener != null) adListener.onAdImpression(this);
    }

    public void performCTA() {
        if (adListener != null) adListener.onAdClicked(this);
    }

    public void unregisterView() {
        if (registered != null) for (View view : registered) view.setOnClickListener(null);
        registered = null;
    }
}

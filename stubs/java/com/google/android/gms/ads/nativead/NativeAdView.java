// Stand-in for Google Mobile Ads' native ad view (play-services-ads is not served): holds the
// asset views; setNativeAd reports the ad's impression and makes each asset view report a click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView, bodyView, callToActionView, iconView, advertiserView, storeView, priceView, starRatingView, imageView;
    private AdChoicesView adChoicesView;
    private MediaView mediaView;

    public NativeAdView(Context context) {
        super(context);
    }

    public View getHeadlineView() { return headlineView; }

    public void setHeadlineView(View view) { headlineView = view; }

    public View getBodyView() { return bodyView; }

    public void setBodyView(View view) { bodyView = view; }

    public View getCallToActionView() { return callToActionView; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public View getIconView() { return iconView; }

    public void setIconView(View view) { iconView = view; }

    public View getAdvertiserView() { return advertiserView; }

    public void setAdvertiserView(View view) { advertiserView = view; }

    public View getStoreView() { return storeView; }

    public void setStoreView(View view) { storeView = view; }

    public View getPriceView() { return priceView; }

    public void setPriceView(View view) { priceView = view; }

    public View getStarRatingView() { return starRatingView; }

    public void setStarRatingView(View view) { starRatingView = view; }

    public View getImageView() { return imageView; }

    public void setImageView(View view) { imageView = view; }

    public AdChoicesView getAdChoicesView() { return adChoicesView; }

    public void setAdChoicesView(AdChoicesView view) { adChoicesView = view; }

    public MediaView getMediaView() { return mediaView; }

    public void setMediaView(MediaView view) { mediaView = view; }

    public void setNativeAd(NativeAd ad) {
        if (ad.destroyed) return;
        for (View view : new View[] { headlineView, bodyView, callToActionView, iconView, advertiserView, storeView, priceView, starRatingView, imageView, mediaView }) {
            // Any click listener the app set on an asset view is replaced.
            if (view != null) view.setOnClickListener(v -> { if (ad.adListener != null) ad.adListener.onAdClicked(); });
        }
        // The impression is reported at once and on every call, even before the view is on screen,
        // while the SDK waits until the ad is shown.
        if (ad.adListener != null) ad.adListener.onAdImpression();
    }
}

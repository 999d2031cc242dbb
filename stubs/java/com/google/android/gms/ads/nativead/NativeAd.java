// Stand-in for Google Mobile Ads' native ad (play-services-ads is not served): a placeholder whose
// assets are plain texts, without images or media. Shown in a NativeAdView, it reports an
// impression, and a tap on one of its asset views a click, to its loader's ad listener.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    /** Told when a native ad loaded. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /** An image asset. */
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }

    private final ResponseInfo responseInfo;
    final AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    boolean destroyed;

    public NativeAd(ResponseInfo responseInfo, AdListener adListener) {
        this.responseInfo = responseInfo;
        this.adListener = adListener;
    }

    /**
     * Every asset is a fixed text or null here, whatever was loaded, while the SDK hands back the
     * loaded ad's own assets.
     */
    public String getHeadline() {
        return "Google Mobile Ads: placeholder ad";
    }

    public String getBody() {
        return "A placeholder native ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return "Google Mobile Ads";
    }

    public String getStore() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public List<Image> getImages() {
        return Collections.emptyList();
    }

    public MediaContent getMediaContent() {
        return null;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}

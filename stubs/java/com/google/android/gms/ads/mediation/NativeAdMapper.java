// Stand-in for Google Mobile Ads' native ad mapper (play-services-ads is not served): the assets a
// custom event's native ad hands to the mediator.
package com.google.android.gms.ads.mediation;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stores each asset and flag as a plain field with a getter and setter; nothing is checked, so
 * unset strings stay null, the rating null, the aspect ratio 0 and flags false.
 */
public class NativeAdMapper {
    private String headline, body, callToAction, advertiser, store, price;
    private Double starRating;
    private NativeAd.Image icon;
    private View mediaView;
    private float mediaContentAspectRatio;
    private boolean hasVideoContent, overrideClickHandling, overrideImpressionRecording;

    public String getHeadline() { return headline; }

    public void setHeadline(String headline) { this.headline = headline; }

    public String getBody() { return body; }

    public void setBody(String body) { this.body = body; }

    public String getCallToAction() { return callToAction; }

    public void setCallToAction(String callToAction) { this.callToAction = callToAction; }

    public String getAdvertiser() { return advertiser; }

    public void setAdvertiser(String advertiser) { this.advertiser = advertiser; }

    public String getStore() { return store; }

    public void setStore(String store) { this.store = store; }

    public String getPrice() { return price; }

    public void setPrice(String price) { this.price = price; }

    public Double getStarRating() { return starRating; }

    public void setStarRating(Double starRating) { this.starRating = starRating; }

    public NativeAd.Image getIcon() { return icon; }

    public void setIcon(NativeAd.Image icon) { this.icon = icon; }

    public View getMediaView() { return mediaView; }

    public void setMediaView(View mediaView) { this.mediaView = mediaView; }

    public float getMediaContentAspectRatio() { return mediaContentAspectRatio; }

    public void setMediaContentAspectRatio(float ratio) { mediaContentAspectRatio = ratio; }

    public boolean hasVideoContent() { return hasVideoContent; }

    public void setHasVideoContent(boolean hasVideoContent) { this.hasVideoContent = hasVideoContent; }

    public boolean getOverrideClickHandling() { return overrideClickHandling; }

    public void setOverrideClickHandling(boolean override) { overrideClickHandling = override; }

    public boolean getOverrideImpressionRecording() { return overrideImpressionRecording; }

    public void setOverrideImpressionRecording(boolean override) { overrideImpressionRecording = override; }
}

// Stand-in for Google Mobile Ads' mediation ad callback (play-services-ads is not served): what a
// custom event reports back to the mediator.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();
}

// Stand-in for Google Mobile Ads' AdMob adapter class (play-services-ads is not served: the
// 25.3.0 AAR on Maven Central is an empty shell). Only its class names a request's extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    /**
     * Private here, whereas the library's AdMobAdapter can be constructed.
     */
    private AdMobAdapter() {
    }
}

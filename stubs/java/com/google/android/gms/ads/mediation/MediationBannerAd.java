// Stand-in for Google Mobile Ads' mediated banner (play-services-ads is not served).
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {
    View getView();
}

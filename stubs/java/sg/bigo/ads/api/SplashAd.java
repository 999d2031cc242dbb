// Stand-in for Bigo's splash ad (the Bigo ads SDK is not served): see StandInAd.
package sg.bigo.ads.api;

import android.content.Context;

public class SplashAd extends StandInAd {
    SplashAd(Context context, BaseAdRequest request) {
        super(context, request);
    }
}

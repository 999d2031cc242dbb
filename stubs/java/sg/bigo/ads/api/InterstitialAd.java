// Stand-in for Bigo's interstitial (the Bigo ads SDK is not served): see StandInAd.
package sg.bigo.ads.api;

import android.content.Context;

public class InterstitialAd extends StandInAd {
    InterstitialAd(Context context, BaseAdRequest request) {
        super(context, request);
    }
}

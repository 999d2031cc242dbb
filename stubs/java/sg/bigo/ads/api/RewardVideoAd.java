// Stand-in for Bigo's rewarded video (the Bigo ads SDK is not served): see StandInAd.
package sg.bigo.ads.api;

import android.content.Context;

public class RewardVideoAd extends StandInAd {
    RewardVideoAd(Context context, BaseAdRequest request) {
        super(context, request);
    }
}

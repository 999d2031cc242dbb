// Stand-in for Vungle's rewarded ad (the Vungle SDK is not served); see BaseFullscreenAd.
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseFullscreenAd {
    public RewardedAd(Context context, String placementId) {
        super(context, placementId);
    }
}

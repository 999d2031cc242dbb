// Stand-in for Vungle's rewarded listener (the Vungle SDK is not served).
package com.vungle.ads;

public interface RewardedAdListener extends BaseAdListener {
    void onAdRewarded(BaseAd baseAd);
}

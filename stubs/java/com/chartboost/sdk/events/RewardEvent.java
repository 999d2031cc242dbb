// Stand-in for Chartboost's reward event (the Chartboost SDK is not served).
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Ad;

public class RewardEvent extends AdEvent {
    private final int reward;

    public RewardEvent(String adID, Ad ad, int reward) {
        super(adID, ad);
        this.reward = reward;
    }

    public int getReward() {
        return reward;
    }
}

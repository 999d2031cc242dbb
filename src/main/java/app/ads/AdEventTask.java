/*
 * Captures every argument of one InMobi adapter callback so the call can run later as a Runnable.
 * run() picks the adapter by adapterType: 0 calls InMobiInterstitialAdapter.b, and any other value
 * calls InMobiRewardedVideoAdapter.b. The listener, adapter and smashListener are cast to that
 * branch's types, so the caller must pass objects that match the chosen type or run() throws
 * ClassCastException.
 */
package app.ads;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialListener;
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdListener;
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdapter;
import com.ironsource.mediationsdk.adapter.AbstractAdUnitAdapter;
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener;

public final class AdEventTask implements Runnable {
    /**
     * 0 selects the interstitial path; every other value, negative ones included, selects the
     * rewarded-video path.
     */
    public final int adapterType;
    public final long timestamp;
    public final InterstitialAdEventListener listener;
    public final AbstractAdUnitAdapter adapter;
    public final String instanceId;
    public final String placementId;
    /**
     * Typed as Object because it is cast to InterstitialSmashListener or
     * RewardedVideoSmashListener depending on adapterType.
     */
    public final Object smashListener;

    public AdEventTask(long nanoTime, InterstitialAdEventListener eventListener, AbstractAdUnitAdapter abstractAdUnitAdapter, String properInstanceId, String properPlacementId, Object smashListener, int adapterType) {
        this.adapterType = adapterType;
        this.timestamp = nanoTime;
        this.listener = eventListener;
        this.adapter = abstractAdUnitAdapter;
        instanceId = properInstanceId;
        placementId = properPlacementId;
        this.smashListener = smashListener;
    }

    @Override
    public void run() {
        switch (adapterType) {
            case 0:
                InMobiInterstitialAdapter.b(timestamp, (InMobiInterstitialListener) listener, (InMobiInterstitialAdapter) adapter, instanceId, placementId, (InterstitialSmashListener) smashListener);
                break;

            default:
                InMobiRewardedVideoAdapter.b(timestamp, (InMobiRewardedVideoAdListener) listener, (InMobiRewardedVideoAdapter) adapter, instanceId, placementId, (RewardedVideoSmashListener) smashListener);
        }
    }
}

/*
 * Loads an IronSource rewarded ad from a bid response and shows it on demand. The constructor
 * starts the load. A loaded result stores the ad, records its creative ID and answers the request
 * once. showScreen shows only a ready ad with an available activity, attaching this object as its
 * listener first. Reward, click, impression and dismissal events are forwarded to the mediation
 * listener, and destroy detaches the ad.
 */
package com.velvovik.adapters.ironsource.demand

import com.velvovik.adapters.ironsource.toAdError
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.cleversolutions.ads.AdError
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.rewarded.RewardedAd
import com.unity3d.ironsourceads.rewarded.RewardedAdListener
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader
import com.unity3d.ironsourceads.rewarded.RewardedAdLoaderListener
import com.unity3d.ironsourceads.rewarded.RewardedAdRequest

internal class MediatedRewardedAd(
    request: MediationScreenAdRequest, bidResponse: String
) : MediationAdBase(), MediationScreenAd, MediationAdLoader,
    RewardedAdLoaderListener, RewardedAdListener {

    /**
     * Cleared after the first load result, so a second result is ignored.
     */
    private var request: MediationScreenAdRequest? = request
    /**
     * Null before a load succeeds and after destroy. Both showScreen and isExpired treat null as
     * not ready.
     */
    private var rewardedAd: RewardedAd? = null

    init {
        RewardedAdLoader.loadAd(
            RewardedAdRequest.Builder(request.unitId, bidResponse).build(), this
        )
    }

    override fun destroy() {
        super.destroy()
        val ad = rewardedAd
        if (ad != null) {
            rewardedAd = null
            ad.listener = null
            destroy()
        }
    }

    override fun isExpired(): Boolean {
        // Expired if the base check says so or the ad is not ready. For example, before load or
        // after destroy, rewardedAd is null, so null != true gives true.
        return super.isExpired() || rewardedAd?.isReadyToShow() != true
    }

    override fun onRewardedAdClicked(rewardedAd: RewardedAd) {
        listener?.onAdClicked(this)
    }

    override fun onRewardedAdDismissed(rewardedAd: RewardedAd) {
        listener?.onAdDismissed(this)
    }

    override fun onRewardedAdFailedToShow(
        rewardedAd: RewardedAd, error: IronSourceError
    ) {
        listener?.onAdFailedToShow(this, error.toAdError())
    }

    override fun onRewardedAdLoadFailed(error: IronSourceError) {
        request?.onFailure(error.toAdError())
        request = null
    }

    override fun onRewardedAdLoaded(rewardedAd: RewardedAd) {
        this.rewardedAd = rewardedAd
        setCreativeId(rewardedAd.adInfo.adId)
        request?.onSuccess(this)
        request = null
    }

    override fun onRewardedAdShown(rewardedAd: RewardedAd) {
        listener?.onAdImpression(this)
    }

    override fun onUserEarnedReward(rewardedAd: RewardedAd) {
        // The reward is forwarded only through the listener attached at show time.
        listener?.onUserEarnedReward(this)
    }

    override fun showScreen(listener: MediationAdListener) {
        val ad = rewardedAd
        if (ad != null && ad.isReadyToShow()) {
            // Without a UI context, this returns without showing and without calling
            // onAdFailedToShow.
            val activity = listener.requireUIContext(this) ?: return
            ad.listener = this
            ad.show(activity)
            // onAdShowed is reported right after the show call. The impression arrives separately
            // through onRewardedAdShown.
            listener.onAdShowed(this)
        } else listener.onAdFailedToShow(this, AdError.NOT_READY)
    }
}

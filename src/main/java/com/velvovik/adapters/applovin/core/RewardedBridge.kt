/*
 * Forwards a mediated rewarded ad's events to a MaxRewardedAdapterListener and holds back the
 * reward. onUserEarnedReward only sets a flag. onAdDismissed then reports the default reward from
 * AdapterRegistry just before the hidden event.
 */
package com.velvovik.adapters.applovin.core

import android.os.Bundle

import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.sdk.AdFormat

internal class RewardedBridge(floor: Double) : BaseBridge(AdFormat.REWARDED, floor) {

    private var listener: MaxRewardedAdapterListener? = null
    /**
     * Reset on each load, so a reward earned on an earlier ad is not granted again.
     */
    private var rewardGranted = false

    override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        super.onAdLoadSuccess(request, ad)
        rewardGranted = false
        listener?.onRewardedAdLoaded(getCreativeBundle(ad))
    }

    override fun onAdImpression(ad: MediationAd) =
        listener?.onRewardedAdDisplayed(getCreativeBundle(ad)) ?: Unit

    override fun onAdClicked(ad: MediationAd) {
        listener?.onRewardedAdClicked()
    }

    override fun onAdDismissed(ad: MediationAd) {
        // With no listener, both the dismissal and any earned reward are dropped.
        val listener = listener ?: return
        if (rewardGranted) {
            // The registry's default reward is always sent; nothing about the reward is taken from
            // the ad.
            listener.onUserRewarded(AdapterRegistry.getDefaultReward())
        }
        listener.onRewardedAdHidden()
    }

    override fun onUserEarnedReward(ad: MediationAd) {
        rewardGranted = true
    }

    override fun release() {
        super.release()
        listener = null
    }

    override fun notifyLoadFailed(error: MaxAdapterError) =
        listener?.onRewardedAdLoadFailed(error) ?: Unit

    override fun notifyDisplayFailed(error: MaxAdapterError, extraInfo: Bundle?) =
        listener?.onRewardedAdDisplayFailed(error, extraInfo) ?: Unit

    fun setListener(listener: MaxRewardedAdapterListener?) {
        this.listener = listener
    }
}

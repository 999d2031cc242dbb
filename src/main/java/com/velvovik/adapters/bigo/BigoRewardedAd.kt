/*
 * Wraps a loaded Bigo rewarded video as a CAS screen ad. showScreen checks expiry, subscribes this
 * wrapper to Bigo's reward interaction events and shows the ad. From then on, open, close, click,
 * impression, error and reward events are forwarded to the CAS listener.
 */
package com.velvovik.adapters.bigo

import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationScreenAd
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd

internal class BigoRewardedAd(
    view: RewardVideoAd
) : MediationAdBase(), RewardAdInteractionListener, MediationScreenAd {

    private val rewardVideoAd: RewardVideoAd = view

    override fun destroy() {
        super.destroy()
        rewardVideoAd.destroy()
    }

    override fun isExpired(): Boolean {
        return super.isExpired() || rewardVideoAd.isExpired()
    }

    override fun onAdClicked() {
        listener?.onAdClicked(this)
    }

    override fun onAdClosed() {
        listener?.onAdDismissed(this)
    }

    override fun onAdError(error: AdError) {
        listener?.onAdFailedToShow(this, error.toCASError())
    }

    override fun onAdImpression() {
        listener?.onAdImpression(this)
    }

    override fun onAdOpened() {
        listener?.onAdShowed(this)
    }

    /**
     * The reward is forwarded as soon as Bigo reports it, separately from the close event.
     */
    override fun onAdRewarded() {
        listener?.onUserEarnedReward(this)
    }

    override fun showScreen(listener: MediationAdListener) {
        // An expired ad fails as not ready through the given listener, and it is neither
        // subscribed nor shown.
        if (rewardVideoAd.isExpired()) {
            listener.onAdFailedToShow(this, com.cleversolutions.ads.AdError.NOT_READY)
            return
        }
        rewardVideoAd.setAdInteractionListener(this)
        rewardVideoAd.show(listener.contextService.activityOrNull)
    }
}

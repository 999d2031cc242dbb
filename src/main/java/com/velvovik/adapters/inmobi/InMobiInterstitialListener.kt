/*
 * Routes InMobi interstitial callbacks to the mediation layer. It holds the request awaiting a
 * result and the mediation ad whose listener receives show, click and reward events. Both are
 * cleared when a failure or a bid result is delivered, so that request is answered only once.
 * During bidding the mediation ad is the bid object; after a full load it is replaced by a new
 * InMobiScreenAd.
 */
package com.velvovik.adapters.inmobi

import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.cleversolutions.ads.AdError
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

internal class InMobiInterstitialListener : InterstitialAdEventListener() {

    private var mediationAd: MediationAd? = null
    private var pendingRequest: MediationScreenAdRequest? = null

    fun setMediationAd(mediationAd: MediationAd?) {
        this.mediationAd = mediationAd
    }

    fun setPendingRequest(pendingRequest: MediationScreenAdRequest?) {
        this.pendingRequest = pendingRequest
    }

    override fun onAdClicked(view: InMobiInterstitial, params: Map<Any, Any>) {
        // Event forwarding does nothing while no mediation ad is set.
        mediationAd?.listener?.onAdClicked(mediationAd!!)
    }

    override fun onAdDismissed(view: InMobiInterstitial) {
        mediationAd?.listener?.onAdDismissed(mediationAd!!)
    }

    override fun onAdDisplayed(view: InMobiInterstitial, info: AdMetaInfo) {
        if (mediationAd == null) return
        mediationAd!!.setCreativeId(info.creativeID)
        mediationAd!!.listener?.onAdShowed(mediationAd!!)
    }

    override fun onAdDisplayFailed(view: InMobiInterstitial) {
        mediationAd?.listener?.onAdFailedToShow(mediationAd!!, AdError(0))
    }

    /**
     * Both fetch and load failures end here. They fail the pending request and drop both
     * references, so later display events are ignored.
     */
    override fun onAdFetchFailed(view: InMobiInterstitial, status: InMobiAdRequestStatus) {
        pendingRequest?.onFailure(InMobiAdHelper.toAdError(status))
        pendingRequest = null
        mediationAd = null
    }

    override fun onAdFetchSuccessful(view: InMobiInterstitial, info: AdMetaInfo) {
        // A fetch success only completes a bid request. For other loads the state is kept until
        // onAdLoadSucceeded.
        if (InMobiAdHelper.tryReportBid(info, mediationAd, pendingRequest)) {
            pendingRequest = null
            mediationAd = null
        }
    }

    override fun onAdImpression(view: InMobiInterstitial) {
        mediationAd?.listener?.onAdImpression(mediationAd!!)
    }

    override fun onAdLoadFailed(view: InMobiInterstitial, status: InMobiAdRequestStatus) {
        onAdFetchFailed(view, status)
    }

    override fun onAdLoadSucceeded(view: InMobiInterstitial, info: AdMetaInfo) {
        // The callback is ignored when no request is pending, for example after a failure has
        // cleared it.
        val request = pendingRequest ?: return
        pendingRequest = null

        val mediationAd = InMobiScreenAd(view)
        InMobiAdHelper.applyAdMeta(info, mediationAd, request)
        // From here on, display events go to the new screen ad instead of the bid object.
        this.mediationAd = mediationAd
        request.onSuccess(mediationAd)
    }

    override fun onRewardsUnlocked(view: InMobiInterstitial, params: Map<Any, Any>) {
        mediationAd?.listener?.onUserEarnedReward(mediationAd!!)
    }
}

/*
 * Receives InMobi banner events and routes them to the mediation side. Load outcomes go to the
 * pending request, which is cleared once answered, while display, click, impression and dismiss
 * events go to the listener of the current ad. Fetch and load failures share one path. The owner
 * sets both references before loading and may install a new pending request between the fetch and
 * load stages.
 */
package com.velvovik.adapters.inmobi

import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

class InMobiBannerListener : BannerAdEventListener() {

    private var pendingRequest: MediationBannerAdRequest? = null
    private var currentAd: MediationAd? = null

    override fun onAdDismissed(inMobiBanner: InMobiBanner) {
        currentAd?.let { ad ->
            ad.listener?.onAdDismissed(ad)
        }
    }

    override fun onAdDisplayed(inMobiBanner: InMobiBanner) {
        currentAd?.let { ad ->
            ad.listener?.onAdShowed(ad)
        }
    }

    override fun onAdFetchFailed(
        inMobiBanner: InMobiBanner,
        inMobiAdRequestStatus: InMobiAdRequestStatus
    ) {
        // A failure ends the exchange: both the request and the current ad are dropped, so later
        // show events are ignored.
        pendingRequest?.onFailure(InMobiAdHelper.toAdError(inMobiAdRequestStatus))
        pendingRequest = null
        currentAd = null
    }

    override fun onAdClicked(inMobiBanner: InMobiBanner, params: MutableMap<Any, Any>) {
        currentAd?.let { ad ->
            ad.listener?.onAdClicked(ad)
        }
    }

    override fun onAdFetchSuccessful(inMobiBanner: InMobiBanner, info: AdMetaInfo) {
        // If the helper reports the fetched bid, both references are cleared, leaving
        // loadAdContent to install a new pending request before the banner is loaded.
        if (InMobiAdHelper.tryReportBid(info, currentAd, pendingRequest)) {
            pendingRequest = null
            currentAd = null
        }
    }

    override fun onAdImpression(inMobiBanner: InMobiBanner) {
        currentAd?.let { ad ->
            ad.listener?.onAdImpression(ad)
        }
    }

    override fun onAdLoadFailed(
        inMobiBanner: InMobiBanner,
        inMobiAdRequestStatus: InMobiAdRequestStatus
    ) {
        onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus)
    }

    override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, info: AdMetaInfo) {
        // Without a pending request the load result is ignored.
        val pendingRequest = this.pendingRequest ?: return
        // Cleared before onSuccess, so a repeated load callback returns early instead of answering
        // the same request again.
        this.pendingRequest = null
        val ad = InMobiBannerAd(inMobiBanner)
        InMobiAdHelper.applyAdMeta(info, ad, pendingRequest)
        // The new InMobiBannerAd becomes the target of later display, click, impression and
        // dismiss events.
        currentAd = ad
        pendingRequest.onSuccess(ad)
    }

    fun setPendingRequest(request: MediationBannerAdRequest?) {
        pendingRequest = request
    }

    fun setCurrentAd(ad: MediationAd?) {
        currentAd = ad
    }
}

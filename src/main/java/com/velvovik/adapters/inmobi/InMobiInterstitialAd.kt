/*
 * Starts an InMobi interstitial load from its constructor and, for bidding requests, splits it
 * into a preload and a later content load. An InMobiInterstitialListener receives the SDK
 * callbacks. This class replaces the listener's pending request when the bid wins, so the final
 * load result reaches the content request.
 */
package com.velvovik.adapters.inmobi

import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdBidRequest
import com.velvovik.mediation.core.MediationAdContentRequest
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.velvovik.sdk.base.CASHandler
import com.inmobi.ads.InMobiInterstitial

class InMobiInterstitialAd(
    request: MediationScreenAdRequest, placementId: Long
) : MediationAdBase(), MediationAdLoader, MediationAdBid {

    private val eventListener = InMobiInterstitialListener()
    private lateinit var interstitial: InMobiInterstitial

    override fun getBidResponse(): String {
        return "Not used"
    }

    init {
        eventListener.setPendingRequest(request)
        eventListener.setMediationAd(this)
        interstitial = InMobiInterstitial(request.context, placementId, eventListener)
        interstitial.setExtras(InMobiAdHelper.buildRequestParams(request))

        // There are three paths. A bid response string loads directly from its bytes, a bidding
        // request only preloads to obtain a price, and any other request does a plain load.
        val bid = request.bidResponse
        if (bid != null) {
            setRevenuePrecision(1)
            interstitial.load(bid.toByteArray())
        } else {
            if (request is MediationAdBidRequest) {
                // Bidding request: preload first, content is loaded after winning
                setRevenuePrecision(1)
                interstitial.preloadManager.preload()
            } else {
                setRevenuePrecision(2)
                interstitial.load()
            }
        }
    }

    override fun loadAdContent(
        request: MediationAdContentRequest,
        winnerPrice: Double, fairBidCount: Int,
    ) {
        val interstitial = interstitial
        // The pending request must be replaced before the load is posted, so that
        // onAdLoadSucceeded completes the content request rather than the bid request already
        // answered.
        eventListener.setPendingRequest(request.forScreenAd())
        CASHandler.main { interstitial.preloadManager.load() }
    }

    override fun noticeLoss(lossReason: Int, winnerPrice: Double, fairBidCount: Int) {
    }

}

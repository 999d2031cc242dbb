/*
 * Keeps three volatile values filled in during a bidding round: the bid, whose price also becomes
 * the unit's cost per mille, the unit request it loads for, and the ad that answered it. When
 * content is requested, loadAdContent hands the held ad to the request instead of loading again,
 * and fails the request when no ad is held.
 */
package com.velvovik.mediation.bidding

import com.cleversolutions.ads.AdError
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.MediationInfo
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdContentRequest
import com.velvovik.mediation.core.MediationAdLoaderWork
import com.velvovik.mediation.core.MediationAdUnitRequest

/**
 * A network's bid made on the device (an adapter's client bidding): it fetches its bid for the
 * request it is given ([loadAd]), holds the bid and the ad it loaded, and sends the auction's
 * notices the network wants ([sendNotice]).
 */
abstract class BiddingUnit(val networkInfo: MediationInfo) : MediationAdBase(), MediationAdBid, MediationAdLoaderWork,
    DebugUnit {

    override val logTag: String
        get() = "Bidding > " + networkInfo.identifier

    /**
     * Written only through setBid, which keeps costPerMille in step with the bid.
     */
    @Volatile
    var bid: BidResponse? = null
        private set

    @Volatile
    var activeAd: MediationAd? = null
        private set

    @Volatile
    var loadAdRequest: MediationAdUnitRequest? = null
        private set

    fun setBid(value: BidResponse?) {
        bid = value
        // A null bid resets the price to 0.0; a bid of 1.25 makes costPerMille 1.25.
        costPerMille = value?.price ?: 0.0
    }

    fun setActiveAd(ad: MediationAd?) {
        activeAd = ad
    }

    fun setLoadAdRequest(request: MediationAdUnitRequest) {
        loadAdRequest = request
    }

    /** An older adapter's agent loaded for the bid. */
    open fun onLoaded(agent: MediationAgent) {
        // Stores the agent in the same field as setActiveAd, so it becomes the ad that
        // loadAdContent hands over.
        activeAd = agent
    }

    /**
     * Empty markup counts as none, so callers see null rather than an empty string.
     */
    override fun getBidResponse(): String? = bid?.adm?.ifEmpty { null }

    /** Sends a notice of the auction (a win when its reason is 0). */
    abstract fun sendNotice(notice: AuctionNotice)

    override fun loadAdContent(request: MediationAdContentRequest, price: Double, reason: Int) {
        val ad = activeAd
        // Fails with code 0 when no ad is held; otherwise the request must be the SDK's own
        // request class for the cast to succeed.
        if (ad == null) {
            request.onFailure(AdError(0, "Bid content not loaded"))
            return
        }
        (request as com.velvovik.internal.content.MediationAdRequestBase).notifyAdLoaded(ad, null)
    }

    override fun noticeLoss(reason: Int, price: Double, networkId: Int) {}
}

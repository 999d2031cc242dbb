/*
 * Wraps a client-side RTB adapter as a bid unit. load starts an adapter request with the auction
 * id and floor, and a successful load records the bid price and a five-minute expiry. Later,
 * loadAdContent turns a won bid into loaded content. Between those steps, isAdCached drops expired
 * bids with a loss notice, and noticeLoss forwards auction losses to the ad before destroying it.
 * When the network reports no positive price, onAdLoadSuccess looks for a predefined price in the
 * auction config before failing the bid.
 */
package com.velvovik.internal.bidding

import android.util.Log
import com.velvovik.internal.content.AdLoadError
import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.internal.mediation.AdapterManager
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdContentRequest
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationSingleAd
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError

internal open class ClientRtbUnit(
    data: MediationUnitInfo,
    request: MediationAdRequestBase
) : BidAdBase(data, RtbBidRequest(request.format, request.casId).apply {
    /**
     * The bid request copies the main request's unit id, unit info and adapter before processing
     * it.
     */
    unitId = request.unitId
    unitInfo = request.unitInfo
    adapter = request.adapter
    processRequest(request)
}) {

    // Precision lives on the ad itself: with no ad it reads 0, and writes are dropped.
    override fun getRevenuePrecision(): Int = ad?.revenuePrecision ?: 0

    override fun setRevenuePrecision(precision: Int) {
        ad?.revenuePrecision = precision
    }

    override fun isAdCached(): Boolean {
        if (super.isAdCached()) {
            val expireTime = expireTime
            // An expireTime of 0 means the ad never expires; otherwise expireTime must still be in
            // the future. Example: an ad loaded at t stays cached at t + 299999 ms and is dropped
            // at t + 300000.
            if (expireTime == 0L || expireTime > System.currentTimeMillis())
                return true
            val ad = ad
            // An expired ad is reported to its listener, sent loss notice 102 if it accepts
            // notices, and then destroyed, so the method returns false.
            if (ad != null) {
                ad.listener?.onAdExpired(ad)
                if (ad is MediationAdBid) {
                    try {
                        ad.noticeLoss(102, 0.0, 33)
                    } catch (e: Throwable) {
                        debug("Notice loss on expire " + Log.getStackTraceString(e), Log.ERROR)
                    }
                }
                destroyAd()
            }
        }
        return false
    }

    override fun loadAdContent(
        request: MediationAdContentRequest,
        winPrice: Double,
        lossReason: Int
    ) {
        val ad = ad
        // Content loads only for a held ad and never while a load is running.
        if (isAdLoading() || ad == null) {
            request.onFailure(AdError(0, "Operation Load ad Content not applied"))
            return
        }
        currentStatus = 10
        // The clearing price only rises: a higher winPrice replaces bidPrice and its lossReason.
        // If the price is still below 0.0001, 80% of the unit's own floor is used, so a floor of
        // 2.0 gives 1.6.
        if (bidPrice < winPrice) {
            bidPrice = winPrice
            this.lossReason = lossReason
        }
        if (bidPrice < 0.0001) {
            bidPrice = this.request.floor * 0.8
        }

        if (isDebugLogEnabled(Log.DEBUG)) {
            val spentPrice = "$" + AppServices.numberFormat.format(this.request.floor)
            val wonPrice = "$" + AppServices.numberFormat.format(bidPrice)
            val winnerName = AdapterManager.getAdapter(this.lossReason).name
            debug(
                "${ad.sourceName}: Won notice $spentPrice, clearing price $wonPrice from $winnerName",
                Log.DEBUG
            )
        }

        // The expiry is cleared and the unit releases its ad reference. A MediationSingleAd is put
        // back with status 11 and skips the final destroyAd call.
        expireTime = 0L
        this.ad = null
        var destroy = true
        if (ad is MediationSingleAd) {
            currentStatus = 11
            this.ad = ad
            destroy = false
        }
        (request as MediationAdRequestBase).apply {
            unitInfo = data
        }
        // Bid ads load their own content: any pending job on the request is cancelled, and the
        // request is posted to CASHandler with 50000 before loading starts. Other ads are handed
        // over as already loaded.
        if (ad is MediationAdBid) {
            request.cancelJob()
            CASHandler.post(50000, request)
            try {
                (ad as? MediationAdLoader)?.let { loader ->
                    request.getLoadCallback()?.onAdLoadBegin(request, loader)
                }
                ad.loadAdContent(request, bidPrice, this.lossReason)
            } catch (e: Throwable) {
                destroyAd()
                val error = AdLoadError("Load ad content exception", e)
                applyErrorPenalty(error, false)
                request.onFailure(error)
                return
            }
        } else {
            request.notifyAdLoaded(ad, null)
        }
        if (destroy) {
            destroyAd()
        }
    }

    override fun noticeLoss(reason: Int, winnerPrice: Double, winnerNetworkId: Int) {
        val ad = ad as? MediationAdBid ?: return
        if (isAdLoading()) {
            debug("Operation Notice Loss not applied", Log.DEBUG)
            return
        }
        // For reasons of 100 or more, a bid whose set expiry has not passed is kept unless its
        // source id is 1 or 8. For example, reason 103 on source 10 before expiry leaves the ad in
        // place.
        if (reason >= 100 && expireTime != 0L) {
            val sid = data.source.id
            if (sid != 8 && sid != 1
                && expireTime >= System.currentTimeMillis()
            ) {
                return
            }
        }
        if (isDebugLogEnabled(Log.DEBUG)) {
            val message =
                "Loss notice reason $reason, won ${AdapterManager.getAdapter(winnerNetworkId).name}:${
                    "$" + AppServices.numberFormat.format(winnerPrice)
                }"
            debug("${ad.sourceName}: $message", Log.DEBUG)
        }
        // An exception from the ad's notice is logged, and the ad is destroyed anyway.
        try {
            ad.noticeLoss(reason, winnerPrice, winnerNetworkId)
        } catch (e: Throwable) {
            debug("Loss notice " + Log.getStackTraceString(e), Log.ERROR)
        }
        destroyAd()
    }

    override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        this.request.floor = ad.costPerMille

        // A price of zero or less triggers a lookup. The first auction-config unit with the same
        // source id and a label containing "Bid" that has a predefined price at its index for this
        // format supplies the price. That price is marked with precision 3 and the cas_bid_unknown
        // extra.
        if (this.request.floor <= 0.0) {
            val auction = AdapterRegistry.findAdapter(request.casId)?.auction
            if (auction != null) {
                val sid = ad.sourceId
                val format = request.format
                val units = auction.config.units
                var predefinedPrice: Float? = null
                for (i in units.indices) {
                    val unit = units[i]
                    if (unit.source.id == sid && unit.label.contains("Bid")) {
                        predefinedPrice = auction.config.predefinedPrices[format.value]?.getOrNull(i)
                        if (predefinedPrice != null) break
                    }
                }
                if (predefinedPrice != null) {
                    val message = "Loaded encrypted price so used predefined value $predefinedPrice"
                    if (isDebugLogEnabled(Log.WARN)) {
                        debug("${ad.sourceName}: $message", Log.WARN)
                    }
                    ad.costPerMille = predefinedPrice.toDouble()
                    ad.revenuePrecision = 3
                    this.request.floor = ad.costPerMille
                    ad.extras?.setParameter("cas_bid_unknown", 1)
                }
            }
            // With still no positive price, from either the network or the config, the bid fails
            // with code 9.
            if (this.request.floor <= 0.0) {
                failBid(9)
                return
            }
        }
        // Ads that are not bids record the literal "Not Used" as their bid response.
        this.request.bidResponse = (ad as? MediationAdBid)?.bidResponse ?: "Not Used"
        // The bid stays cached for 300000 ms, five minutes from now, as checked by isAdCached.
        expireTime = System.currentTimeMillis() + 300000
        super.onAdLoadSuccess(request, ad)
    }

    override fun destroyAd() {
        request.bidResponse = null
        request.floor = 0.0
        expireTime = 0L
        super.destroyAd()
    }

    override fun load(mainRequest: MediationAdRequestBase, auctionId: String, requestKey: Double) {
        (request as RtbBidRequest).apply {
            this.auctionId = auctionId
            bidResponse = null
            floor = requestKey
        }
        // A unit already at status 10, the value set below when a load starts, does not start
        // again.
        if (currentStatus == 10) return
        loadingError = null
        ad = null
        currentStatus = 10
        // The request is refreshed from the main request and gets this unit as its load callback
        // before initAdapter runs.
        request.processRequest(mainRequest)
        request.setLoadCallback(this)
        request.initAdapter()
    }
}

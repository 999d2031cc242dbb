/*
 * Turns one bidding unit's load into an RTB bid. When an ad load succeeds, the loaded ad's price
 * and creative are copied onto the bidding unit. When an HTTP bid response arrives, it is parsed
 * into a BidResponse, stored on the unit and reported through the RtbBidRequest. The class also
 * listens for HTTP responses. load must run first, because it ties the unit to the request that
 * later callbacks cast and use.
 */
package com.velvovik.internal.bidding

import android.util.Log
import com.velvovik.internal.getNoBidReason
import com.velvovik.internal.logChunked
import com.velvovik.internal.parseBidResponse
import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.internal.http.HttpResponse
import com.velvovik.internal.http.HttpResponseListener
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.bidding.BidResponse
import com.velvovik.mediation.bidding.BiddingUnit
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.debug
import com.cleversolutions.ads.AdError

internal class BiddingUnitRequest(
    val biddingUnit: BiddingUnit,
    request: MediationAdRequestBase
) : ClientRtbUnit(biddingUnit.networkInfo as MediationUnitInfo, request),
    HttpResponseListener {

    init {
        // Copies the bidding unit's id onto the inherited request at construction, before any load
        // can use it.
        this.request.unitId = biddingUnit.unitId
    }

    /**
     * Branches on the type of the loaded ad. A bid result forwards the bidding unit itself as the
     * loaded ad. An agent is handed to the unit with this object as its load callback, and the
     * superclass is not called. Any other ad becomes the unit's active ad, priced by its own CPM.
     */
    override fun onAdLoadSuccess(request: MediationAdUnitRequest, result: MediationAd) {
        if (result is MediationAdBid) {
            super.onAdLoadSuccess(request, biddingUnit)
        } else if (result is MediationAgent) {
            // This cast throws if the request is not a MediationAdRequestBase.
            request as MediationAdRequestBase
            request.setLoadCallback(this)
            biddingUnit.setLoadAdRequest(request)
            biddingUnit.onLoaded(result)
        } else {
            biddingUnit.setActiveAd(result)
            // The bid price is the ad's CPM as-is; an ad with costPerMille 1.5 yields
            // BidResponse(1.5).
            biddingUnit.setBid(BidResponse(result.costPerMille))
            biddingUnit.setCreativeId(result.creativeId)
            biddingUnit.revenuePrecision = result.revenuePrecision
            super.onAdLoadSuccess(request, biddingUnit)
        }
    }

    /**
     * Failure codes are chosen by status: 204 means no fill and 400 gives error code 10. Any other
     * status fails on a transport error, or otherwise goes on to parse the body.
     */
    override fun onReceiveHttpResponse(response: HttpResponse) {
        // The body is parsed before the status check so it is still available for logging on the
        // error path.
        val body = response.parseJson()
        when (response.statusCode) {
            204 -> request.onFailure(AdError.NO_FILL)
            400 -> request.onFailure(AdError(10, "Invalid Bid request"))
            else -> {
                val error = response.error
                if (error != null) {
                    request.onFailure(AdError(0, error.toString()))

                    // The body is logged only after the failure is reported, and only when dev
                    // logs are on and it has content.
                    body?.run {
                        if (MediationAdFactory.isDevLogsEnabled() && length() > 0) {
                            this@BiddingUnitRequest.logChunked("Response", toString())
                        }
                    }
                } else {
                    // A missing or empty JSON body counts as no fill, not as an error.
                    if (body == null || body.length() == 0) {
                        debug("Bid Response with empty json body", 2)
                        request.onFailure(AdError.NO_FILL)
                        return
                    }
                    // Relies on load having run with an RtbBidRequest; the cast throws otherwise.
                    val rtbRequest = request as RtbBidRequest

                    // Any parse exception is logged with its stack trace and becomes null, so it
                    // falls into the no-bid branch below.
                    val bidResponse = try {
                        body.parseBidResponse(rtbRequest.auctionId)
                    } catch (e: Throwable) {
                        debug("Create bid response " + Log.getStackTraceString(e), 6)
                        null
                    }
                    if (bidResponse == null) {
                        // With no usable bid, the failure message is the no-bid reason read from
                        // the body.
                        rtbRequest.onFailure(AdError(0, body.getNoBidReason()))
                    } else {
                        // Bid and creative are set before notifying, so listeners see the price
                        // and creative id.
                        biddingUnit.setBid(bidResponse)
                        biddingUnit.setCreativeId(bidResponse.creativeID)
                        rtbRequest.notifyAdLoaded(biddingUnit, null)
                    }
                }
            }
        }
    }

    /**
     * Links the unit into the RtbBidRequest before the superclass load starts. It also resets
     * revenue precision to 1 on each load; onAdLoadSuccess may overwrite that value later.
     */
    override fun load(mainRequest: MediationAdRequestBase, auctionId: String, price: Double) {
        (request as RtbBidRequest).biddingUnit = biddingUnit
        biddingUnit.revenuePrecision = 1
        super.load(mainRequest, auctionId, price)
    }
}

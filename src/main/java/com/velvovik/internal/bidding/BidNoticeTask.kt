/*
 * Carries one auction notice (reason, price, network id) for a bidding unit and, when run, asks
 * that unit to send it if the unit holds a bid. The second constructor builds a notice with reason
 * 0 for the winner. Responses, HTTP failures and exceptions thrown while sending are all turned
 * into JSON and only logged, at verbose level.
 */
package com.velvovik.internal.bidding

import android.util.Log
import com.velvovik.internal.http.HttpResponse
import com.velvovik.mediation.bidding.AuctionNotice
import com.velvovik.mediation.bidding.BiddingUnit
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import org.json.JSONObject

internal class BidNoticeTask : AuctionNotice, Runnable {

    constructor(reason: Int, price: Double, networkId: Int, unit: BiddingUnit?)
            : super(reason, price, networkId) {
        this.unit = unit
    }

    constructor(winner: BiddingUnit, winnerPrice: Double, networkId: Int)
            : super(0, winnerPrice, networkId) {
        this.unit = winner
    }

    val unit: BiddingUnit?

    override val ad: MediationAd?
        get() = unit?.activeAd

    override fun onReceiveHttpResponse(httpResponse: HttpResponse) {
        // When the body does not parse as JSON, an object holding the error and status code is
        // logged instead.
        response(httpResponse.parseJson() ?: JSONObject()
            .put("error", httpResponse.error.toString()).put("code", httpResponse.statusCode))
    }

    override fun response(json: JSONObject?) {
        val unit = unit ?: return
        if (json != null && unit.isDebugLogEnabled(Log.VERBOSE)) {
            unit.debug("Notice response: $json", Log.VERBOSE)
        }
    }

    override fun run() {
        unit?.let { sendNotice(it) }
    }

    fun sendNotice(unit: BiddingUnit) {
        try {
            // Units without a bid send nothing.
            unit.bid ?: return
            unit.sendNotice(this)
            return
        } catch (e: Throwable) {
            response(JSONObject().put("error", e.toString()))
            return
        }
    }
}

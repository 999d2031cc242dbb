/*
 * Carries an auction's outcome to a bidder as an HttpResponseListener. Subclasses supply the ad
 * concerned and handle the bidder's JSON answer, which may be null.
 */
package com.velvovik.mediation.bidding

import com.velvovik.internal.http.HttpResponseListener
import com.velvovik.mediation.core.MediationAd
import org.json.JSONObject

/**
 * A win or loss notice of an auction: the reason (0 a win), the price that won and the network
 * that won it; the bidder's answer to it is handed to [response].
 */
abstract class AuctionNotice(val reason: Int, val price: Double, val networkId: Int) : HttpResponseListener {
    abstract val ad: MediationAd?
    abstract fun response(json: JSONObject?)
}

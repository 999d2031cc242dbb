/*
 * Contract for building an OpenRTB request in steps on a JSONStringer: most create, append and end
 * methods take the stringer being written and return one, so calls chain. It also supplies the
 * auction id, floor and targeting, and takes the result through one of the two onSuccess
 * overloads.
 */
package com.velvovik.mediation.bidding

import com.velvovik.mediation.MediationTargeting
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationScreenAd
import org.json.JSONStringer

/**
 * An OpenRTB bid request a bidding unit sends: the parts it is built of (body with device and
 * regulations, app, one impression, user), the auction it belongs to and its floor, and how the
 * answer comes back (a bid, or an ad that loaded itself).
 */
interface BidRequest {
    fun createBody(impressionCount: Int): JSONStringer
    fun createApp(id: String, publisherId: String, source: JSONStringer): JSONStringer
    fun createImp(placementId: String, displayManager: String?, displayManagerVersion: String?, source: JSONStringer): JSONStringer
    fun endImp(source: JSONStringer): JSONStringer
    /**
     * ext takes extra name-value pairs, whose values may be null.
     */
    fun createUser(source: JSONStringer, vararg ext: Pair<String, Any?>): JSONStringer
    fun appendBanner(content: JSONStringer): JSONStringer
    fun appendNativeAd(withVideo: Boolean, source: JSONStringer): JSONStringer
    fun appendScreenSize(source: JSONStringer): JSONStringer
    fun appendScreenSizeDP(source: JSONStringer): JSONStringer
    fun getAuctionId(): String
    fun getFloorStr(): String
    val targeting: MediationTargeting
    fun onSuccess(ad: MediationScreenAd)
    fun onSuccess(bid: MediationAdBid)
}

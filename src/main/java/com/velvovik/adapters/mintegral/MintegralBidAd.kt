/*
 * Runs one Mintegral header bid per instance. The constructor starts the BidManager request, and
 * the SDK calls back onSuccessed or onFailed, which report to the mediation request once. A
 * successful response is kept so its token, price and creative id reach the mediation layer.
 * Afterwards, either loadAdContent sends a win notice and hands loading to the content request, or
 * noticeLoss sends a loss notice.
 */
package com.velvovik.adapters.mintegral

import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdBidRequest
import com.velvovik.mediation.core.MediationAdContentRequest
import com.velvovik.mediation.core.MediationAdLoader
import com.cleversolutions.ads.AdError
import com.mbridge.msdk.mbbid.common.BidResponsedEx
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.mbbid.out.CommonBidRequestParams

class MintegralBidAd(
    request: MediationAdBidRequest,
    bidParams: CommonBidRequestParams,
    private val placementId: String?
) : MediationAdBase(), MediationAdBid, MediationAdLoader, BidListennning {

    private val format = request.format
    private val context = request.context
    /**
     * This is cleared after the first bid callback or on destroy, so the request hears back at
     * most once.
     */
    private var bidRequest: MediationAdBidRequest? = request
    private var bidResponse: BidResponsed? = null

    /**
     * This block must stay below the field declarations: Kotlin runs initializers in text order,
     * so bidRequest is set before bid() could call back.
     */
    init {
        val bidManager = BidManager(bidParams)
        bidManager.setBidListener(this)
        bidManager.bid()
    }

    override fun destroy() {
        super.destroy()
        bidResponse = null
        bidRequest = null
    }

    override fun getBidResponse(): String? {
        return bidResponse?.bidToken
    }

    override fun loadAdContent(
        request: MediationAdContentRequest,
        secondsToWin: Double,
        secondBidder: Int
    ) {
        bidResponse?.sendWinNotice(context)
        val field = format.field
        // The placement is passed under "<format field>_placement", the same key that
        // MintegralUtils.getPlacementId falls back to.
        request.setParameter(field + "_placement", placementId)
        request.loadAdContent()
    }

    override fun noticeLoss(reason: Int, paramsToWin: Double, secondBidder: Int) {
        // Reason 2 maps to won-but-not-shown; every other reason is reported as outbid.
        val lossCode = if (reason == 2) {
            BidLossCode.bidWinButNotShow()
        } else {
            BidLossCode.bidPriceNotHighest()
        }
        bidResponse?.sendLossNotice(
            context,
            lossCode
        )
        // Dropping the response makes getBidResponse return null afterwards and stops a second
        // notice from being sent.
        bidResponse = null
    }

    override fun onFailed(error: String?) {
        bidRequest?.run {
            onFailure(MintegralUtils.toAdError(error))
        }
        bidRequest = null
    }

    override fun onSuccessed(response: BidResponsed?) {
        val request = bidRequest ?: return
        bidRequest = null
        if (response == null) {
            request.onFailure(AdError(0, "Loaded null bid response"))
            return
        }
        bidResponse = response
        setCostPerMille(
            try {
                // An unparsable price becomes 0.0 rather than failing the bid.
                response.price.toDouble()
            } catch (ignored: Throwable) {
                0.0
            }
        )
        if (response is BidResponsedEx) {
            setCreativeId(response.cid)
        }
        setRevenuePrecision(1)
        request.onSuccess(this)
    }

}

/*
 * Connects a Bigo ad load to the mediation request flow, for both bidding and direct requests.
 * Subclasses start the Bigo load with this object as the load listener, and they supply wrapAd and
 * notifySuccess. The first onAdLoaded or onError resolves the pending request. A bidding request
 * then keeps the ad and its AdBid. Later, loadAdContent reports a win and delivers the wrapped ad,
 * or noticeLoss reports a loss to Bigo.
 */
package com.velvovik.adapters.bigo

import android.util.Log

import com.velvovik.mediation.debug
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdBidRequest
import com.velvovik.mediation.core.MediationAdContentRequest
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdNetwork

import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.AdBid
import sg.bigo.ads.api.AdLoadListener

abstract class BigoBaseAd<T : Ad, W : MediationAd>(request: MediationAdUnitRequest) :
    MediationAdBase(), AdLoadListener<T>, MediationAdBid, MediationAdLoader {

    /**
     * Set to null after the first load callback, so a later callback cannot resolve the same
     * request again.
     */
    private var pendingRequest: MediationAdUnitRequest? = request
    private var adBid: AdBid? = null
    private var mediationAd: W? = null
    private var bidResponse: String? = null

    // Network name reported to Bigo for win/loss notifications
    private fun networkName(networkId: Int): String? = when (networkId) {
        1 -> "Liftoff"
        5 -> "Applovin"
        14 -> "ironSource"
        32 -> null
        else -> AdNetwork.getDisplayName(networkId)
    }

    override fun destroy() {
        super.destroy()
        adBid = null
        mediationAd = null
    }

    final override fun getBidResponse(): String? = bidResponse

    final override fun isExpired(): Boolean {
        // Also true while no wrapped ad exists, because a null mediationAd makes the comparison
        // with false succeed.
        return super.isExpired() || mediationAd?.isExpired() != false
    }

    final override fun loadAdContent(
        request: MediationAdContentRequest,
        price: Double,
        networkId: Int
    ) {
        // Both values are set only by a successful onAdLoaded and cleared by destroy. A call
        // before loading or after destroy therefore fails the content request.
        val adBid = this.adBid ?: return request
            .onFailure(AdError(0, "Bid client is null"))
        val mediationAd = this.mediationAd ?: return request
            .onFailure(AdError(0, "Bid Ad is null"))
        adBid.notifyWin(price, networkName(networkId))
        notifySuccess(request, mediationAd)
    }

    final override fun noticeLoss(reason: Int, price: Double, networkId: Int) {
        // Reason 100 passes through, reasons 101 to 103 collapse to 101, and any other reason
        // becomes 1. For example, reason 102 sends 101.
        adBid?.notifyLoss(price, networkName(networkId), when (reason) {
            100 -> 100
            101, 102, 103 -> 101
            else -> 1
        })
    }

    final override fun onAdLoaded(ad: T) {
        val pendingRequest = pendingRequest
        val response = ad.bid
        val price = response?.price
        // A bidding request cannot be served without a bid price
        if (pendingRequest == null || (price == null && pendingRequest is MediationAdBidRequest)) {
            try {
                ad.destroy()
            } catch (e: Throwable) {
                (pendingRequest as? MediationAdBidRequest)
                    ?.debug("Destroy ad failed ${Log.getStackTraceString(e)}", 5)
            }
            (pendingRequest as? MediationAdBidRequest)
                ?.onFailure(AdError(10, "Not bidding placement"))
            return
        }
        bidResponse = "Not used"
        adBid = response
        val mediationAd = wrapAd(ad)
        this.mediationAd = mediationAd
        // A Bigo bid price is used as is. Without one, the request floor is used with precision 2,
        // so a floor of 0.5 gives a costPerMille of 0.5.
        if (price != null) {
            revenuePrecision = 1
            costPerMille = price
        } else {
            revenuePrecision = 2
            costPerMille = pendingRequest.floor
        }
        creativeId = ad.creativeId
        mediationAd.creativeId = creativeId
        mediationAd.revenuePrecision = revenuePrecision
        mediationAd.costPerMille = costPerMille

        // A bid request receives this object and waits for loadAdContent, while a direct request
        // is delivered at once.
        if (pendingRequest is MediationAdBidRequest) {
            pendingRequest.onSuccess(this)
        } else {
            notifySuccess(pendingRequest, mediationAd)
        }
        this.pendingRequest = null
    }

    final override fun onError(error: sg.bigo.ads.api.AdError) {
        pendingRequest?.onFailure(error.toCASError())
        this.pendingRequest = null
    }

    abstract fun wrapAd(ad: T): W
    abstract fun notifySuccess(request: MediationAdUnitRequest, ad: W)

}

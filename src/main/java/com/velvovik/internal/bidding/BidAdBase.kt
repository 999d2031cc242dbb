/*
 * Base for one bidding ad request that also serves as the ad it produces, wrapping a
 * MediationAdRequestBase. Unit id and bid response are read from and written to the wrapped
 * request, while listener, extras, bid price, expiry and loss reason are held here. presentAd
 * hands out this object only while isAdCached holds. failBid is the shared rejection path: it logs
 * a message, changes status, sends a loss notice and then reports the load failure. Subclasses
 * supply load and the caching rules.
 */
package com.velvovik.internal.bidding

import com.velvovik.internal.AdapterHolder
import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.internal.mediation.MediationAdRequestController
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.mediation.debug
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationParameters
import com.cleversolutions.ads.AdError

import java.lang.ref.WeakReference

abstract class BidAdBase(data: MediationUnitInfo, request: MediationAdRequestBase)
    : MediationAdRequestController(data, request), MediationAdBid {

    /**
     * NetworkBidAd.loadAdContent only raises this value, to the highest clearing price it is
     * given.
     */
    var bidPrice: Double = 0.0

    /**
     * Holds the listener through a WeakReference, so getListener returns null once the listener
     * has been collected.
     */
    private val listenerHolder = AdapterHolder<MediationAdListener>(null)
    private var extras: MediationParameters? = null
    /**
     * Epoch milliseconds; NetworkBidAd.isAdCached treats 0 as never expiring.
     */
    var expireTime = 0L
    /**
     * Replaced together with bidPrice in NetworkBidAd.loadAdContent and passed to
     * AdapterManager.getAdapter for logging.
     */
    var lossReason = 33

    final override fun getUnitId(): String {
        return request.unitId
    }

    final override fun setUnitId(value: String) {
        request.unitId = value
    }

    final override fun setListener(listener: MediationAdListener?) {
        // Passing null clears the stored reference.
        listenerHolder.reference = listener?.let { WeakReference(it) }
    }

    final override fun getListener(): MediationAdListener? {
        return listenerHolder.reference?.get() as MediationAdListener?
    }

    final override fun setExtras(extras: MediationParameters?) {
        this.extras = extras
    }

    final override fun getExtras(): MediationParameters? {
        return extras
    }

    override fun isExpired(): Boolean {
        return !isAdCached()
    }

    override fun getCreativeId(): String? {
        return ad?.creativeId
    }

    override fun setCreativeId(value: String?) {
        ad?.setCreativeId(value)
    }

    final override fun getBidResponse(): String? {
        return request.bidResponse
    }

    /**
     * Example: failBid(9) logs "Failed: Missing bid price", sends a loss notice with reason 9 and
     * price 0.0, then reports AdError code 0 with the same text. Unlisted codes fall into the
     * generic message.
     */
    fun failBid(reason: Int) {
        val error = when (reason) {
            3 -> "Invalid Bid response"
            7 -> "Missing ad markup"
            9 -> "Missing bid price"
            10 -> "Missing minimum data, or invalid currency"
            else -> "Invalid bid with reason $reason"
        }
        debug("Failed: $error", 3)
        currentStatus = 2
        noticeLoss(reason, 0.0, 33)
        onAdLoadFailure(request, AdError(0, error))
    }

    final override fun presentAd(): MediationAd? {
        return if (isAdCached()) this else null
    }

    abstract fun load(mainRequest: MediationAdRequestBase, auctionId: String, price: Double)

    ////////////////////////////////////////////////////////////////////

    final override fun getPenaltySec(): Int {
        // Read from the source's load parameters on every call; returns 0 when "bid_penalty_sec"
        // is absent.
        return data.source.loadParameters().getIntParameter("bid_penalty_sec", 0)
    }
}

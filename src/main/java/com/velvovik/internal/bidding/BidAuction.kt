/*
 * Runs one bidding round over a fixed set of bid units for a linked MediationRequestLoader, and
 * acts as the handler each unit reports back to. run() first checks several skip conditions, each
 * of which clears pending and hands control back to the loader through startRequest. Otherwise it
 * reuses cached bids that the current request can still handle, or starts loads that share one
 * auction id and the loader's current floor. Each unit response raises the loader's floor, and a
 * response that finds the round complete posts notifyTask to restart the loader. resolveAuction
 * and notifyWinner then send loss notices to the units.
 */
package com.velvovik.internal.bidding

import android.util.Log
import com.velvovik.internal.mediation.AdResponseHandler
import com.velvovik.internal.mediation.MediationAdRequestController
import com.velvovik.internal.mediation.MediationRequestLoader
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.sdk.base.CASHandler
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * units is fixed at construction. priority is compared with the loader's priority on each run, so
 * only a round whose priority matches may load.
 */
class BidAuction(
    val units: Array<BidAdBase>,
    var priority: Int
) : AdResponseHandler, Runnable {

    /**
     * Falls back to "Unlinked" until auction is set, so log lines from an unattached round are
     * still tagged.
     */
    override val logTag: String
        get() = (auction?.logTag ?: "Unlinked") + " > Bidding"

    var auction: MediationRequestLoader? = null
    /**
     * run() clears this flag on each skip path and after starting loads, but leaves it unchanged
     * when the round is unlinked or postponed. While it is true, isComplete() reports false, so
     * early responses cannot restart the loader.
     */
    var pending = false

    override fun getUnitCount(): Int = units.size

    init {
        for (unit in units) {
            // Points each unit's handler at this round through a weak reference, so units report
            // to onAdResponse without holding a strong reference to the round.
            unit.handlerRef.reference = WeakReference(this)
        }
    }

    override fun getUnit(index: Int): MediationAdRequestController {
        return units[index]
    }

    override fun run() {
        // An unlinked round does nothing and leaves pending untouched.
        val auction = auction ?: return
        val component = auction.container
        if (component == null) {
            debug("Skipped with no load params", Log.DEBUG)
            pending = false
            auction.startRequest()
            return
        }
        if (units.isEmpty()) {
            debug("Skip empty request", Log.VERBOSE)
            pending = false
            auction.startRequest()
            return
        }
        // Only a round whose priority equals the loader's current priority proceeds. For example,
        // priority 1 against loader priority 2 is skipped and the loader continues.
        if (priority != auction.priority) {
            debug("Skip low priority request", Log.VERBOSE)
            pending = false
            auction.startRequest()
            return
        }
        if (component is MediationBannerAdRequest && component.adSizeId == 3) {
            debug("Skipped with no support THIN size banner", Log.DEBUG)
            pending = false
            auction.startRequest()
            return
        }
        // Requests whose unitId is "Core" are never postponed; any other may be deferred by
        // AppServices. In that case pending keeps its value and the loader is not restarted here.
        if (component.unitId != "Core"
            && AppServices.isRequestPostponed(this)
        ) {
            debug("Flow was postponed", Log.VERBOSE)
            return
        }

        // One id is shared by every unit loaded in this pass.
        val auctionId = UUID.randomUUID().toString()
        for (unit in units) {
            if (unit.isLoadBlocked()) continue
            // A cached bid is reused only if the current request can handle it, and its floor is
            // pushed to the loader. Otherwise the ad is destroyed and the unit falls through to a
            // fresh load.
            if (unit.isAdCached()) {
                if (component.canHandle(unit.request)) {
                    val ad = unit.ad
                    if (ad != null && unit.isDebugLogEnabled(Log.DEBUG)) {
                        val price = "$" + AppServices.numberFormat.format(unit.request.floor)
                        unit.debug("${ad.sourceName}: Cached Bid $price", Log.DEBUG)
                    }
                    auction.notifyUnitEvent(unit, this)
                    auction.applyRequestFloor(unit.request.floor)
                    continue
                }
                unit.debug(
                    "The ad will be destroyed due to a change in the requested ad size.",
                    Log.DEBUG
                )
                unit.destroyAd()
            }
            // Each new load gets the loader's current requestFloor, which cached bids earlier in
            // this loop may already have raised.
            unit.load(component, auctionId, auction.requestFloor)
            auction.notifyUnitEvent(unit, this)
        }
        pending = false
        // When no unit is left loading, for example because every unit was blocked or served from
        // cache, no response will arrive, so the loader is restarted directly.
        if (isComplete()) auction.startRequest()
    }

    /**
     * Picks the cached unit with the highest floor. Because the comparison is <=, a tie goes to
     * the later unit in the array. Returns null when no unit holds a cached ad.
     */
    fun findBestCached(): MediationAdRequestController? {
        var bestNetwork: MediationAdRequestController? = null
        for (unit in units) {
            if (unit.isAdCached())
                if (bestNetwork == null || bestNetwork.request.floor <= unit.request.floor)
                    bestNetwork = unit
        }
        return bestNetwork
    }

    /**
     * True only when run() is no longer pending and no unit reports status 10.
     */
    fun isComplete(): Boolean {
        if (pending) return false
        for (unit in units) {
            if (unit.status == 10) return false
        }
        return true
    }

    /**
     * Every response, successful or not, is reported and its floor applied. A response that finds
     * the round complete posts notifyTask, which applies the floor again and restarts the loader.
     */
    override fun onAdResponse(task: MediationAdRequestController, success: Boolean) {
        val auction = auction ?: return
        auction.notifyUnitEvent(task, this)
        auction.applyRequestFloor(task.request.floor)
        if (isComplete()) CASHandler.post { notifyTask(auction, task) }
    }

    /**
     * Starts from bestCachedOther's floor, or 0.0 when it is null, with reason 33 unless that unit
     * has an ad. It then takes any higher floor among this round's other cached units. Example:
     * other floor 1.2 and cached units at 0.9 and 1.5 give bidPrice 1.5 with that unit's sourceId.
     * Each of those units also gets notice 102 carrying the winner's floor and source.
     */
    override fun resolveAuction(
        winner: MediationAdRequestController,
        bestCachedOther: MediationAdRequestController?
    ) {
        // Throws ClassCastException if the winner is not a BidAdBase.
        winner as BidAdBase

        var lossReason = 33
        var lossPrice = bestCachedOther?.request?.floor ?: 0.0
        bestCachedOther?.ad?.let { lossReason = it.sourceId }

        for (unit in units) {
            if (unit === winner || !unit.isAdCached())
                continue
            val price = unit.request.floor
            if (lossPrice < price) {
                lossPrice = price
                lossReason = unit.sourceId
            }
            unit.noticeLoss(102, winner.request.floor, winner.sourceId)
        }
        winner.lossReason = lossReason
        winner.bidPrice = lossPrice
    }

    /**
     * Sends notice 103 with the winner's floor and source to every unit in the round, the winner
     * included; each unit's noticeLoss decides whether to act on it.
     */
    override fun notifyWinner(winner: MediationAdRequestController) {
        val price = winner.request.floor
        val networkId = winner.sourceId
        for (unit in units) {
            unit.noticeLoss(103, price, networkId)
        }
    }

    companion object {

        /**
         * Runs on CASHandler once a response finds the round complete.
         */
        fun notifyTask(auction: MediationRequestLoader, task: MediationAdRequestController) {
            auction.applyRequestFloor(task.request.floor)
            auction.startRequest()
        }
    }
}

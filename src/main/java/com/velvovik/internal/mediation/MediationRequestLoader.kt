/*
 * Runs one ad load for a format by racing a bidding auction against a waterfall, then choosing the
 * cached ad with the higher floor. loadAd stores the request and calls requestAds, which posts the
 * waterfall and the bidding to CASHandler. completeLoading is the join point: it returns early
 * while either side is still running. On success the winning ad goes to the container and the
 * losing side is told who won. On failure the highest error code is reported, unless a positive
 * priority allows another round through requestAds. The container field holds the request in
 * flight and is cleared before either result is delivered.
 */
package com.velvovik.internal.mediation

import android.util.Log
import com.velvovik.internal.AdapterHolder
import com.velvovik.internal.bidding.BidAuction
import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.core.MediationAdLoaderWork
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError

class MediationRequestLoader internal constructor(
    val format: AdFormat,
    val bidding: BidAuction,
    val waterfall: Waterfall,
    var priority: Int,
    private val waterfallEnabled: Boolean
) : DebugUnit, MediationAdLoaderWork {

    /**
     * Highest floor seen for the current request; it is only raised by applyRequestFloor and is
     * reset to 0 once a result is chosen.
     */
    var requestFloor = 0.0
    var container: MediationAdRequestBase? = null
    /**
     * True when bidding has units and the request carries the bid-only parameter; in that mode the
     * waterfall is neither posted nor waited for.
     */
    private var biddingOnly = false

    override val logTag: String
        get() = container?.logTag ?: format.label

    val loadingState = AdapterHolder<Any>(null)

    override fun loadAd(request: MediationAdUnitRequest) {
        // The cast throws ClassCastException if the request is of any other type.
        request as MediationAdRequestBase
        applyRequestFloor(request.floor)
        biddingOnly = bidding.units.isNotEmpty()
                && request.getParameter("cas_mediation_bid_only") != null
        if (biddingOnly) {
            debug("Request use Bidding Only mode", 3)
        }
        container = request
        requestAds()
    }

    internal fun startRequest() {
        if (!biddingOnly) {
            if (!waterfallEnabled) {
                with(waterfall) {
                    request = this@MediationRequestLoader
                    if (nextIndex >= units.size) {
                        nextIndex = winnerIndex / 2
                        debug("Begin request from place $nextIndex", 2)
                    }
                    CASHandler.post(this)
                }
                return
            }
        }
        completeLoading()
    }

    internal fun requestAds() {
        // Without a container there is nothing to load for: loadAd has not run yet, or
        // completeLoading has already delivered a result.
        if (container == null) return

        // In bid-only mode the priority drops to 0 on both this loader and the bidding, so a
        // failure will not trigger a retry through updatePriority.
        if (priority > 0) {
            if (biddingOnly) {
                bidding.priority = 0
                priority = 0
            } else {
                debug("Begin request with priority $priority", 2)
            }
        }
        // Floors of ads that either side already has cached are applied first, so requestFloor
        // starts from the best floor already in hand.
        val cache = bidding.findBestCached()
        if (cache != null) {
            applyRequestFloor(cache.request.floor)
        }
        bidding.auction = this
        // Bidding is posted again only when its previous round is complete, so a running auction
        // is never started twice. It is marked pending before the waterfall is posted: this runs
        // on the loading thread, and a waterfall that ends at once on the SDK's thread must wait
        // for the bids.
        val startBidding = bidding.isComplete()
        if (startBidding) bidding.pending = true
        if (!biddingOnly) {
            val unit = waterfall.getCachedUnit()
            if (unit != null) {
                applyRequestFloor(unit.request.floor)
            }
            if (waterfallEnabled) {
                with(waterfall) {
                    request = this@MediationRequestLoader
                    // A waterfall that has gone through all its units restarts at half the last
                    // winner index; winnerIndex 5 resumes at 2, and -1 gives 0 because integer
                    // division truncates toward zero.
                    if (nextIndex >= units.size) {
                        nextIndex = winnerIndex / 2
                        debug("Begin request from place $nextIndex", 2)
                    }
                    CASHandler.post(this)
                }
            }
        }
        if (startBidding) {
            bidding.debug("Begin request", 2)
            CASHandler.post(bidding)
        }
    }

    internal fun completeLoading() {
        // Returns until bidding is complete and, unless in bid-only mode, the waterfall has no
        // units left to try, so only the call from the side that finishes last gets past this
        // point.
        if (!bidding.isComplete()) {
            bidding.debug("Waiting for completion", 3)
            return
        }
        if (!biddingOnly
            && waterfall.nextIndex < waterfall.units.size
        ) {
            waterfall.debug("Waiting for completion", 3)
            return
        }

        val container = container
        // With no load callback the request is dropped: container is cleared and the error is
        // stored as null.
        if (container?.getLoadCallback() == null) {
            debug("Ad Container is not exist", 3)
            this.container = null
            container?.storeLoadError(null)
            return
        }

        var winner = bidding.findBestCached()
        var looser = if (biddingOnly) null else
            waterfall.getCachedUnit()
        var winnerAuction: AdResponseHandler = bidding
        var looseAuction: AdResponseHandler = waterfall
        var lastError = AdError(0)

        // The waterfall wins when bidding has nothing cached or its floor is strictly lower, and
        // ties go to bidding; a bid at 1.2 against a waterfall unit at 1.5 swaps the roles, so the
        // bid is logged as the loss.
        if (winner == null || looser != null && winner.request.floor < looser.request.floor) {
            val previous = winner
            winner = looser
            looser = previous
            winnerAuction = waterfall
            looseAuction = bidding
        }

        requestFloor = 0.0
        if (winner != null) {
            // Success
            debug("Ads status: Loaded", 3)
            updatePriority(true)
            val ad = winner.presentAd()
            // A null ad re-enters completeLoading to choose again from the two caches.
            if (ad == null) {
                debug("Win unit return null from free ad", 6)
                completeLoading()
                return
            }

            looser?.let {
                it.ad?.let { looseAd ->
                    if (looseAuction.isDebugLogEnabled(3)) {
                        val bid = " with \$${AppServices.priceFormat.format(it.request.floor)}"
                        looseAuction.debug("${looseAd.sourceName}: Loss$bid", 3)
                    }
                }
                // The losing side is told the winning unit before the winning side resolves the
                // auction.
                looseAuction.notifyWinner(winner)
            }

            if (winnerAuction.isDebugLogEnabled(3)) {
                val bid = " with \$${AppServices.priceFormat.format(ad.costPerMille)}"
                winnerAuction.debug("${ad.sourceName}: Won$bid", 3)
            }

            winnerAuction.resolveAuction(winner, looser)

            // Cleared before the callback, so a requestAds call made from inside notifyAdLoaded
            // returns at once.
            this.container = null

            // An exception thrown by the callback is logged at level 6 and is not rethrown.
            try {
                container.notifyAdLoaded(ad, winner.request)
            } catch (t: Throwable) {
                debug("On Load success callback failed ".plus(Log.getStackTraceString(t)), 6)
            }
            return
        }

        // Failure: report the error with the highest code
        for (index in 0 until bidding.units.size) {
            val error = bidding.units[index].loadingError
            if (error != null && lastError.code < error.code) {
                lastError = error
            }
        }
        for (index in 0 until waterfall.units.size) {
            val error = waterfall.units[index].loadingError
            if (error != null && lastError.code < error.code) {
                lastError = error
            }
        }

        // While priority is positive, a failure uses up one step and starts another round instead
        // of reporting.
        if (updatePriority(false)) {
            requestAds()
            return
        }

        if (isDebugLogEnabled(3)) {
            debug("Ads status: ".plus(lastError), 3)
        }

        // Cleared before onFailure is called, in the same order as on success.
        this.container?.let {
            this.container = null
            it.onFailure(lastError)
        }
    }

    /**
     * Every unit of the auction whose source id equals sourceIndex has its ad destroyed, gets the
     * error penalty and is reported through notifyUnitEvent; all other units are left as they are.
     */
    fun penalizeUnits(auction: AdResponseHandler, sourceIndex: Int, error: AdError) {
        for (index in 0 until auction.getUnitCount()) {
            val unit = auction.getUnit(index)
            if (unit.data.source.id == sourceIndex) {
                unit.destroyAd()
                unit.applyErrorPenalty(error, true)
                notifyUnitEvent(unit, auction)
                unit.debug("Ad Unit get penalty with error: $error", 5)
            }
        }
    }

    fun notifyUnitEvent(unit: MediationAdRequestController, auction: AdResponseHandler) {
        // If the handler reference yields null, nothing is sent; waterfall units are reported with
        // 2 and all others with 1.
        MediationAdRequestController.eventHandler?.get()?.let {
            it.onEvent(unit, if (auction is Waterfall) 2 else 1)
        }
    }

    private fun updatePriority(success: Boolean): Boolean {
        if (priority > 0) {
            // Success or a priority of exactly 100 sets it to 0, otherwise it counts down by one.
            // It returns true whenever priority was positive, even when it has just reached 0, so
            // a failure at priority 1 still gets one last round.
            priority = if (success || priority == 100) 0 else priority - 1
            if (priority == 0) {
                // A non-negative winnerIndex is reset to 0, so the next waterfall restart begins
                // at the first unit, while -1 is left unchanged.
                if (waterfall.winnerIndex >= 0) {
                    waterfall.winnerIndex = 0
                }
                bidding.priority = 0
            }
            return true
        }
        return false
    }

    fun applyRequestFloor(floor: Double) {
        // The floor only ever rises: starting from 0.8, a floor of 0.5 leaves it at 0.8, and a
        // floor of 1.0 then raises it to 1.0.
        if (requestFloor < floor) {
            requestFloor = floor
            debug("Apply request floor $floor", 2)
        }
    }
}

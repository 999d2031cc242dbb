/*
 * Runs a sequential waterfall over unit controllers for one MediationRequestLoader. run() walks
 * the units from nextIndex. It skips units below the request priority or blocked, and stops at a
 * floor miss. It either uses a cached ad that fits the request, or starts one unit's load and
 * returns. Each unit keeps only a weak reference back to this object. onAdResponse advances
 * nextIndex and reposts run() on CASHandler, so the walk resumes one unit at a time. start()
 * resets nextIndex to units.size and completes the loader, which ends the pass.
 */
package com.velvovik.internal.mediation

import android.util.Log
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError
import java.lang.ref.WeakReference

class Waterfall(
    val units: Array<MediationAdRequestController>,
    useWinnerIndex: Boolean
) : Runnable, AdResponseHandler {

    var request: MediationRequestLoader? = null
    override val logTag: String get() = "${request?.logTag ?: "Unlinked"} > Waterfall"

    /**
     * units.size means no pass is active; run() resumes from this index.
     */
    var nextIndex = units.size
    /**
     * -1 turns winner tracking off; otherwise it holds the index of the unit whose cached ad was
     * used.
     */
    var winnerIndex = if (useWinnerIndex) 0 else -1

    init {
        for (unit in units) {
            unit.handlerRef.reference = WeakReference(this)
        }
    }

    override fun run() {
        val request = request ?: return
        val adRequest = request.container

        // With no container there is nothing to load, so the pass completes at once.
        if (adRequest == null) {
            debug(this, "Skipped with no load params", Log.DEBUG)
            start(request)
            return
        }

        // Requests with unit id "Core" bypass the postponement check.
        if (adRequest.unitId != "Core") {
            if (AppServices.isRequestPostponed(this)) {
                debug(this, "Request was postponed", Log.VERBOSE)
                return
            }
        }

        val units = units
        val priority = request.priority
        val floor = request.requestFloor
        var index = nextIndex
        while (index < units.size) {
            val unit = units[index]
            if (unit.data.getLvl() < priority) {
                nextIndex = ++index
                continue
            }
            // A unit under the request floor ends the loop, which falls through to start() without
            // trying later units.
            if (floor > 0.0) {
                if (unit.request.floor < floor) {
                    debug(this, "Skipped with floor $floor", Log.DEBUG)
                    break
                }
            }
            val unitStatus = unit.status
            if (unitStatus == 10) {
                // The unit request is still in progress
                return
            }
            if (unit.isLoadBlocked()) {
                nextIndex = ++index
                continue
            }

            // A fitting cached ad is reported, raises the request floor and ends the walk; one
            // that no longer fits is destroyed and falls through to the load step.
            if (unit.isAdCached()) {
                if (adRequest.canHandle(unit.request)) {
                    request.notifyUnitEvent(unit, this)
                    request.applyRequestFloor(unit.request.floor)
                    if (winnerIndex >= 0) {
                        winnerIndex = index
                    }
                    break
                } else {
                    debug(unit, "The ad will be destroyed due to a change in the requested ad size.", Log.DEBUG)
                    unit.destroyAd()
                }
            }

            // nextIndex is not advanced here; the unit is reset, marked 10 and set as its own load
            // callback before initAdapter, and onAdResponse moves the index once the current unit
            // answers.
            if (unit.status != 10) {
                unit.loadingError = null
                unit.ad = null
                unit.currentStatus = 10
                val unitRequest = unit.request
                unitRequest.processRequest(adRequest)
                unitRequest.setLoadCallback(unit)
                unitRequest.initAdapter()
            }
            request.notifyUnitEvent(unit, this)
            return
        }

        // All units loaded or skipped
        if (winnerIndex >= 0 && index >= units.size) {
            winnerIndex = 0
        }
        start(request)
    }

    /**
     * Returns the first unit, in array order, that holds a cached ad, or null.
     */
    fun getCachedUnit(): MediationAdRequestController? {
        for (unit in units) {
            if (unit.isAdCached()) {
                return unit
            }
        }
        return null
    }

    override fun notifyWinner(winner: MediationAdRequestController) {
    }

    override fun resolveAuction(winner: MediationAdRequestController, previous: MediationAdRequestController?) {
    }

    override fun onAdResponse(task: MediationAdRequestController, isBidding: Boolean) {
        val request = request ?: return
        // Captured on entry, so the repost check below uses the index as it was before advancing.
        val position = nextIndex

        if (isBidding) {
            val ad = task.ad
            // A bid ad is destroyed, penalised with error code 10 and reported; other bidding
            // responses only raise the request floor.
            if (ad is MediationAdBid) {
                val error = AdError(10, "Bid Ad not supported in the processing")
                if (isDebugLogEnabled(task, Log.ERROR)) {
                    debug(task, "${ad.sourceName}: $error", Log.ERROR)
                }
                task.destroyAd()
                task.applyErrorPenalty(error, true)
                request.notifyUnitEvent(task, this)
            } else {
                request.applyRequestFloor(task.request.floor)
            }
        } else if (position < units.size) {
            // Advance only when the finished task is the current unit
            if (units[position] === task) {
                nextIndex = position + 1
                request.notifyUnitEvent(task, this)
            }
        }

        // run() is reposted only while a pass is active; after start() has reset nextIndex,
        // responses do not resume the walk.
        if (position < units.size) {
            CASHandler.post(this)
        }
    }

    override fun getUnitCount(): Int {
        return units.size
    }

    override fun getUnit(index: Int): MediationAdRequestController {
        return units[index]
    }

    fun start(request: MediationRequestLoader) {
        // Resetting nextIndex first stops later responses from reposting run().
        nextIndex = units.size

        if (isDebugLogEnabled(this, Log.VERBOSE) && units.isNotEmpty()) {
            val output = StringBuilder()
            for (unit in units) {
                // One character per unit: for example, statuses 1 and 10 followed by a unit in
                // another status that holds a cached ad print "_~+".
                val resultChar = when (unit.status) {
                    1 -> '_'
                    10 -> '~'
                    15 -> '_'
                    16 -> '>'
                    else -> {
                        if (unit.isAdCached()) '+'
                        else if (unit.error == null) '*'
                        else '-'
                    }
                }
                output.append(resultChar)
            }
            debug(this, output.toString(), Log.VERBOSE)
        }
        request.completeLoading()
    }
}

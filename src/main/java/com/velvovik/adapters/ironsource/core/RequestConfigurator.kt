/*
 * Bridges ironSource load calls for one core ad unit onto a single mediation request, acting as
 * that request's MediationAdLoadCallback. Each load queues a PendingLoad whose floor is parsed
 * from the instance name. The load then starts the request if none exists, or replays an already
 * loaded ad. onAdLoadSuccess fails queued loads whose floor is above the ad's price and serves the
 * first one the price meets. A bid is not served directly: its content is loaded with this object
 * as callback, so onAdLoadSuccess runs a second time with the content. lock guards the queue and
 * request state, and lastError and adApplied make every later load fail at once.
 */
package com.velvovik.adapters.ironsource.core

import android.util.Log
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.api.MediationAdLoadCallback
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationMutableAdUnitRequest
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdSize
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class RequestConfigurator(
    private val format: AdFormat,
    private val adSize: AdSize?
) : MediationAdLoadCallback {

    override val logTag: String
        get() = format.label + " > Bridge"

    private val lock = ReentrantLock()

    /**
     * Set while a request is running or has loaded; load builds a new request only when this is
     * null.
     */
    private var pendingRequest: MediationAdUnitRequest? = null
    private var loader: MediationAdLoader? = null
    private var lastError: AdError? = null
    /**
     * FIFO of waiting ironSource loads, capped by load at 1 for ad views and 2 for other formats.
     */
    private var pendingLoads = ArrayDeque<PendingLoad>(0)
    /**
     * Set on success; cleared when a bid is chosen for content loading and by reportLoss.
     */
    private var coreAd: MediationAd? = null
    /**
     * Once true, every later load fails and reportLoss leaves the ad alone.
     */
    private var adApplied = false

    override fun onAdLoadBegin(
        request: MediationAdUnitRequest,
        loader: MediationAdLoader?
    ) {
        this.loader = loader
    }

    /**
     * Failure is permanent for this bridge: lastError makes later loads fail with its code and
     * message.
     */
    override fun onAdLoadFailure(request: MediationAdUnitRequest, error: AdError) {
        val pending: List<PendingLoad>
        lock.withLock {
            lastError = error
            pendingRequest = null
            loader = null
            // Swapping in a fresh deque under the lock lets notifyNoFill call listeners outside
            // it.
            pending = pendingLoads
            pendingLoads = ArrayDeque(0)
        }
        notifyNoFill(pending)
    }

    override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        var pendingAboveFloor: PendingLoad? = null

        // Locked manually because each branch below unlocks at a different point before calling
        // out.
        lock.lock()
        loader = null
        coreAd = ad
        val pendingBellowFloor = ArrayList<PendingLoad>(pendingLoads.size)
        while (true) {
            if (pendingLoads.isEmpty()) break
            val next = pendingLoads.removeFirst()
            if (next.isDone) continue
            // The first load whose floor the price meets wins. Example: price 1.5 against queued
            // floors 2.0 then 1.0 fails the 2.0 load and serves the 1.0 load. Because of the
            // negated form, a NaN price counts as meeting the floor.
            if (!(ad.costPerMille < next.floor)) {
                pendingAboveFloor = next
                break
            }
            if (MediationAdFactory.isDevLogsEnabled())
                debug(next, "(D) Skip load ad bellow floor", Log.VERBOSE)
            pendingBellowFloor.add(next)
        }
        // No load qualifies, but coreAd and pendingRequest stay set, so the next load replays this
        // ad through its final branch.
        if (pendingAboveFloor == null) {
            lock.unlock()
            notifyNoFill(pendingBellowFloor)
            return
        }

        // The winner is requeued at the front so the content load's success finds it.
        // pendingRequest becomes the content request, so new loads wait instead of starting
        // another request.
        if (ad is MediationAdBid) {
            // Try load ad when bid selected
            coreAd = null
            pendingLoads.addFirst(pendingAboveFloor)
            val contentRequest = MediationAdFactory.buildRequest(
                ad,
                this,
                request
            )
            pendingRequest = contentRequest
            lock.unlock()

            if (MediationAdFactory.isDevLogsEnabled()
                && isDebugLogEnabled(pendingAboveFloor, Log.DEBUG)
            ) {
                debug(
                    pendingAboveFloor,
                    "${ad.sourceName}: (D) Select loaded bid and try load ad content",
                    Log.DEBUG
                )
            }
            try {
                ad.loadAdContent(contentRequest, 0.001, 14)
            } catch (e: Throwable) {
                // A throwing content load becomes a failure, which fails every queued load,
                // including the requeued winner.
                onAdLoadFailure(request, AdError(e.message))
            }
            notifyNoFill(pendingBellowFloor)
            return
        }

        // Set before unlocking so concurrent load calls already see the ad as applied.
        adApplied = true
        pendingRequest = null
        lock.unlock()

        notifyLoaded(pendingAboveFloor, ad, false, request)
        // Every remaining queued load that is not done gets the same ad, flagged as second place.
        while (pendingLoads.isNotEmpty()) {
            val duplicate = pendingLoads.removeFirst()
            if (duplicate.isDone) continue

            // The remaining loads receive the same ad as second place
            notifyLoaded(duplicate, ad, true, request)
        }
        notifyNoFill(pendingBellowFloor)
    }

    private fun notifyLoaded(
        pending: PendingLoad,
        ad: MediationAd,
        secondPlace: Boolean,
        request: MediationAdUnitRequest
    ) {
        if (MediationAdFactory.isDevLogsEnabled() && isDebugLogEnabled(pending, Log.DEBUG))
            debug(pending, "${ad.sourceName}: (D) Loaded ad content", Log.DEBUG)
        pending.secondPlace = secondPlace
        // Ad views are notified with the banner view of the originating request; other formats get
        // the ad alone.
        if (format.isAdView) pending.notifyAdView(ad, request.forBannerAd())
        else pending.notifyAd(ad)
    }

    private fun notifyNoFill(pending: List<PendingLoad>) {
        for (pendingLoad in pending) {
            pendingLoad.notifyFailure(AdError.NO_FILL)
        }
    }

    fun getCoreAd(): MediationAd? = coreAd

    fun reportLoss(price: Double, resolution: Int) {
        // An applied ad is kept, because a queued load is already showing it.
        if (adApplied) {
            debug(this, "Loaded not core ad, but core applied to second place", Log.DEBUG)
            return
        }
        val ad = coreAd
        coreAd = null
        if (ad == null) {
            if (MediationAdFactory.isDevLogsEnabled())
                debug(this, "(D) Core adapter failed " + lastError?.message, Log.DEBUG)
            return
        }
        try {
            // A bid is told its loss with the winner's price and resolution; a non-bid ad is
            // destroyed.
            if (ad is MediationAdBid) ad.noticeLoss(102, price, resolution)
            else ad.destroy()
        } catch (e: Throwable) {
            debug(this, "Notice loss ${Log.getStackTraceString(e)}", Log.ERROR)
        }
        if (MediationAdFactory.isDevLogsEnabled())
            debug(this, "(D) Core adapter loss", Log.VERBOSE)
    }

    fun load(data: AdData, loader: AdapterBridge, listener: AdapterAdListener) {
        lock.lock()
        // Oldest entries over the cap are dropped with their listener cleared. Example: with two
        // interstitial loads queued, a third evicts the first.
        val maxCount = if (format.isAdView) 1 else 2
        while (pendingLoads.size >= maxCount) {
            val removed = pendingLoads.removeFirst()
            removed.listener = null
            if (MediationAdFactory.isDevLogsEnabled())
                debug(removed, "(D) Removed with timeout", Log.VERBOSE)
        }

        // Checked before lastError, so an applied ad yields code 3 even after a later failure.
        if (adApplied) {
            lock.unlock()
            debug(this, "Invalid load state. Skip load with ad already applied", Log.ERROR)
            return listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL, 3,
                AdError.NO_FILL.message
            )
        }

        lastError?.let {
            lock.unlock()
            return listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL,
                it.code,
                it.message
            )
        }

        val floorValue = CoreAdRegistry.getInstanceName(data)
        // Floor comes from the instance name; an unparsable value fails this load with code 10.
        val floor = parseFloor(floorValue)
        if (floor == null) {
            lock.unlock()
            debug(this, "Skip load with invalid floor: $floorValue", Log.WARN)
            return listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL, 10,
                "Invalid floor: $floorValue"
            )
        }

        val pending = PendingLoad(format, floor, listener)
        // The adapter bridge receives the pending load before it is queued.
        loader.setTranslator(pending)
        pendingLoads.addLast(pending)

        val request = pendingRequest
        if (request == null) {
            val newRequest: MediationMutableAdUnitRequest
            try {
                // If building throws, pendingRequest stays null, so the next load tries building
                // again.
                newRequest = MediationAdFactory.buildRequest(format)
            } catch (e: Throwable) {
                lock.unlock()
                return listener.onAdLoadFailed(
                    AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL, 0,
                    e.message
                )
            }
            pendingRequest = newRequest
            // pendingRequest is published before unlocking, so concurrent loads queue up and wait
            // for this request.
            lock.unlock()
            if (adSize != null) {
                newRequest.forBannerAd().adSize = adSize
            }
            if (MediationAdFactory.isDevLogsEnabled())
                debug(pending, "(D) Init and load core ad $adSize", Log.DEBUG)
            newRequest.setSourceId(33)
            newRequest.initAndLoadAd(this)
            return
        }

        // Apply loaded ad to pending load
        val ad = coreAd
        lock.unlock()
        // An ad already loaded and not yet served runs the success path again, now including this
        // pending load.
        if (ad != null) {
            return onAdLoadSuccess(request, ad)
        }
        if (MediationAdFactory.isDevLogsEnabled()) debug(pending, "(D) Wait to load response", Log.VERBOSE)
    }

    /**
     * Tries a plain parse first, then a comma decimal, so "1,25" gives 1.25; null input returns
     * null from the first try.
     */
    private fun parseFloor(value: String?): Double? {
        try {
            return value?.toDouble()
        } catch (e: Throwable) {
        }
        try {
            return value?.replace(',', '.')?.toDouble()
        } catch (e: Throwable) {
            return null
        }
    }
}

/*
 * Drives one mediation load for a MAX ad unit and acts as its load callback, forwarding results to
 * whichever BaseBridge is attached. State shared between MAX calls and mediation callbacks is
 * guarded by a ReentrantLock, and bridge callbacks run after it is released. loadAd attaches a
 * bridge and either replays a held ad or starts a new request. onAdLoadSuccess applies the floor;
 * a bid then loads its content with this loader as callback again, while other ads go straight to
 * the bridge. When MAX picks a winner, applyWinnerAd returns the bridge's ad or handles the loss.
 */
package com.velvovik.adapters.applovin.core

import android.content.Context
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.velvovik.adapters.applovin.toMaxError
import com.velvovik.adapters.applovin.toSourceId
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.api.MediationAdLoadCallback
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdContentRequest
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationMutableAdUnitRequest
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.AdError
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class BridgeAdLoader : MediationAdLoadCallback {

    /**
     * Cleared after a failure or a resolved loss, so later callbacks no longer reach that bridge.
     */
    private var bridge: BaseBridge? = null
    /**
     * Set on the first loss of a non-bid ad that was kept; the next loss destroys the ad and
     * clears it.
     */
    private var lossSent = false
    private var adLoader: MediationAdLoader? = null
    private var loadError: MaxAdapterError? = null
    /**
     * An ad held between loads; loadAd replays it when a request is still pending.
     */
    private var loadedAd: MediationAd? = null
    /**
     * Non-null while a unit request or a bid's content request is in flight, which makes loadAd
     * wait instead of starting another.
     */
    private var pendingRequest: MediationAdUnitRequest? = null

    private val lock = ReentrantLock()

    override val logTag: String
        get() = bridge?.logTag ?: "Bridge"

    override fun onAdLoadBegin(request: MediationAdUnitRequest, loader: MediationAdLoader?) {
        adLoader = loader
    }

    /**
     * Resets state under the lock, then notifies the bridge outside it.
     */
    override fun onAdLoadFailure(request: MediationAdUnitRequest, error: AdError) {
        val mappedError = error.toMaxError()
        lock.lock()
        loadError = mappedError
        pendingRequest = null
        adLoader = null
        val wab = bridge
        bridge = null
        lock.unlock()

        wab?.notifyLoadFailed(mappedError)
    }

    override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        lock.lock()
        adLoader = null
        // Stored before the bridge check, so a later loadAd can replay this ad to a new bridge.
        loadedAd = ad
        val wab = bridge ?: run {
            lock.unlock()
            if (MediationAdFactory.isDevLogsEnabled()) {
                debug("(D) Ad loaded but bridge is null", Log.WARN)
            }
            return
        }
        // Below-floor ads are reported as NO_FILL, for example a CPM of 1.2 against a floor of
        // 1.5.
        if (ad.costPerMille < wab.floor) {
            lock.unlock()
            if (MediationAdFactory.isDevLogsEnabled()) {
                wab.debug("(D) Skip load ad bellow floor: " + wab.floor, Log.VERBOSE)
            }
            wab.notifyLoadFailed(MaxAdapterError.NO_FILL)
            bridge = null
            return
        }

        if (ad is MediationAdBid) {
            loadedAd = null
            // Built with this loader as callback, so the content result comes back to
            // onAdLoadSuccess or onAdLoadFailure with the content request.
            val contentRequest: MediationAdContentRequest =
                MediationAdFactory.buildRequest(ad, this, request).also {
                    pendingRequest = it
                }
            lock.unlock()
            if (MediationAdFactory.isDevLogsEnabled()) {
                wab.debug("(D) Select loaded bid and try load ad content", Log.DEBUG)
            }

            try {
                ad.loadAdContent(contentRequest, 0.001, 5)
            } catch (e: Throwable) {
                // Reads the bridge attached at failure time and stays silent if none is attached.
                val current = bridge ?: return
                current.debug("Load ad content failed " + Log.getStackTraceString(e), Log.WARN)
                current.notifyLoadFailed(MaxAdapterError.INTERNAL_ERROR)
                pendingRequest = null
                bridge = null
            }
            return
        }
        // A content ad is handed to the bridge, where applyWinnerAd and getLoadError look for it.
        wab.currentAd = ad
        loadedAd = null
        pendingRequest = null
        if (!AdapterRegistry.isDebugEnabled) {
            // Decremented only when the debug flag is off.
            PendingRequestCounter.decrement()
        }
        lock.unlock()

        if (MediationAdFactory.isDevLogsEnabled() && wab.isDebugLogEnabled(Log.DEBUG)) {
            wab.debug(ad.sourceName + ": (D) Loaded ad content", Log.DEBUG)
        }
        wab.onAdLoadSuccess(request, ad)
    }

    /**
     * Called after the registry removed this loader; a content ad on the bridge is returned as the
     * winner for MAX.
     */
    fun applyWinnerAd(unitId: String, winnerAd: MaxAd): MediationAd? {
        val wab = bridge
        val loaded = wab?.currentAd
        if (loaded != null) {
            if (MediationAdFactory.isDevLogsEnabled()) {
                debug("(D) Core adapter applied loaded ad to MAX for $unitId", Log.DEBUG)
            }
            return loaded
        }
        val adToLoss = loadedAd
        if (adToLoss == null) {
            if (MediationAdFactory.isDevLogsEnabled()) {
                debug("(D) Core adapter have no loaded ad for $unitId", Log.DEBUG)
            }
            return null
        }
        if (adToLoss is MediationAdBid) {
            loadedAd = null
            try {
                // Reports the loss to the bid with the winner's price as CPM, clamped at 0
                // (revenue 0.004 gives 4.0), and the winner's source id.
                adToLoss.noticeLoss(
                    102,
                    maxOf(winnerAd.revenue * 1000.0, 0.0),
                    winnerAd.toSourceId()
                )
            } catch (e: Throwable) {
                debug("Notice loss " + Log.getStackTraceString(e), Log.ERROR)
            }

        } else if (lossSent) {
            loadedAd = null
            lossSent = false
            try {
                adToLoss.destroy()
            } catch (e: Throwable) {
                debug("Destroy ad " + Log.getStackTraceString(e), Log.ERROR)
            }
        } else {
            // The first loss keeps the ad and puts this loader back in the registry for the unit's
            // next load.
            lossSent = true
            AdapterRegistry.putAdapter(unitId, this, adToLoss)
        }
        if (MediationAdFactory.isDevLogsEnabled()) {
            debug("(D) Core adapter loss in MAX for $unitId", Log.DEBUG)
        }
        bridge = null
        return null
    }

    /**
     * A content ad already on the bridge counts as an error; otherwise returns the recorded
     * failure, or null if none.
     */
    fun getLoadError(): MaxAdapterError? {
        lock.withLock {
            bridge?.currentAd?.let {
                if (MediationAdFactory.isDevLogsEnabled()) {
                    debug("(D) Skip load with ad already applied in bridge", Log.DEBUG)
                }
                return MaxAdapterError.INTERNAL_ERROR
            }
            return loadError
        }
    }

    /**
     * Reads the floor from the third-party placement id, retrying with commas as decimal points,
     * so "1,25" gives 1.25; unparsable text gives null.
     */
    fun parseFloor(params: MaxAdapterResponseParameters): Double? {
        val data = params.thirdPartyAdPlacementId
        try {
            return data.toDouble()
        } catch (_: Throwable) {
        }
        try {
            return data.replace(',', '.').toDouble()
        } catch (_: Throwable) {
        }
        debug("Skip load with invalid floor: $data", Log.WARN)
        return null
    }

    fun loadAd(context: Context, translator: BaseBridge, params: MaxAdapterResponseParameters) {
        lock.lock()
        bridge = translator

        // With a request in flight no new one is made; a held ad is replayed to the new bridge,
        // otherwise the result arrives through the callbacks.
        pendingRequest?.let { request ->
            val ad = loadedAd
            lock.unlock()
            if (ad != null) {
                onAdLoadSuccess(request, ad)
            }
            return
        }
        val request: MediationMutableAdUnitRequest = MediationAdFactory.buildRequest(translator.format)
        pendingRequest = request
        PendingRequestCounter.increment()
        lock.unlock()
        translator.logLoadParameters(params)

        request.setSourceId(33)
        // The flag defaults to 1; any other value sets the bid-only parameter.
        if (params.customParameters.getInt("with_waterfall", 1) != 1) {
            request.setParameter("cas_mediation_bid_only", true)
        }
        if (translator.format.isAdView) {
            AdapterRegistry.applyBannerSize(request, params, context)
        } else if (translator.format == AdFormat.NATIVE) {
            AdapterRegistry.applyAdOptions(request, params)
        }
        request.initAndLoadAd(this)
    }
}

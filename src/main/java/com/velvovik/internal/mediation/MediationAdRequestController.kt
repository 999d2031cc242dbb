/*
 * Tracks one mediation unit's ad request: the load callbacks store the loaded ad or error, set the
 * status and retry penalty, and forward the outcome to the response handler held in handlerRef.
 * Status codes drive the rest: isAdLoading treats 10 and above as loading, isLoadBlocked combines
 * that with single-ad use and the penalty deadline kept on the request, and presentAd hands the ad
 * out. applyErrorPenalty turns each failure into a time before which the unit may not load again,
 * with a delay that grows on repeated ordinary errors.
 */
package com.velvovik.internal.mediation

import android.util.Log
import com.velvovik.internal.AdapterHolder
import com.velvovik.internal.content.AdLoadError
import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.internal.services.AdErrorReport
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.MediationInfo
import com.velvovik.mediation.api.MediationAdLoadCallback
import com.velvovik.mediation.api.MediationInternalEventUnit
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationSingleAd
import com.velvovik.mediation.core.MediationSingleAdBase
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError

open class MediationAdRequestController(
    val data: MediationUnitInfo,
    val request: MediationAdRequestBase
) : MediationInternalEventUnit, MediationAdLoadCallback {

    /**
     * Set on each load begin; destroyAd does not clear it.
     */
    var loader: MediationAdLoader? = null
    /**
     * Holds the loaded ad until presentAd or destroyAd clears it; a single ad stays here while in
     * use.
     */
    var ad: MediationAd? = null

    // 1 initial, 2 ready, 11 single ad in use, 16 ignored
    @JvmField
    var currentStatus = 1

    @JvmField
    var loadingError: AdError? = null
    /**
     * Holds the response handler, read back as AdResponseHandler; load results are dropped with a
     * warning while it is empty.
     */
    val handlerRef = AdapterHolder<Any>(null)
    /**
     * -1 means no growing delay has been seeded yet; applyErrorPenalty seeds it from
     * getPenaltySec, and a success resets it.
     */
    var retryDelaySec = -1

    /**
     * Prefers the loaded ad's name and falls back to the unit's source.
     */
    final override fun getSourceName(): String =
        ad?.sourceName ?: data.source.name

    override fun getSourceId(): Int = ad?.sourceId ?: data.source.id

    /**
     * Only changes the ad's ID; with no ad it does nothing, and getSourceId still reports the
     * source's ID.
     */
    open fun setSourceId(value: Int) {
            ad?.sourceId = value
    }

    /**
     * The reported cost is the request's floor, so setCostPerMille moves the floor itself.
     */
    final override fun getCostPerMille(): Double = request.floor

    fun setCostPerMille(value: Double) {
        request.floor = value
    }

    override fun getRevenuePrecision(): Int = 2

    final override fun getStatus(): Int = currentStatus

    final override fun getError(): AdError? = loadingError

    final override fun getNetworkInfo(): MediationInfo = data

    /**
     * Example: with no linked handler and identifier "u1" the tag reads "Unlinked > u1".
     */
    final override val logTag: String
        get() = ((handlerRef.reference?.get() as AdResponseHandler?)?.logTag
            ?: "Unlinked") + " > " + data.identifier

    final override fun getVersionInfo(): String = data.source.getAdapter(true).adapterVersion

    /**
     * False while loading or with no ad, since a null ad makes the comparison false.
     */
    open fun isAdCached(): Boolean = !isAdLoading() && ad?.isExpired == false

    fun setSourceName(name: String?) {}

    final override fun toggleIgnoreMode() {
        // Leaving ignore mode returns to ready and clears the penalty so the unit may load again
        // at once; any other status enters ignore mode.
        currentStatus = if (currentStatus == 16) {
            request.penaltyUntil = 0
            2
        } else {
            16
        }
    }

    final override fun onAdLoadBegin(request: MediationAdUnitRequest, loader: MediationAdLoader?) {
        this.loader = loader
        if (loader is MediationSingleAdBase) {
            loader.internalAdExpired = false
        }
        // A unit already in status 10 has its request job cancelled and the request posted again
        // on CASHandler with 10000.
        if (currentStatus == 10) {
            this.request.cancelJob()
            CASHandler.post(10000, this.request)
        }
    }

    override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        // A success clears the error and the penalty and returns the status to ready unless the
        // unit is ignored.
        applyErrorPenalty(null, false)
        // When the ad passed is this controller itself it is not stored, so the controller never
        // holds itself as its ad.
        this.ad = if (ad === this) null else ad
        retryDelaySec = -1
        val responseHandler = handlerRef.reference?.get() as AdResponseHandler?
        if (responseHandler == null) {
            debug("Response Handler not set", Log.WARN)
            return
        }
        responseHandler.onAdResponse(this, true)
    }

    final override fun onAdLoadFailure(request: MediationAdUnitRequest, error: AdError) {
        // An error with code 8 keeps any ad already loaded; every other code destroys it first.
        if (error.code != 8) {
            destroyAd()
        }
        // Runs after destroyAd, which clears loadingError, so the new error is what stays stored.
        applyErrorPenalty(error, false)
        val responseHandler = handlerRef.reference?.get() as AdResponseHandler?
        if (responseHandler == null) {
            debug("Response Handler not set", Log.WARN)
            return
        }
        responseHandler.onAdResponse(this, false)
    }

    open fun destroy() {
        destroyAd()
    }

    open fun destroyAd() {
        ad?.let { loadedAd ->
            val message = "Destroy " + if (loadedAd is MediationAdBid) "Bid" else "Ad"
            if (isDebugLogEnabled(Log.VERBOSE)) {
                debug(loadedAd.sourceName + ": " + message, Log.VERBOSE)
            }
            // Cleared before destroy is called, so a throwing destroy cannot leave the dead ad in
            // place; the exception is logged and swallowed.
            ad = null
            try {
                loadedAd.destroy()
            } catch (e: Throwable) {
                debug("On Destroy ad " + Log.getStackTraceString(e), Log.ERROR)
            }
        }
        // Runs even with no ad, so destroyAd also ends any loading or single-ad status and cancels
        // the request job.
        currentStatus = 2
        loadingError = null
        request.cancelJob()
    }

    /**
     * Starting delay for the growing penalty, read from the source's load parameters; 30 when the
     * parameter is absent.
     */
    open fun getPenaltySec(): Int =
        data.source.loadParameters().getIntParameter("floor_penalty_sec", 30)

    open fun presentAd(): MediationAd? {
        val preparedAd = ad

        if (preparedAd != null && isDebugLogEnabled(Log.VERBOSE)) {
            debug(preparedAd.sourceName + ": Prepare Ad to present", Log.VERBOSE)
        }

        // A single ad stays attached with status 11 so isLoadBlocked can check whether it is still
        // in use; any other ad is handed over and forgotten.
        if (preparedAd is MediationSingleAd) {
            currentStatus = 11
        } else {
            ad = null
            currentStatus = 2
        }
        loadingError = null
        // The bid response is cleared on every call, even when no ad was ready.
        request.bidResponse = null
        return preparedAd
    }

    fun isAdLoading(): Boolean {
        return currentStatus >= 10
    }

    fun isLoadBlocked(): Boolean {
        return when {
            // A single ad still in use blocks loading; once released it is destroyed and loading
            // is allowed.
            currentStatus == 11 -> {
                val instance = ad as? MediationSingleAd
                if (instance?.isInstanceInUse == true) {
                    if (isDebugLogEnabled(Log.VERBOSE)) {
                        debug(instance.sourceName + ": Skipped as Single Ad in use", Log.VERBOSE)
                    }
                    return true
                }
                destroyAd()
                return false
            }

            isAdLoading() -> true
            else -> {
                // A zero deadline means no penalty; otherwise loading stays blocked until the
                // clock passes it, and the logged remainder is in milliseconds.
                val penaltyUntil = request.penaltyUntil
                if (penaltyUntil != 0L) {
                    val penaltySec = penaltyUntil - System.currentTimeMillis()
                    if (penaltySec > 0) {
                        debug("Skipped with penalty $penaltySec ms", Log.VERBOSE)
                        return true
                    }
                }
                return false
            }
        }
    }

    fun applyErrorPenalty(error: AdError?, fixedPenalty: Boolean) {
        loadingError = error
        // Ignore mode survives every load result; any other status returns to ready.
        if (currentStatus != 16) currentStatus = 2
        if (error == null) {
            request.penaltyUntil = 0
            retryDelaySec = -1
            return
        }

        // Each deadline is an absolute time in milliseconds: code 1 sets none, codes 2 and 6 wait
        // 600000 ms, code 8 waits 600000 ms under a strict timeout policy and 10000 ms otherwise,
        // code 9 waits 10000 ms, and code 10 also sends an error report before waiting 600000 ms.
        val penaltyUntil = when (error.code) {
            1 -> {
                0L
            }
            2, 6 -> {
                System.currentTimeMillis() + 600000
            }
            8 -> {
                val time = System.currentTimeMillis()
                if (AppServices.timeoutPolicy.isStrict()) {
                    time + 600000
                } else {
                    time + 10000
                }
            }
            9 -> {
                System.currentTimeMillis() + 10000
            }
            10 -> {
                CASHandler.work(AdErrorReport(
                    4,
                    request.unitId,
                    request.format,
                    data,
                    error
                ))
                System.currentTimeMillis() + 600000
            }
            else -> {
                // Apply "Increasing penalty time" only if Adapter returns an ordinary error
                if (fixedPenalty || error is AdLoadError) {
                    System.currentTimeMillis() + 600000
                } else {
                    // With the default 30 seconds the first ordinary error waits 40 seconds, then
                    // 53, then 70, each step adding a third and capping at 500; a setting of 0
                    // disables the penalty, and values of 1 or 2 never grow because a third rounds
                    // down to 0.
                    if (retryDelaySec == -1) {
                        retryDelaySec = getPenaltySec()
                    }
                    if (retryDelaySec != 0) {
                        retryDelaySec += retryDelaySec / 3
                        retryDelaySec = minOf(retryDelaySec, 500)
                        System.currentTimeMillis() + retryDelaySec * 1000L
                    } else {
                        // Penalty not set
                        0L
                    }
                }
            }
        }

        // Stored on the request, where isLoadBlocked reads it and toggleIgnoreMode and a success
        // reset it.
        request.penaltyUntil = penaltyUntil
    }

    companion object {
        /** The debugging view that hears the units change, if one is open. */
        @JvmField
        var eventHandler: java.lang.ref.WeakReference<com.velvovik.mediation.api.MediationUnitEventListener>? = null
    }
}

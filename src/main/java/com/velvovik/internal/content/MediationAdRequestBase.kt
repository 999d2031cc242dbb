/*
 * Carries one ad unit's format, unit id, floor and bid response through a mediation adapter, and
 * reports the outcome to a weakly held callback. initAndLoadAd or initAndCollectSignals stores a
 * callback, then initAdapter resolves the unit id and initializes the adapter content that was
 * built with this request. onInitAdSuccess then goes to collectSignals if a signal callback is
 * set, and to loadAdContent otherwise. loadAd runs LoadSourceAd on the main or IO thread, and
 * loadWithAgent builds and runs the loader. Results come back through notifyAdLoaded, onSuccess or
 * onFailure, which clear the matching callback. A later result then finds no callback: a late ad
 * is destroyed and a late failure is recorded. The shared parameters map is read only under lock.
 */
package com.velvovik.internal.content

import android.app.Activity
import android.content.ActivityNotFoundException
import android.util.Log
import com.velvovik.adapters.exchange.api.exceptions.ExchangeApiException
import com.velvovik.internal.AdapterHolder
import com.velvovik.internal.content.nativead.NativeAdRequest2
import com.velvovik.internal.http.TrackingUrlCall
import com.velvovik.internal.http.setUserAgent
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.main.MainAdAdapter
import com.velvovik.internal.mediation.AdapterContent
import com.velvovik.internal.mediation.AdapterManager
import com.velvovik.internal.mediation.InvalidMediationAdapter
import com.velvovik.internal.services.AppServices
import com.velvovik.internal.services.PrivacySettings
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.MediationTargeting
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.api.MediationAdLoadCallback
import com.velvovik.mediation.api.MediationAdSignalCallback
import com.velvovik.mediation.api.MediationInitAdCallback
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdContentRequest
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdLoaderUI
import com.velvovik.mediation.core.MediationAdLoaderWork
import com.velvovik.mediation.core.MediationAdSignalRequest
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationAppOpenAdRequest
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationMutableAdUnitRequest
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdSize
import okhttp3.Request
import org.json.JSONException
import java.lang.ref.WeakReference

/**
 * One object acts as the unit request, the init callback, the signal request and the content
 * request, so adapters get this same instance for every stage.
 */
abstract class MediationAdRequestBase(
    format: AdFormat, casId: String
) : AdRequestBase(casId), MediationAdUnitRequest,
    MediationInitAdCallback, MediationAdSignalRequest,
    MediationMutableAdUnitRequest, MediationAdContentRequest {

    /**
     * Mutable because resolveUnitId switches it to NATIVE when a native-specific unit id is
     * configured for a non-native format.
     */
    final override var format: AdFormat = format
    /**
     * An empty value means not yet resolved. initAdapter fills it from parameters or the unit
     * label, and setSourceId sets it directly for source 33.
     */
    final override var unitId = ""

    /**
     * Null until setSourceId or resolveAdapter assigns it. resolveAdapter then returns this cached
     * value without looking it up again.
     */
    @JvmField
    var adapter: MediationAdapterBase? = null

    /**
     * Stores a WeakReference, so a callback dropped by its owner reads as null, and later results
     * are handled as arriving after the request completed.
     */
    @JvmField
    val loadCallbackHolder = AdapterHolder<MediationAdLoadCallback>(null)
    /**
     * While this holds a live callback, onInitAdSuccess and onFailure take the signal path instead
     * of the load path.
     */
    @JvmField
    val signalCallbackHolder = AdapterHolder<MediationAdSignalCallback>(null)

    /**
     * Logged in loadWithAgent and used by notifyAdLoaded as the CPM of an ad that reports none.
     */
    final override var floor: Double = 0.0
    /**
     * When null, createLoader may try the older agent API, and notifyAdLoaded sets the fallback
     * revenue precision to 2 instead of 1.
     */
    final override var bidResponse: String? = null

    /**
     * Uses the load callback's own tag when it is a DebugUnit. Otherwise it builds "<format label>
     * > <adapter tag>", with a placeholder when no adapter is set.
     */
    final override val logTag: String
        get() = (getLoadCallback() as? DebugUnit)?.logTag ?: buildString {
            append(format.label).append(" > ")
            append(adapter?.logTag ?: "(Adapter not set)")
        }

    final override val uiContext: Activity?
        get() = AppServices.contextService.activityOrNull

    final override val privacy: PrivacySettings
        get() = AppServices.privacySettings

    /**
     * Reports a code 0 failure before returning null, so a caller that gets null only needs to
     * return.
     */
    final override fun requireUIContext(): Activity? = uiContext ?: run {
        onFailure(AdError(0, "Required context (Activity) not found"))
        null
    }

    override val targeting: MediationTargeting
        get() = AppServices.appInfo

    /**
     * Each cast throws ClassCastException when the concrete subclass does not implement the
     * requested interface.
     */
    final override fun forBannerAd(): MediationBannerAdRequest = this as MediationBannerAdRequest
    final override fun forNativeAd(): MediationNativeAdRequest = this as MediationNativeAdRequest
    final override fun forScreenAd(): MediationScreenAdRequest = this as MediationScreenAdRequest

    /**
     * For a format whose field is F and key "x", this reads parameter "F_x". For a
     * MEDIUM_RECTANGLE with mrecSupport and no shared MREC, it reads "F_xmrec" instead. A unit id
     * already resolved answers key "id" directly.
     */
    final override fun getUnitId(key: String, allowQueue: Boolean, mrecSupport: Boolean): String? {
        if (unitId.isNotEmpty() && key == "id") {
            return unitId
        }
        var paramKey = "${format.field}_$key"
        if (mrecSupport && !AdapterRegistry.sharedMrec && format == AdFormat.MEDIUM_RECTANGLE) {
            paramKey = paramKey + "mrec"
        }
        val unitId = getStrParameter(paramKey)
        if (!unitId.isNullOrEmpty()) {
            return unitId
        }
        // With allowQueue false, a missing id returns null without reporting a failure.
        if (allowQueue) {
            onFailure(AdError(
                10, "Required ${format.label} Unit Id not set for key '$key'"
            ))
        }
        return null
    }

    /**
     * The unit's own parameters take priority over the request's base parameters.
     */
    final override fun getParameter(key: String): Any? {
        return unitInfo?.getParameter(key) ?: super.getParameter(key)
    }

    final override fun setSourceId(sourceId: Int) {
        // Source 33 binds the registry fallback unit and the adapter found for casId, and uses
        // "Core" as the unit id.
        if (sourceId == 33) {
            unitInfo = AdapterRegistry.fallbackUnit
            adapter = AdapterRegistry.findAdapter(casId)
            unitId = "Core"
            return
        }
        // Keep the current adapter when it already serves this source
        if (adapter?.config?.adapterId == sourceId) {
            return
        }
        // Dropping unitInfo makes getParameter fall back to the base request parameters for the
        // new source.
        unitInfo = null
        adapter = AdapterManager.getAdapter(sourceId).getAdapter(true)
    }

    /**
     * Accepts any request by default.
     */
    open fun canHandle(request: MediationAdRequestBase): Boolean = true

    /**
     * Copies this request's resolved state into a new native request from the registry, after that
     * request has run processRequest with this as its source.
     */
    fun createNativeAd(): NativeAdRequest2 {
        val request = AdapterRegistry.createNativeRequest(casId, format)
        request.processRequest(this)
        request.unitId = unitId
        request.unitInfo = unitInfo
        request.adapter = adapter
        request.bidResponse = bidResponse
        request.floor = floor
        // parameters may be changed by other threads, so it is read under the same lock that
        // initAdapter and notifyAdLoaded use.
        synchronized(lock) {
            request.parameters = parameters
        }
        return request
    }

    /**
     * Returns null both when no callback was set and when the weakly held callback has been
     * collected.
     */
    fun getLoadCallback(): MediationAdLoadCallback? {
        return loadCallbackHolder.reference?.get()
    }

    fun setLoadCallback(callback: MediationAdLoadCallback?) {
        loadCallbackHolder.reference = if (callback != null) WeakReference(callback) else null
    }

    fun setSignalCallback(callback: MediationAdSignalCallback?) {
        signalCallbackHolder.reference = if (callback != null) WeakReference(callback) else null
    }

    final override fun initAndCollectSignals(callback: MediationAdSignalCallback) {
        // The callback must be stored before initAdapter, because onInitAdSuccess picks signals or
        // loading by which callback is present.
        setSignalCallback(callback)
        initAdapter()
    }

    final override fun initAndLoadAd(callback: MediationAdLoadCallback) {
        setLoadCallback(callback)
        initAdapter()
    }

    final override fun onInitAdSuccess() {
        // A live signal callback takes priority, so a request that holds both kinds of callback
        // collects signals first.
        val signalCallback = signalCallbackHolder.reference?.get()
        if (signalCallback != null) {
            collectSignals(signalCallback)
        } else {
            loadAdContent()
        }
    }

    final override fun onInitAdFailure(error: AdError) {
        onFailure(error)
    }

    final override fun loadAdContent() {
        val callback = getLoadCallback()
        // A missing callback means nobody waits for the result, so only a null error is recorded
        // in the main adapter's format state.
        if (callback == null) {
            debug("Callback lost due loading process", 6)
            storeLoadError(null)
            return
        }
        loadAd(callback)
    }

    fun initAdapter() {
        // resolveAdapter has already reported the failure when it returns null.
        val adapter = resolveAdapter() ?: return
        val config = adapter.config
        if (unitId.isEmpty()) {
            // These sources use the unit label as Unit Id, others look up the key "id"
            val requiredKey = when (config.adapterId) {
                2, 7, 13, 26, 31, 33 -> null
                else -> "id"
            }
            if (requiredKey == null) {
                unitId = unitLabel
            } else {
                val keyFromSource = when (config.adapterId) {
                    // Adapters with custom Unit Id key
                    0 -> "AdUnit"
                    1, 4, 10 -> "PlacementID"
                    5 -> "zoneID"
                    else -> null
                }
                // The adapter-specific key is tried first, and "id" is the fallback.
                if (keyFromSource == null || !resolveUnitId(config, keyFromSource)) {
                    if (!resolveUnitId(config, requiredKey)) {
                        onFailure(AdError(
                            10,
                            "Required ${format.label} Unit Id not set for key '${keyFromSource ?: requiredKey}'"
                        ))
                        return
                    }
                }
            }
        }
        try {
            // Pass creating parameters to adapter content
            val content = config.requestInit(casId, this) ?: return
            // Only the first request sets the config's unitInfo. Later requests leave it
            // unchanged.
            if (config.unitInfo == null) {
                config.unitInfo = unitInfo
            }
            synchronized(lock) {
                // Copy request options to unit config params
                parameters?.let { params ->
                    for ((key, value) in params) {
                        content.setParameter(key, value)
                    }
                }
            }
            // The content was created with this request, which implements MediationInitAdCallback,
            // as its init callback.
            content.initialize()
        } catch (e: Throwable) {
            // Any throwable during content setup or initialization becomes a load failure instead
            // of propagating.
            onFailure(AdLoadError("Initialize adapter exception", e))
        }
    }

    fun failNotImplemented() {
        onFailure(AdError(10, "Format not implemented"))
    }

    /**
     * Returns true and sets unitId from the first non-null parameter found. A native-specific key
     * is checked first, then the format key with an optional MREC suffix.
     */
    fun resolveUnitId(sourceConfig: AdapterContent, requiredKey: String): Boolean {
        var unitValue: Any?
        // Pass first Native Ad Unit Id if available
        if (format != AdFormat.NATIVE) {
            // Example: format field F, native field N and key "id" give "F_N_id". Ad views also
            // try "F_Nid".
            var nativeRequiredKey = "${format.field}_${AdFormat.NATIVE.field}_$requiredKey"
            unitValue = getParameter(nativeRequiredKey)
            if (unitValue == null && format.isAdView() && requiredKey == "id") {
                nativeRequiredKey = "${format.field}_${AdFormat.NATIVE.field}$requiredKey"
                unitValue = getParameter(nativeRequiredKey)
            }
            if (unitValue != null) {
                // From here on the request is treated as native: later keys, createLoader dispatch
                // and the error slot all follow the new format.
                format = AdFormat.NATIVE
            }
        } else {
            unitValue = null
        }

        if (unitValue == null) {
            var nameSuffix = ""
            if (!AdapterRegistry.sharedMrec && format == AdFormat.MEDIUM_RECTANGLE) {
                // The listed adapters use a separate MREC unit by default. The "uniq_mrec"
                // parameter overrides this default with 1 or 0.
                val defMode = when (sourceConfig.adapterId) {
                    1, 5, 11, 14, 16, 24, 19, 20, 27, 28, 29 -> 1
                    else -> 0
                }
                val mrecKey = "uniq_mrec"
                if (sourceConfig.getIntParameter(mrecKey, defMode) == 1) {
                    // Separate Unit Id for MREC
                    nameSuffix = "mrec"
                }
            }
            unitValue = getParameter("${format.field}_${requiredKey}$nameSuffix")
        }
        if (unitValue != null) {
            // Non-string values are accepted through toString.
            unitId = unitValue.toString()
            return true
        }
        return false
    }

    final override fun loadAd(callback: MediationAdLoadCallback) {
        // The callback is stored first, so every early failure below reaches it.
        setLoadCallback(callback)
        val adapter = adapter
        if (adapter == null) {
            onFailure(AdLoadError("Not set required info to load ad", Error()))
            return
        }
        // When a main adapter is still initializing, loading restarts later from
        // RestartLoadAfterInit instead of running now.
        if (adapter is MainAdAdapter && (callback as? AdContentLoader)?.waitInit == true) {
            callback.debug("Restart load process after Main adapter initialized", 2)
            CASHandler.post(Runnable { RestartLoadAfterInit(callback, adapter, this) })
            return
        }
        val runnable = Runnable { LoadSourceAd(this) }
        val content = adapter.config
        // Default bit mask of formats loaded on the UI thread for the source
        val defUIValue = when (content.adapterId) {
            10 -> format.bit
            2, 26 -> if (format.isAdView()) 0 else format.bit
            0, 28 -> if (format == AdFormat.NATIVE) 0 else format.bit
            else -> 0
        }
        val bit = format.bit
        // (parameter and bit) == bit tests this format's bit. Example: for adapterId 10 with no
        // "in_ui_load" parameter, the default is format.bit, so loading runs on the main thread.
        // For adapters 2 or 26 with an ad view, the default is 0, so it runs on IO unless the
        // parameter sets that bit.
        val isUILoad = content.getIntParameter("in_ui_load", defUIValue) and bit == bit
        if (isUILoad) {
            CASHandler.main(runnable)
        } else {
            CASHandler.postIO(runnable)
        }
    }

    final override fun collectSignals(callback: MediationAdSignalCallback) {
        // Stored before dispatch, and set again in StartSignalCollection.
        setSignalCallback(callback)
        val adapter = resolveAdapter() ?: return
        val runnable = Runnable { StartSignalCollection(this, adapter, callback) }

        val content = adapter.config
        // Unlike loading, this is a plain 0/1 flag and not a format bit mask. Non-UI collection is
        // posted with CASHandler.post and not on IO.
        val defUIValue = if (content.adapterId == 10) 1 else 0
        val isUICollect = content.getIntParameter("in_ui_signals", defUIValue) == 1
        if (isUICollect) {
            CASHandler.main(runnable)
        } else {
            CASHandler.post(runnable)
        }
    }

    /**
     * Returns the cached adapter, or gets one from the unit's source and caches it. Both failure
     * cases are reported before null is returned.
     */
    fun resolveAdapter(): MediationAdapterBase? {
        adapter?.let { return it }
        val caller = unitInfo?.source

        val adapter = caller?.getAdapter(true)
        if (adapter == null) {
            onFailure(AdLoadError("Not set required info to load ad", Error()))
            return null
        } else if (adapter === InvalidMediationAdapter) {
            onFailure(AdError(7))
            return null
        }
        this.adapter = adapter
        return adapter
    }

    fun loadWithAgent(agent: MediationAgent?) {
        // The callback is checked again on the worker thread, because it is weakly held and may
        // have been collected since dispatch.
        if (getLoadCallback() == null) {
            debug("Callback lost due loading process", 6)
            storeLoadError(null)
            return
        }
        val adapter = resolveAdapter() ?: return
        if (isDebugLogEnabled(3)) {
            val price = AppServices.decimalFormat.format(floor)
            val threadName = if (CASHandler.isMainThread()) "UI" else "BG"
            // Logs at most the first 40 characters of the bid, with newlines removed and "..."
            // appended.
            val bid = bidResponse?.take(40)?.replace("\n", "")?.plus("...") ?: ""
            debug("Load Ad [$unitId; \$$price; $threadName; $bid]", 3)
        }
        // Sets the start time used by elapsedTime() in later success and signal logs.
        loadStartTime = System.currentTimeMillis()
        // A caller-supplied agent is used as is. Otherwise createLoader builds one, and any
        // exception from it ends the load as a reported failure.
        val loader: MediationAdLoader? = agent ?: try {
            createLoader(adapter)
        } catch (e: ActivityNotFoundException) {
            onFailure(AdError(0, "Required context (Activity) not found"))
            return
        } catch (e: Throwable) {
            onFailure(AdLoadError("Adapter loader exception", e))
            return
        }
        // onAdLoadBegin is called even when no loader was produced.
        getLoadCallback()?.onAdLoadBegin(this, loader)
        if (loader != null) {
            if (loader is MediationAd) {
                applySourceInfo(loader)
            }
            // A loader may implement both the work and UI interfaces. Its work part runs here on
            // the current thread, and its UI part is then posted to the main thread.
            if (loader is MediationAdLoaderWork) {
                try {
                    loader.loadAd(this)
                } catch (e: ActivityNotFoundException) {
                    onFailure(AdError(0, "Required context (Activity) not found"))
                    return
                } catch (e: Throwable) {
                    onFailure(AdLoadError("Loader Work exception", e))
                    return
                }
            }
            if (loader is MediationAdLoaderUI) {
                CASHandler.main(Runnable { RunUILoader(loader, this) })
            }
        }
    }

    @Throws(ExchangeApiException::class, JSONException::class)
    open fun createLoader(adapter: MediationAdapterBase): MediationAdLoader? {
        if (adapter is MediationAdapter) {
            val info = unitInfo
            var agent: MediationAgent? = null
            // Obsolete agent API, used only without a bid response
            if (bidResponse == null && info != null) {
                agent = try {
                    // Format values 0 and 6 cast to MediationBannerAdRequest for adSize. Value 5
                    // uses the fixed MEDIUM_RECTANGLE size.
                    when (format.value) {
                        0 -> adapter.initBanner(info, (this as MediationBannerAdRequest).adSize)
                        1 -> adapter.initInterstitial(info)
                        2 -> adapter.initRewarded(info)
                        5 -> adapter.initBanner(info, AdSize.MEDIUM_RECTANGLE)
                        6 -> adapter.initBanner(info, (this as MediationBannerAdRequest).adSize)
                        else -> null
                    }
                } catch (e: NotImplementedError) {
                    null
                } catch (e: Throwable) {
                    debug("(Obsolete) Create agent failed ${Log.getStackTraceString(e)}", 3)
                    null
                }
            }
            if (agent != null) {
                return agent
            }
        }
        // Values 0, 5 and 6 share the banner request, and any other value reports "Format not
        // implemented".
        return when (format.value) {
            0, 5, 6 -> adapter.loadAd(this as MediationBannerAdRequest)
            1 -> adapter.loadAd(this as MediationInterstitialAdRequest)
            2 -> adapter.loadAd(this as MediationRewardedAdRequest)
            3 -> adapter.loadAd(this as MediationAppOpenAdRequest)
            4 -> adapter.loadAd(this as MediationNativeAdRequest)
            else -> {
                failNotImplemented()
                null
            }
        }
    }

    fun storeLoadError(error: AdError?) {
        // Nothing is recorded when no main adapter is registered for casId.
        val mainAdapter = AdapterRegistry.findAdapter(casId) ?: return
        // Ad views share one slot
        val index = if (format.isAdView()) 0 else format.value
        var state = mainAdapter.formatStates[index]
        // Each slot's state is created lazily on the first error for that slot.
        if (state == null) {
            state = FormatLoadState()
            mainAdapter.formatStates[index] = state
        }
        state.record(this, error)
    }

    /**
     * Fills in an empty unit id on the ad, and replaces source id 33 with the unit's source id or,
     * without unit info, the adapter's id.
     */
    fun applySourceInfo(ad: MediationAd) {
        if (ad.unitId.isEmpty()) {
            ad.unitId = unitId
        }
        if (ad.sourceId == 33) {
            val sourceInfo = unitInfo
            if (sourceInfo != null) {
                ad.sourceId = sourceInfo.source.id
                return
            }
            adapter?.let { ad.sourceId = it.config.adapterId }
        }
    }

    final override fun onSuccess(signalsData: String) {
        // Cancels the pending timeout that StartSignalCollection scheduled.
        cancelJob()
        val callback = signalCallbackHolder.reference?.get()
        if (callback != null) {
            // Cleared before the callback runs, so any later success or failure for this
            // collection finds no callback.
            setSignalCallback(null)
            if (isDebugLogEnabled(3)) {
                debug("Signals [${elapsedTime()} ms]: ${signalsData.replace('\n', ' ')}", 3)
            }
            // Exceptions thrown by the callback are logged and not rethrown.
            try {
                callback.onSignalAdSuccess(signalsData)
            } catch (e: Throwable) {
                debug("Signal success ${Log.getStackTraceString(e)}", 6)
            }
        } else {
            debug("Collect signals success but callback is not set", 5)
        }
    }

    final override fun onFailure(error: AdError) {
        // The signal path returns early and leaves the load callback untouched.
        val signalCallback = signalCallbackHolder.reference?.get()
        if (signalCallback != null) {
            super.onFailure(error)
            setSignalCallback(null)
            try {
                signalCallback.onSignalAdFailure(error)
            } catch (e: Throwable) {
                debug("Signal failure ${Log.getStackTraceString(e)}", 6)
            }
            return
        }
        super.onFailure(error)
        val callback = getLoadCallback()
        // A failure with no callback left is only recorded as a null error for the format.
        if (callback == null) {
            debug("Ad load failure after request completed", 6)
            storeLoadError(null)
            return
        } else if (error.code != 8) {
            setLoadCallback(null)
        }

        // Send the loss notice unless the URL still holds the auction macro
        getServerParameter("cas_loss_url")?.toString()?.let { fullLoss ->
            if (!fullLoss.contains("\${AUCTION_LOSS}")) {
                debug("Loss notice on load content failed", 2)
                TrackingUrlCall(Request.Builder().url(fullLoss).setUserAgent(), this).run()
            }
        }
        try {
            // Rewrite error on Configuration not valid
            var localError = error
            val caller = unitInfo
            // Code 10 errors from a real unit are rewritten into a configuration message naming
            // the source. Source 33 and labels starting with "Core" are left as they are.
            if (caller != null && error.code == 10
                && caller.source.id != 33
                && !caller.label.startsWith("Core")
            ) {
                val message = "Invalid configuration ${caller.source.name}: " +
                        "${error.message} Please contact support with CAS ID for assistance."
                localError = AdError(10, message)
            }
            callback.onAdLoadFailure(this, localError)
        } catch (e: Throwable) {
            debug("Load failure ${Log.getStackTraceString(e)}", 6)
        }
    }

    /**
     * Delivers a loaded ad. If the callback is already gone, the ad is destroyed so it is not
     * leaked.
     */
    fun notifyAdLoaded(ad: MediationAd, request: MediationAdUnitRequest?) {
        cancelJob()
        applySourceInfo(ad)
        val callback = getLoadCallback()
        if (callback == null) {
            if (isDebugLogEnabled(6)) {
                debug("${ad.sourceName}: Ad loaded after request completed. " +
                                "Ad destroying cause request callback not set.", 6)
            }
            try {
                ad.destroy()
            } catch (e: Throwable) {
                debug("On Destroy ad ${Log.getStackTraceString(e)}", 6)
            }
            return
        }

        // The server creative id is used only when the ad reports none.
        val bid = getServerParameter("cas_bid_crid") as? String
        if (bid != null && ad.creativeId == null) {
            ad.creativeId = bid
        }

        synchronized(lock) {
            // Copy unit options to loaded Ad content
            parameters?.let { params ->
                if (params.isNotEmpty()) {
                    // Options are copied only into extras the ad already provides.
                    ad.extras?.let { extras ->
                        for ((key, value) in params) {
                            extras.setParameter(key, value)
                        }
                    }
                }
            }

            val adUnitInfo = unitInfo
            // Label data is attached only when the ad has no extras and is not a bid. It holds a
            // snapshot of the parameters, or null when there are none.
            if (adUnitInfo != null && ad.extras == null && ad !is MediationAdBid) {
                // Attach unit label data to the ad
                val data = parameters.let { params ->
                    if (params != null && params.isNotEmpty()) HashMap(params) else null
                }
                if (adUnitInfo.source.id == ad.sourceId) {
                    ad.extras = UnitLabelData(data,
                        adUnitInfo.label, "cas", adUnitInfo.source
                    )
                } else { // Ad source differs from the unit source
                    val altSource = AdapterManager.getAdapter(ad.sourceId)
                    // When the ad's source differs from the unit's source, the label "Lost" is
                    // used with the adapter for the ad's source.
                    ad.extras = UnitLabelData(data, "Lost", "cas", altSource)
                }
            }
        }
        // An ad with zero CPM and non-zero precision takes the floor as its CPM. Precision becomes
        // 2 without a bid response and 1 with one.
        if (ad.costPerMille == 0.0 && ad.revenuePrecision != 0
            && ad !is MediationAdBid) {
            ad.costPerMille = floor
            ad.revenuePrecision = if (bidResponse == null) 2 else 1
        }

        if (isDebugLogEnabled(3)) {
            var message = "${ad.sourceName}: "
            message += if (ad is MediationAdBid) "Bid " else "Content loaded "
            message += "$${AppServices.decimalFormat.format(ad.costPerMille)}"
            message += " [${elapsedTime()} ms]"
            debug(message, 3)
        }
        // Cleared before success is delivered, so a later failure or duplicate load finds no
        // callback.
        setLoadCallback(null)
        // An explicit request argument is reported to the callback in place of this request.
        callback.onAdLoadSuccess(request ?: this, ad)
    }

    /**
     * Called by createNativeAd on the new native request, with this request as the source to copy
     * from.
     */
    abstract fun processRequest(request: MediationAdRequestBase)

    companion object {
        @Suppress("FunctionName")
        @JvmStatic
        fun LoadSourceAd(request: MediationAdRequestBase) {
            // Any throwable from the load path becomes a reported load failure.
            try {
                request.loadWithAgent(null)
            } catch (e: Throwable) {
                request.onFailure(AdLoadError("Load source ad failed", e))
            }
        }

        @Suppress("FunctionName")
        @JvmStatic
        fun StartSignalCollection(request: MediationAdRequestBase,
                                  adapter: MediationAdapterBase,
                                  signalCallback: MediationAdSignalCallback) {
            // The callback is set again because this runs later, possibly on another thread.
            request.setSignalCallback(signalCallback)
            request.loadStartTime = System.currentTimeMillis()
            if (request.isDebugLogEnabled(3)) {
                val threadName = if (CASHandler.isMainThread()) "UI" else "BG"
                request.debug("Collect signals [${request.unitId}; $threadName]", 3)
            }

            try {
                adapter.collectSignals(request)
                // A callback still set after collectSignals returns means no result arrived
                // synchronously. Any earlier job is cancelled and the request itself is posted
                // with a 3000 ms delay. onSuccess cancels that job when signals arrive.
                if (request.signalCallbackHolder.reference?.get() != null) {
                    request.cancelJob()
                    // Signals timeout in milliseconds
                    CASHandler.post(3000, request)
                }
            } catch (e: ActivityNotFoundException) {
                request.onFailure(AdError(0,
                    "Required context (Activity) not found"))
            } catch (e: Throwable) {
                request.onFailure(AdLoadError("Collect signals exception", e))
            }
        }

        @Suppress("FunctionName")
        @JvmStatic
        fun RestartLoadAfterInit(callback: MediationAdLoadCallback,
                                 adapter: MediationAdapterBase,
                                 request: MediationAdRequestBase) {
            (callback as AdContentLoader).selectLoader(adapter as MainAdAdapter)
            request.run {
                setLoadCallback(callback)
                initAdapter()
            }
        }

        @Suppress("FunctionName")
        @JvmStatic
        fun RunUILoader(loader: MediationAdLoader, request: MediationAdRequestBase) {
            // Runs on the main thread, posted from loadWithAgent. Exceptions from the UI loader
            // become reported failures.
            try {
                (loader as MediationAdLoaderUI).loadAdUI(request)
            } catch (e: ActivityNotFoundException) {
                request.onFailure(AdError(0,
                    "Required context (Activity) not found"))
            } catch (e: Throwable) {
                request.onFailure(AdLoadError("Loader UI exception", e))
            }
        }
    }
}

/*
 * Loads one ad of a given format through the mediation layer, then hands the outcome to a subclass
 * through onAdReady or onLoadFailed. A call to load checks the global retry delay, and
 * scheduleLoad then posts loadAd. loadAd marks the loader busy, stores format or banner-size
 * settings, picks a unit with selectLoader and enqueues itself on the adapter's AdLoadQueue.
 * Results come back through the MediationAdLoadCallback methods, which either deliver the ad after
 * a delay or log the failure, drop or penalize the unit and retry. The loading and loaded flags,
 * loadJob and loadMode are shared across all these paths, and each new job cancels the one before
 * it.
 */
package com.velvovik.internal.content

import android.content.Context
import android.util.Log
import com.velvovik.internal.content.nativead.NativeAdRequest2
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.main.MainAdAdapter
import com.velvovik.internal.main.AdsConfig
import com.velvovik.internal.mediation.InvalidMediationAdapter
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.internal.services.AdErrorReport
import com.velvovik.internal.services.AdSettingsStore
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.api.MediationAdLoadCallback
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.velvovik.sdk.base.CASJob
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.android.CAS
import java.lang.ref.WeakReference

/**
 * Subclasses supply onLoadFailed, onAdReady and optionally selectMediation. The request object is
 * reused across attempts, and its unit, adapter and bid response are cleared whenever a unit is
 * abandoned.
 */
abstract class AdContentLoader(context: Context?, @JvmField val request: NativeAdRequest2) :
    MediationAdLoadCallback {

    @JvmField
    var context: Context? = context

    /**
     * The single pending delayed task, either an AutoRetryTask or the AdLoadedTask. Anything that
     * schedules a new task cancels this one first.
     */
    @JvmField
    var loadJob: CASJob? = null
    /**
     * Multiplier for the scheduleReload backoff. It is reset to 0 on error codes 1 and 7, and
     * reloads stop once it passes 50.
     */
    @JvmField
    var retryCount = 0
    @JvmField
    var loading = false
    /**
     * Once true, loadAd and scheduleReload both return without doing anything.
     */
    @JvmField
    var loaded = false
    @JvmField
    var adLoader: MediationAdLoader? = null
    @JvmField
    var loadMode: Int = 0
    /**
     * Stays true until selectLoader finds the adapter initialized. While it is true, every loadAd
     * reattaches the context and selects the unit again.
     */
    @JvmField
    var waitInit = true
    /**
     * Automatic reloads apply only to ad view formats, and never when the global loading mode is
     * 5.
     */
    @JvmField
    var autoReload: Boolean = request.format.isAdView()
            && CAS.settings.loadingMode != 5

    override val logTag: String
        get() = request.format.label

    final override fun onAdLoadBegin(request: MediationAdUnitRequest, adLoader: MediationAdLoader?) {
        // Kept so that a later failure can destroy the pending loader.
        this.adLoader = adLoader
    }

    final override fun onAdLoadFailure(request: MediationAdUnitRequest, error: AdError) {

        debug(this, "Failed: $error", 5)
        var reason = 0
        // Cleared first so that the retries below, which call loadAd, are not blocked by its
        // in-progress guard.
        loading = false

        // Release the pending loader unless the error code is 8
        if (error.code != 8) {
            try {
                (adLoader as? MediationAd)?.destroy()
            } catch (e: Throwable) {
                debug(this, "On Destroy ad ${Log.getStackTraceString(e)}", Log.ERROR)
            }
            adLoader = null
        }

        loadJob?.cancelJob()
        loadJob = null

        // The event gets the error code, the latency since the request started and a load_mode
        // letter. A mode outside 0 to 3 leaves out the load_mode key.
        val adapter = AdapterRegistry.findAdapter(request.casId)
        if (adapter != null) {
            adapter.auction.getLoadEventLog(1)?.let { log ->
                log.setFormat(this.request.format)
                val json = log.json
                json.key("error_code")
                json.value(error.code)
                json.key("latency")
                json.value(this.request.elapsedTime())
                val mode = when (loadMode) {
                    0 -> "M"
                    1 -> "A"
                    2 -> "R"
                    3 -> "I"
                    else -> null
                }
                if (mode != null) {
                    json.key("load_mode")
                    json.value(mode)
                }
                CASHandler.work(log)
            }
        }

        // Here `request` is the callback parameter, not the field. Codes 2 and 6 on a unit-backed
        // request clear the unit and post handleLoadFailure, and the early return skips the reload
        // and report below.
        when (error.code) {
            1, 7 -> retryCount = 0

            2, 6 -> {
                val mediation = (request as? MediationAdRequestBase)?.unitInfo
                if (mediation != null) {
                    val adRequest = this.request
                    adRequest.unitInfo = null
                    adRequest.adapter = null
                    adRequest.bidResponse = null
                    val format = adRequest.format
                    CASHandler.post { handleLoadFailure(mediation, adapter, format, error, this) }
                    return
                }
            }

            // These codes keep reason at 0, so they go straight to the reload and report path.
            8, 9 -> {}

            10 -> {
                // Code 10 drops the unit only when its label starts with Core.
                if (request.unitLabel.startsWith("Core")) {
                    reason = 4
                }
            }

            else -> {
                // Any other code drops a bid unit with reason 8, or a unit whose error was raised
                // locally as an AdLoadError with reason 16.
                if (request.bidResponse != null) {
                    reason = 8
                } else if (error is AdLoadError) {
                    reason = 16
                }
            }
        }

        // A nonzero reason for a unit-backed request sends an error report, clears the unit and
        // retries at once in mode 3. The subclass hears nothing in this case.
        if (reason != 0) {
            val mediation = (request as? MediationAdRequestBase)?.unitInfo
            if (mediation != null) {
                CASHandler.work(
                    AdErrorReport(
                        reason, (request as MediationAdRequestBase).casId, this.request.format, mediation, error
                    )
                )
                val adRequest = this.request
                adRequest.unitInfo = null
                adRequest.adapter = null
                adRequest.bidResponse = null
                loadMode = 3
                scheduleLoad()
                return
            }
        }

        // The fallback path: a backoff reload if enabled, the error stored on the request, and
        // onLoadFailed called on the main thread.
        if (autoReload) {
            scheduleReload()
        }
        setError(error)
        reportFailure(error)
    }

    override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        loadJob?.cancelJob()

        // A bid only wins the auction, and its content still has to load. loading stays true, and
        // this loader is set as the callback, so the content result comes back through these same
        // two methods. An exception thrown by loadAdContent is treated as a failure.
        if (ad is MediationAdBid) {
            if (isDebugLogEnabled(this, 2)) {
                debug(this, "${ad.sourceName}: Loaded bid, init load ad content", 2)
            }
            (request as MediationAdRequestBase).setLoadCallback(this)
            val contentRequest = MediationAdFactory.buildRequest(ad, this, request)
            try {
                ad.loadAdContent(contentRequest, 0.0, 33)
            } catch (e: Throwable) {
                onAdLoadFailure(contentRequest, AdLoadError("Load ad content", e))
            }
            return
        }

        adLoader = null
        loading = false
        loaded = true

        setError(null)

        // The ad is delivered through AdLoadedTask on the main thread after getRetryDelay ms. The
        // weak reference lets the loader be collected while that task waits.
        val delay = getRetryDelay()
        if (delay > 0) {
            debug(this, "Wait of loaded callback after $delay ms", 3)
        }
        val reference = WeakReference(this)
        loadJob = CASHandler.main(delay, AdLoadedTask(reference, ad))
    }

    open fun setError(error: AdError?) {
        request.storeLoadError(error)
    }

    fun reportFailure(error: AdError) {
        CASHandler.main { notifyAdFailed(this, error) }
    }

    abstract fun onLoadFailed(error: AdError)

    open fun getRetryDelay(): Int = AppServices.loadDelay()

    abstract fun onAdReady(ad: MediationAd)

    /**
     * A period over 60000 ms means loading is held back. For example, with a period of 90000 an
     * auto-reloading view retries in 30000 ms. Otherwise it fails with code 11, and the logged
     * minutes are (90000-60000)/60000, which is 0 by integer division.
     */
    open fun load(context: Context?, mode: Int) {
        val period = getRetryDelay()
        loadMode = mode
        if (period > 60000) {
            if (autoReload) {
                val requestDelay = period - 60000
                if (!loaded) {
                    debug(this, "Wait of automatic load ad after $requestDelay ms", 3)
                    loadJob?.cancelJob()
                    val reference = WeakReference(this)
                    loadJob = CASHandler.post(requestDelay, AutoRetryTask(reference))
                }
            } else {
                debug(this, "Load ad will be available in ${(period - 60000) / 60000} minutes", 3)
                reportFailure(AdError(11))
            }
            return
        }
        if (context != null) {
            this.context = context
        }
        debug(this, "Load ad instance [Mode $mode]", 3)
        scheduleLoad()
    }

    fun scheduleLoad() {
        // Posted rather than called directly, so loadAd runs through CASHandler.
        CASHandler.post { loadCurrentFormat(this) }
    }

    open fun loadAd(format: AdFormat) {
        // Repeat calls are ignored while a load is running or after an ad is loaded.
        if (loading || loaded) {
            debug(this, "Loading Ad in progress, please wait for the load response", 3)
            return
        }
        if (request.casId.isEmpty()) {
            onAdLoadFailure(
                request, AdError(
                    10,
                    "The CAS ID cannot be empty. You can use `BuildConfig.APPLICATION_ID` to set CAS ID for your application or `CAS.TEST_ID` to test integration."
                )
            )
            return
        }

        loadJob?.cancelJob()
        loadJob = null

        loading = true
        val request = request
        // A new format makes the old unit and loader name invalid.
        if (request.format != format) {
            request.unitInfo = null
            request.loaderName = ""
            request.format = format
        }
        val services = AppServices
        if (waitInit) {
            context?.let {
                services.attach(it)
            }
        }
        context = null
        if (services.appInfo.application == null) {
            onAdLoadFailure(request, AdError("Application context not found"))
            return
        }

        val adapter = AdapterRegistry.getOrCreateAdapter(request.casId)
        if (waitInit || request.unitInfo == null) {
            // Store format to settings
            if (format.isAdView() && request is MediationBannerAdRequest) {
                val preferences = services.preferences()
                val size = request.adSize
                // Builds a bitmask from the size id bit and the size kind. For example, adSizeId 1
                // that is adaptive gives 2 or 8, which is 10, and adSizeId 3 inline gives 0 or 48,
                // which is 48.
                val i = when (request.adSizeId) {
                    0 -> 1
                    1 -> 2
                    2 -> 4
                    else -> 0
                }
                val size2 = i or when {
                    size.isAdaptive() -> 8
                    size.isInline() -> if (request.adSizeId == 3) 48 else 32
                    else -> 0
                }
                AdSettingsStore.saveBannerSize(preferences, size2, request.casId)
            } else {
                AdSettingsStore.saveFormat(services.preferences(), format.bit, request.casId)
            }
            selectLoader(adapter)
        }

        if (adapter.initSettings == null) {
            debug(services, "Ad load was called before CAS SDK initialization started", 5)
        }

        // All ad view formats share queue 0, and other formats use their own value as the index.
        val queueIndex = if (format.isAdView()) 0 else format.value
        val loadQueue = adapter.loadQueues[queueIndex] ?: AdLoadQueue().also {
            adapter.loadQueues[queueIndex] = it
        }
        loadQueue.loadAd(this, adapter)
    }

    open fun selectLoader(mainAdapter: MainAdAdapter) {
        // Before initialization the request goes to the fallback unit on the main adapter, and
        // waitInit makes the next loadAd select again.
        val initialized = mainAdapter.isInitialized
        waitInit = !initialized
        if (!initialized) {
            debug(this, "Ads has not been initialized yet", 3)
            request.unitInfo = AdapterRegistry.fallbackUnit
            request.adapter = mainAdapter
            request.loaderName = "Main"
            return
        }
        do {
            val auction = mainAdapter.auction
            val format = request.format
            // Pick the first Core unit of the format, caching the candidates on first use
            val selectedUnit: MediationUnitInfo? = synchronized(auction.lock) {
                val cached = auction.coreUnits[format.value]
                if (cached != null) {
                    cached.firstOrNull()
                } else {
                    val units = ArrayList<MediationUnitInfo>()
                    auction.coreUnits[format.value] = units
                    val weights = auction.config.unitWeights[format.value]
                    if (weights != null && weights.isNotEmpty()) {
                        for (index in weights.indices) {
                            if (weights[index] > 0.0f) {
                                val unit: MediationUnitInfo? = auction.config.units.getOrNull(index)
                                if (unit != null && unit.label.startsWith("Core")) {
                                    units.add(unit)
                                }
                            }
                        }
                        units.firstOrNull()
                    } else {
                        null
                    }
                }
            }
            // With no Core unit the code tries selectMediation, and if that gives nothing it falls
            // back to the main adapter.
            if (selectedUnit == null) {
                val directAdUnit = selectMediation(mainAdapter.auction.config)
                if (directAdUnit != null) {
                    request.unitInfo = directAdUnit
                    request.adapter = directAdUnit.source.getAdapter(true)
                    debug(this, "Select direct ${directAdUnit.source.name} loader", 2)
                } else {
                    request.unitInfo = AdapterRegistry.fallbackUnit
                    request.adapter = mainAdapter
                    request.loaderName = "Main"
                }
                return
            }
            val source = selectedUnit.source
            val base = source.getAdapter(true)
            // A usable adapter ends the loop. Otherwise the unit is disabled in the auction and
            // the loop looks again.
            if (base !== InvalidMediationAdapter) {
                debug(this, "Select core ${selectedUnit.source.name} loader", 3)
                AdapterRegistry.currentCasId = request.casId
                request.unitInfo = selectedUnit
                request.adapter = base
                request.loaderName = ""
                base.config.updateHybridFlow(true)
                return
            }
            debug(this, "Ads configuration requires integration of ${source.name} adapter version ${source.version}. Please contact your account manager for support.", 5)
            mainAdapter.auction.disableUnit(request.format, selectedUnit)
        } while (true)
    }

    open fun selectMediation(config: AdsConfig): MediationUnitInfo? {
        // The default has no direct unit, so the Main fallback is used.
        return null
    }

    fun scheduleReload() {
        // Each retry waits reload_delay_sec × 1000 × retryCount, with 6 seconds as the default.
        // For example, the third retry waits 18000 ms.
        if (retryCount <= 50 && !loaded) {
            retryCount++
            val retryDelay = (AdapterRegistry.findAdapter(request.casId)?.config?.getIntParameter(
                "reload_delay_sec", 6) ?: 6) * 1000
            val delay = retryDelay * retryCount
            if (!loaded) {
                debug(this, "Wait of automatic load ad after $delay ms", 3)
                loadJob?.cancelJob()
                val reference = WeakReference(this)
                loadJob = CASHandler.post(delay, AutoRetryTask(reference))
            }
        }
    }

    companion object {

        private fun loadCurrentFormat(loader: AdContentLoader) {
            loader.loadAd(loader.request.format)
        }

        fun notifyAdFailed(loader: AdContentLoader, e: AdError) {
            try {
                loader.onLoadFailed(e)
            } catch (e: Throwable) {
                debug(loader, "On Ad Failed ${Log.getStackTraceString(e)}", Log.ERROR)
            }
        }

        fun handleLoadFailure(unit: MediationUnitInfo,
                              adapter: MainAdAdapter?,
                              format: AdFormat,
                              e: AdError,
                              loader: AdContentLoader) {
            // A Core unit is disabled in the auction. For other units the source id, when nonzero,
            // penalizes units in both the waterfall and bidding lists. A new load in mode 3
            // follows either way.
            if (unit.label.startsWith("Core")) {
                if (adapter != null) {
                    adapter.auction?.disableUnit(format, unit)
                }
            } else if (adapter != null) {
                val requestLoader = adapter.requestLoaders[format.value]
                if (requestLoader != null) {
                    val penalty = unit.source.id
                    if (penalty != 0) {
                        requestLoader.penalizeUnits(requestLoader.waterfall, penalty, e)
                        requestLoader.penalizeUnits(requestLoader.bidding, penalty, e)
                    }
                }
            }

            loader.loadMode = 3
            loader.loadAd(format)
        }
    }
}

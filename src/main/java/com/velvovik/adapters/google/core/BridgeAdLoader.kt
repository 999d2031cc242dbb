/*
 * Bridges a Google Mobile Ads custom-event load into the mediation SDK. load() reads a floor price
 * from the server parameters, builds a mediation request and starts it with this object as its
 * callback. The SDK then answers through onAdLoadBegin, onAdLoadFailure or onAdLoadSuccess. A
 * non-bid ad priced at or above the floor is wrapped in a MediationAdBridge and handed to Google
 * on the main thread; a bid first starts a second content load that reports back here. Fields are
 * shared across threads behind one ReentrantLock, and loadCallback is taken and cleared before
 * Google is notified on the failure paths, so a later event finds it null; consumeAd lets the
 * owner take the wrapper or release an ad nobody used.
 */
package com.velvovik.adapters.google.core

import android.util.Log
import android.view.View
import com.velvovik.adapters.google.wrapper.MediationAdBridge
import com.velvovik.adapters.google.wrapper.NativeAdContentMapper
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.api.MediationAdLoadCallback
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdSize
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import java.io.Serializable
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.max
import org.json.JSONObject

/** Google's load callback of a custom event, for whichever format it loads. */
internal typealias GMAMediationAdLoadCallback =
    com.google.android.gms.ads.mediation.MediationAdLoadCallback<Any, Any>

/**
 * One bridge serves one Google load; adSize is applied only to the request's banner settings.
 */
internal class BridgeAdLoader(
    private val adIndex: Int,
    private val adFormat: AdFormat,
    private val adSize: AdSize?
) : MediationAdLoadCallback, Serializable {

    override val logTag: String
        get() = adFormat.label + " > Bridge"

    private var adLoader: MediationAdLoader? = null
    private var adRequest: MediationAdUnitRequest? = null
    // Once set, load() refuses new loads and consumeAd returns this wrapper.
    private var adWrapper: MediationAdBridge? = null
    private var floorPrice: Double? = null
    // Sticky: nothing here clears it, so every later load() fails straight away with this error.
    private var loadError: AdError? = null
    private var loadCallback: GMAMediationAdLoadCallback? = null
    // A received ad not yet passed to Google; load() can replay it, and consumeAd releases it.
    private var loadedAd: MediationAd? = null
    private val lock = ReentrantLock()

    override fun onAdLoadBegin(request: MediationAdUnitRequest, adLoader: MediationAdLoader?) {
        this.adLoader = adLoader
    }

    override fun onAdLoadFailure(request: MediationAdUnitRequest, error: com.cleversolutions.ads.AdError) {
        // Re-creates the SDK error as Google's AdError, keeping its code and message under the
        // "com.velvovik" domain.
        val error = AdError(error.code, error.message, "com.velvovik")
        val locked = lock.tryLock()
        loadError = error
        adRequest = null
        adLoader = null
        val callback = loadCallback
        loadCallback = null
        if (locked) lock.unlock()
        callback?.onFailure(error)
    }

    override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        lock.lock()
        adLoader = null
        loadedAd = ad
        val callback = loadCallback
        if (callback == null) {
            lock.unlock()
            if (MediationAdFactory.isDevLogsEnabled()) {
                debug("(D) Ad loaded but load callback is null", 5)
            }
            return
        }
        val floorPrice = floorPrice
        if (floorPrice == null) {
            loadCallback = null
            lock.unlock()
            callback.onFailure(GoogleAdFactory.creator.createLoadError())
            return
        }
        // Example: floor 1.0 with costPerMille 0.8 fails; costPerMille 1.0 passes, since only a
        // strictly lower price is rejected.
        if (ad.costPerMille < floorPrice) {
            loadCallback = null
            lock.unlock()
            if (MediationAdFactory.isDevLogsEnabled()) {
                debug("(D) Skip load ad bellow floor: $floorPrice", 2)
            }
            callback.onFailure(GoogleAdFactory.creator.createLoadError())
            return
        }
        // A bid still lacks content, so loadAdContent runs with a request whose callback is this
        // object; its result re-enters onAdLoadSuccess or onAdLoadFailure while loadCallback is
        // kept set.
        if (ad is MediationAdBid) {
            loadedAd = null
            if (MediationAdFactory.isDevLogsEnabled()) {
                debug("(D) Select loaded bid and try load ad content", 3)
            }
            val contentRequest = MediationAdFactory.buildRequest(ad, this, request)
            adRequest = contentRequest
            // The lock is released before calling into the ad, and adRequest already holds the
            // content request so a repeated load() can resume it.
            lock.unlock()
            try {
                ad.loadAdContent(contentRequest, 0.001, 0)
            } catch (t: Throwable) {
                debug("Load ad content failed " + Log.getStackTraceString(t), 5)
                callback.onFailure(GoogleAdFactory.creator.createLoadError())
                adRequest = null
                loadCallback = null
            }
            return
        }
        // The wrapper becomes the ad's listener before Google sees it; state is cleared under the
        // lock, then Google is notified on the main thread.
        val adWrapper = MediationAdBridge(adFormat, ad).also {
            ad.setListener(it)
        }
        this.adWrapper = adWrapper
        loadCallback = null
        loadedAd = null
        adRequest = null
        lock.unlock()
        CASHandler.main {
            handleLoadedContent(request, adWrapper, callback)
        }
    }

    // Example: floor 2.0 gives 1.5, floor 0.3 gives 0.01, and no floor yet gives 0.0.
    val minBidPrice: Double
        get() = floorPrice?.let { floor -> max(floor - 0.5, 0.01) } ?: 0.0

    fun getAdIndex(): Int = adIndex

    // Returns the wrapper without clearing it; otherwise an unwrapped loaded ad is released and
    // null is returned.
    fun consumeAd(uid: Int): MediationAdBridge? {
        lock.lock()
        adWrapper?.let {
            lock.unlock()
            return it
        }
        loadedAd?.let { ad ->
            adWrapper = null
            if (ad is MediationAdBid) {
                loadedAd = null
                lock.unlock()
                try {
                    val cpm = floorPrice ?: 0.0
                    // A bid is told it lost, with reason 102 and the floor (or 0.0) as the price,
                    // instead of being destroyed.
                    ad.noticeLoss(102, cpm, uid)
                } catch (t: Throwable) {
                    debug("Notice loss " + Log.getStackTraceString(t), 6)
                }
            } else {
                loadedAd = null
                lock.unlock()
                try {
                    ad.destroy()
                } catch (_: Throwable) {
                }
            }
            return null
        }
        lock.unlock()
        return null
    }

    // Accepts both '.' and ',' as the decimal separator.
    private fun parseFloor(value: String?): Double? = if (value == null) null else try {
        // Example: "1,25" fails this parse and becomes 1.25 after the replace; text that fails
        // both parses yields null.
        value.toDouble()
    } catch (_: Throwable) {
        try {
            value.replace(',', '.').toDouble()
        } catch (_: Throwable) {
            null
        }
    }

    fun load(config: MediationAdConfiguration, callback: GMAMediationAdLoadCallback) {
        lock.lock()
        // A wrapper already held means this bridge already delivered an ad, so the new callback
        // gets a failure.
        if (adWrapper != null) {
            lock.unlock()
            if (MediationAdFactory.isDevLogsEnabled()) {
                debug("(D) Skip load with ad already applied in bridge", 3)
            }
            callback.onFailure(GoogleAdFactory.creator.createLoadError())
            return
        }
        loadError?.let {
            lock.unlock()
            if (MediationAdFactory.isDevLogsEnabled()) {
                debug("(D) Skip load with error", 3)
            }
            callback.onFailure(it)
            return
        }
        val bundle = config.serverParameters
        // The floor comes from the "label" server parameter; a missing or unparsable value ends
        // the load with error code 10.
        val strFloor = bundle.getString("label")
        val floorPrice = parseFloor(strFloor)
        if (floorPrice == null) {
            lock.unlock()
            if (MediationAdFactory.isDevLogsEnabled()) {
                debug("(D) Skip load with invalid floor: $strFloor", 3)
            }
            callback.onFailure(AdError(10, "Invalid floor: $strFloor", "com.velvovik"))
            return
        }
        this.floorPrice = floorPrice
        loadCallback = callback
        // A request from an earlier call is still running: the new callback replaces the old one
        // and, if an ad already arrived, it is replayed through onAdLoadSuccess; otherwise the
        // SDK's answer is awaited.
        adRequest?.also { pendingRequest ->
            val ad = loadedAd
            lock.unlock()
            ad?.let { onAdLoadSuccess(pendingRequest, it) }
            return
        }
        val request = try {
            MediationAdFactory.buildRequest(adFormat)
        } catch (t: Throwable) {
            lock.unlock()
            // If building the request throws, Google receives the generic load error.
            loadCallback?.onFailure(GoogleAdFactory.creator.createLoadError())
            return
        }
        lock.unlock()
        adRequest = request

        if (MediationAdFactory.isDevLogsEnabled()) {
            // Only when developer logs are enabled are the server parameters applied to the
            // creator.
            GoogleAdFactory.creator.applyServerParameters(bundle)
        }
        try {
            // Optional JSON in "parameter": with_waterfall defaults to 1, any other value marks
            // the request bid-only, and malformed JSON is ignored.
            val json = bundle.getString("parameter")?.let { JSONObject(it) }
            val canUseCore = json == null || json.optInt("with_waterfall", 1) == 1
            if (!canUseCore) request.setParameter("cas_mediation_bid_only", true)
        } catch (t: Throwable) {
        }
        adSize?.let { request.forBannerAd().adSize = it }
        if (config is MediationNativeAdConfiguration) {
            GoogleAdFactory.creator.applyNativeConfig(request, config)
        }
        request.setSourceId(33)
        // The load result arrives asynchronously through this object's callback methods.
        request.initAndLoadAd(this)
    }

    // Runs on the main thread and converts a loaded ad into the object Google expects for this
    // format.
    private fun handleLoadedContent(
        request: MediationAdUnitRequest,
        adWrapper: MediationAdBridge,
        callback: GMAMediationAdLoadCallback
    ) {
        if (MediationAdFactory.isDevLogsEnabled()) {
            val ad = adWrapper.ad
            if (isDebugLogEnabled(3)) {
                debug(ad.sourceName + ": (D) Loaded ad content", 3)
            }
        }
        try {
            // Ad-view formats get a created view attached to the wrapper; native ads are mapped
            // through NativeAdContentMapper; all other formats pass the wrapper itself.
            val callback: MediationAdCallback = if (adFormat.isAdView) {
                val ad = adWrapper.ad as MediationBannerAd
                val bannerAdSize = request.forBannerAd()
                val adView = ad.createView(bannerAdSize, adWrapper)
                // The view is forced visible before Google receives it.
                if (adView.visibility != View.VISIBLE) {
                    adView.visibility = View.VISIBLE
                }
                adWrapper.setView(adView)
                callback.onSuccess(adWrapper) as MediationAdCallback
            } else if (request.format == AdFormat.NATIVE) {
                callback.onSuccess(NativeAdContentMapper(request.context, adWrapper)) as MediationAdCallback
            } else {
                callback.onSuccess(adWrapper) as MediationAdCallback
            }
            // Google's MediationAdCallback is kept in the wrapper so later ad events can be
            // forwarded to it.
            adWrapper.setCallback(callback)
        } catch (t: Throwable) {
            val ad = adWrapper.ad
            if (isDebugLogEnabled(6)) {
                debug(ad.sourceName + ": Create ad wrapper failed " + Log.getStackTraceString(t), 6)
            }
            // Any failure while creating the view or calling Google fails the load and destroys
            // the ad.
            callback.onFailure(GoogleAdFactory.creator.createLoadError())
            adWrapper.ad.destroy()
        }
    }
}

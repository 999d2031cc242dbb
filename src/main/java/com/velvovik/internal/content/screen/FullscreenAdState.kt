/*
 * Drives one fullscreen format through load, show and dismiss. Loads go through BaseAdController
 * with the shared AdRequestState; their results arrive in onAdReady or onLoadFailed and are
 * broadcast to every LoadCallback in loadEvent. show() checks for an ad already on screen, the
 * interval and readiness, then marks this loader as currentAdState and shows the ad on the main
 * thread. Dismissal or an error clears currentAdState and the ad, and a dismissal also reloads
 * while the loader is enabled.
 */
package com.velvovik.internal.content.screen

import android.app.Activity
import android.content.Context
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdError
import com.velvovik.internal.content.BaseAdController
import com.velvovik.internal.content.CasAdContent
import com.velvovik.internal.main.MainAdAdapter
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.mediation.debug
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASEvent
import com.velvovik.sdk.base.CASHandler
import com.velvovik.sdk.base.CASJob
import com.cleversolutions.ads.android.CAS
import java.util.concurrent.atomic.AtomicLong

/**
 * A fullscreen format's loader and presenter (interstitial, rewarded, app open): it keeps one ad
 * loaded, shows it over an activity when the interval since the last one allows, and tells the
 * app's callback what the ad does. One fullscreen ad shows at a time.
 */
internal abstract class FullscreenAdState(context: Context?, casId: String, format: AdFormat) :
    BaseAdController(context, AdRequestState(format, casId)) {

    val state: AdRequestState
        get() = request as AdRequestState

    @Volatile
    var adCallback: AdCallback? = null
    @Volatile
    var appReturnCallback: AdCallback? = null
    /**
     * Holds whichever of adCallback or appReturnCallback the last show() picked, so the close,
     * click and shown events reach the callback that started the show, even if adCallback changes
     * in the meantime.
     */
    @Volatile
    private var showingCallback: AdCallback? = null
    /**
     * Changed only through setAppReturnEnabled, which also registers this loader with the
     * app-return manager.
     */
    var appReturnEnabled = false
        private set

    /** The manager's load event: its listeners hear this loader's loads. */
    var loadEvent: CASEvent<Any>? = null

    /** When an ad of this loader was last shown (ms). */
    val lastShownTime = AtomicLong()

    var loadContext: Context? = null
    var showingActivityClass: Class<out Activity>? = null
    var restartActivityClass: Class<out Activity>? = null
    /**
     * Cleared by disable(). onAdDismissed reloads only while this is true.
     */
    private var enabled = true

    /** The wait (ms) before the next ad may show; 0 when it may show now. */
    open fun getInterval(): Int = 0

    open fun setFormat(format: AdFormat) {
        request.format = format
    }

    /** The manager's remote settings are in: a subclass takes what concerns it. */
    open fun onAdapterReady(mainAdapter: MainAdAdapter) {}

    override fun selectLoader(mainAdapter: MainAdAdapter) {
        super.selectLoader(mainAdapter)
        onAdapterReady(mainAdapter)
    }

    fun enable(autoload: Boolean) {
        enabled = true
        autoReload = autoload
        // Loads only when no ad is held, so calling enable twice does not replace an ad that is
        // already loaded.
        if (autoload && currentAd == null) load(null, 1)
    }

    fun disable() {
        enabled = false
        autoReload = false
        // Cancels any pending load job so no further load finishes. An ad that is already loaded
        // is kept.
        loadJob?.cancelJob()
        loadJob = null
    }

    fun setAppReturnEnabled(value: Boolean) {
        appReturnEnabled = value
        val manager = AppServices.appReturnManager
        // Clears the manager's loader only when it is this one, so turning this off does not
        // unregister another loader that has since taken its place.
        if (value) manager.loader = this else if (manager.loader === this) manager.loader = null
    }

    override fun load(context: Context?, mode: Int) {
        // A null context keeps the previous loadContext rather than clearing it.
        if (context != null) loadContext = context
        super.load(context, mode)
    }

    /** Loads again with the format the subclass falls back to (see [setFormat]). */
    fun loadFallbackAd(callback: AdCallback?, context: Context?) {
        if (callback != null) adCallback = callback
        // Passes the current format back through setFormat, so a subclass override can switch to
        // its fallback format. loaded is cleared first, so isReady() is false until the new load
        // finishes.
        setFormat(request.format)
        loaded = false
        load(context, 2)
    }

    /**
     * False when no ad is held: currentAd?.isExpired is then null, and null is not equal to false.
     */
    fun isReady(): Boolean = loaded && currentAd?.isExpired == false

    override fun onLoadFailed(error: AdError) {
        onAdLoadFailed(error)
    }

    open fun onAdLoadFailed(error: AdError) {
        notifyLoadEvent { it.onAdFailedToLoad(error) }
    }

    override fun onAdReady(ad: MediationAd) {
        onAdLoaded(ad)
    }

    open fun onAdLoaded(ad: MediationAd) {
        notifyLoadEvent { it.onAdLoaded() }
    }

    /**
     * Walks loadEvent's nodes from root and calls only the values that are LoadCallbacks; other
     * listeners are skipped. With no loadEvent, nothing is called.
     */
    private fun notifyLoadEvent(call: (AdRequestState.LoadCallback) -> Unit) {
        var node = loadEvent?.root
        while (node != null) {
            (node.value as? AdRequestState.LoadCallback)?.let(call)
            node = node.next
        }
    }

    /**
     * Shows the loaded ad over [activity]: refused while another fullscreen ad is up, before the
     * interval since the last ad has passed, or with no ad ready (an ad loaded too long ago has
     * expired).
     */
    fun show(activity: Activity, appReturn: Boolean) {
        // Expiry runs with the current time before the readiness checks below.
        AppServices.expirationTracker.expire(System.currentTimeMillis())
        val callback = if (appReturn) appReturnCallback else adCallback
        // The checks run in order and the first that fails sets the error. An ad already on screen
        // gives code 12 even if the interval has not passed either.
        val error = when {
            currentAdState != null -> AdError(12)
            getInterval() > 0 -> AdError(1, "The interval between impressions has not passed yet")
            !isReady() -> AdError.NOT_READY
            else -> null
        }
        val ad = currentAd
        // Also fails when the held ad is not a MediationScreenAd. error is null in that case, so
        // NOT_READY is reported.
        if (error != null || ad !is MediationScreenAd) {
            val failure = error ?: AdError.NOT_READY
            debug("Show failed: $failure", 4)
            onAdShowFailed(failure)
            callback?.onShowFailed(failure.message)
            return
        }
        // All state is set before the ad is posted to the main thread, so a second show() arriving
        // in the meantime is refused by the currentAdState check. Clearing loaded keeps isReady()
        // false until a new ad loads.
        showingCallback = callback
        currentAdState = this
        showingActivityClass = activity.javaClass
        restartActivityClass = null
        loaded = false
        CASHandler.main {
            // An exception thrown while showing becomes an onAdFailedToShow call with code 0 and
            // the exception's text, so it does not escape the main-thread task.
            try {
                ad.showScreen(this)
            } catch (e: Throwable) {
                onAdFailedToShow(ad, AdError(0, e.toString()))
            }
        }
    }

    open fun onAdShowFailed(error: AdError?) {
        request.storeLoadError(error)
    }

    override fun onAdShowed(ad: MediationAd) {
        super.onAdShowed(ad)
        onAdShown(ad)
    }

    open fun onAdShown(ad: MediationAd) {
        // onShown fires only when an impression is already known; while impression is null, the
        // showing callback is not told.
        impression?.let { showingCallback?.onShown(it) }
    }

    open fun onFocusChanged(isTopOfScreen: Boolean) {}

    override fun onAdDismissed(ad: MediationAd) {
        // Clears the shared slot only if it still points to this loader.
        if (currentAdState === this) currentAdState = null
        impressionTimeoutJob?.cancelJob()
        impressionTimeoutJob = null
        onFocusChanged(true)
        clearAd(false)
        showingCallback?.onClosed()
        // No reload happens when the loader is disabled or when the loading mode setting is 5.
        if (enabled && CAS.settings.loadingMode != 5) load(null, 1)
    }

    /**
     * An error clears the ad and the shared slot but, unlike onAdDismissed, starts no reload.
     */
    override fun onAdError(ad: MediationAd, error: AdError) {
        if (currentAdState === this) currentAdState = null
        onAdShowFailed(error)
        showingCallback?.onShowFailed(error.message)
        clearAd(false)
    }

    override fun onClickAd(ad: MediationAd) {
        showingCallback?.onClicked()
    }

    override fun onImpressionRecorded(impression: CasAdContent) {
        impressionListener?.onAdImpression(impression)
    }

    /**
     * Shared by the loaders of every format, so only one fullscreen ad at a time is tracked as on
     * screen.
     */
    companion object {
        /** The fullscreen ad on screen now. */
        @Volatile
        @JvmStatic
        var currentAdState: FullscreenAdState? = null

        /** Fails the shown ad when its activity went away without it saying it closed. */
        @Volatile
        @JvmStatic
        var impressionTimeoutJob: CASJob? = null
    }
}

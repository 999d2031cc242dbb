/*
 * Each adapter owns one MediationInitRequest created along with it, and reads its state and log
 * tag through it. Format loads and signal collection default to failing the request with code 10
 * and returning no loader, so an adapter overrides only what it supports.
 */
package com.velvovik.mediation.core

import com.cleversolutions.ads.AdError
import com.velvovik.internal.content.MediationInitRequest
import com.velvovik.mediation.DebugUnit
import java.lang.ref.WeakReference

/**
 * Base of every adapter (a network's, or a manager's own): its initialisation request [config]
 * (which holds the adapter's id, app id and remote settings), its initialisation, and the loads
 * of each format it serves. A format it does not serve fails as not implemented.
 */
abstract class MediationAdapterBase : DebugUnit {

    /**
     * The weak back-reference lets the request reach the adapter without keeping it alive.
     */
    val config = MediationInitRequest().also { it.adapterHolder.reference = WeakReference(this) }

    abstract val sdkVersion: String

    abstract val adapterVersion: String

    open val isInitialized: Boolean
        get() = config.state == 2

    override val logTag: String
        get() = config.logTag

    abstract fun initAds(request: MediationInitAdRequest)

    /**
     * Adapters without an activity class keep this default, which throws rather than returning
     * null.
     */
    open fun getActivityClass(): Class<*> = throw ClassNotFoundException()

    open fun onMuteAdSoundsChanged(mute: Boolean) {}

    /** The configuration asks the adapter to behave as an older mediation version did. */
    open fun migrateToMediation(version: Int) {}

    open fun collectSignals(request: MediationAdSignalRequest) {
        request.onFailure(AdError(10, "Signals not supported"))
    }

    open fun loadAd(request: MediationBannerAdRequest): MediationAdLoader? = notImplemented(request)
    open fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader? = notImplemented(request)
    open fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader? = notImplemented(request)
    open fun loadAd(request: MediationAppOpenAdRequest): MediationAdLoader? = notImplemented(request)
    open fun loadAd(request: MediationNativeAdRequest): MediationAdLoader? = notImplemented(request)

    private fun notImplemented(request: MediationAdUnitRequest): MediationAdLoader? {
        // The request is told of the failure before null is returned, so the caller gets no
        // loader.
        request.onFailure(AdError(10, "Format not implemented"))
        return null
    }
}

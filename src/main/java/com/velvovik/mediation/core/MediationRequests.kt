/*
 * Request interfaces that the mediation passes to adapters. A load request carries unit, floor,
 * context, privacy and targeting, and reports through onFailure or its format's onSuccess;
 * forBannerAd, forNativeAd and forScreenAd view it as a format's request type. Content requests
 * add the loading steps, and bid and signal requests answer with a bid or with signals instead of
 * an ad. Initialisation has its own request type, which holds the app id and the configured units.
 */
package com.velvovik.mediation.core

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdSize
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.mediation.MediationTargeting
import com.velvovik.mediation.api.MediationAdLoadCallback
import com.velvovik.mediation.api.MediationAdSignalCallback
import com.velvovik.internal.services.PrivacySettings
import com.velvovik.sdk.AdFormat

/** One load of one unit: what to load, for which price floor, with which parameters. */
interface MediationAdUnitRequest : MediationParameters, DebugUnit {
    val format: AdFormat
    val unitId: String
    val floor: Double
    val bidResponse: String?
    val casId: String
    val unitLabel: String
    val context: Context
    /** The activity in front, for networks that load with one. */
    val uiContext: Activity?
    /** The user's privacy choices and the regulations that apply. */
    val privacy: PrivacySettings
    /** The activity in front; without one the request fails and this is null. */
    fun requireUIContext(): Activity?
    val targeting: MediationTargeting
    /**
     * Nullable, so callers must handle a key that has no unit id.
     */
    fun getUnitId(key: String, allowQueue: Boolean, mrecSupport: Boolean): String?
    fun forBannerAd(): MediationBannerAdRequest
    fun forNativeAd(): MediationNativeAdRequest
    fun forScreenAd(): MediationScreenAdRequest
    /**
     * The failure path shared by every format; MediationAdapterBase uses it with code 10 for
     * formats it does not serve.
     */
    fun onFailure(error: AdError)
}

/** A request the mediation may still change before it goes to the network. */
interface MediationMutableAdUnitRequest : MediationAdContentRequest {
    /**
     * These properties are read-only in MediationAdUnitRequest and writable here.
     */
    override var format: AdFormat
    override var unitId: String
    override var floor: Double
    override var bidResponse: String?
    fun setSourceId(sourceId: Int)
}

/** A request that loads the ad's content (first initialising the network if needed). */
interface MediationAdContentRequest : MediationAdUnitRequest {
    fun initAndLoadAd(callback: MediationAdLoadCallback)
    fun loadAd(callback: MediationAdLoadCallback)
    /**
     * Takes no callback; for a request built by MediationAdFactory.buildRequest, the callback was
     * attached there.
     */
    fun loadAdContent()
}

/** A network's own bid for a unit: it answers with the bid, whose content loads once it wins. */
interface MediationAdBidRequest : MediationAdUnitRequest {
    /**
     * Success here is the bid, not an ad; its content loads later through
     * MediationAdBid.loadAdContent.
     */
    fun onSuccess(bid: MediationAdBid)
}

/** A request for the network's bidding signals. */
interface MediationAdSignalRequest : MediationAdUnitRequest {
    fun initAndCollectSignals(callback: MediationAdSignalCallback)
    fun collectSignals(callback: MediationAdSignalCallback)
    /**
     * Signals come back as one string, the form that MediationAdSignalCallback.onSignalAdSuccess
     * passes on.
     */
    fun onSuccess(signalsData: String)
}

interface MediationBannerAdRequest : MediationAdUnitRequest {
    var adSize: AdSize
    val adSizeId: Int
    fun createAdLayout(): ViewGroup.LayoutParams
    fun createAdaptiveAdLayout(): ViewGroup.LayoutParams
    fun onSuccess(ad: MediationBannerAd)
}

interface MediationNativeAdRequest : MediationAdUnitRequest {
    var adSize: AdSize
    var adChoicesPlacement: Int
    val isStartVideoMuted: Boolean
    fun setVideoMuted(muted: Boolean)
    fun onSuccess(ad: MediationNativeAdContent)
}

interface MediationScreenAdRequest : MediationAdUnitRequest {
    val isStartVideoMuted: Boolean
    fun onSuccess(ad: MediationScreenAd)
}

/**
 * Interstitial, rewarded and app-open requests are marker subtypes, so MediationAdapterBase can
 * offer one loadAd overload per fullscreen format.
 */
interface MediationInterstitialAdRequest : MediationScreenAdRequest

interface MediationRewardedAdRequest : MediationScreenAdRequest

interface MediationAppOpenAdRequest : MediationScreenAdRequest

/** What a network's initialisation is given: its app id and the units configured for it. */
interface MediationInitAdRequest : MediationParameters, DebugUnit {
    val configurations: Iterable<Any>
    val isDebugLogsEnabled: Boolean
    fun getAppID(): String
    /**
     * Nullable, unlike getAppID.
     */
    fun requireAppID(): String?
    fun onSuccess()
    fun onFailure(error: AdError)
}

interface MediationMutableInitAdRequest : MediationInitAdRequest {
    fun initialize()
    fun setAppID(value: String)
    fun migrate(migrateVersion: Int)
}

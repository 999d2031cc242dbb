/*
 * Initialises one manager by fetching its configuration from the ad service, then answers every
 * format's load with the mediation built from that configuration. initAds builds the config
 * address and posts the fetch to the IO thread. onConfigResponse then either fails the init
 * request and tells the listeners, or applies the configuration, marks the adapter initialised and
 * notifies the listeners, queuing that notice when a consent flow is shown. applyConfig rebuilds
 * requestLoaders per format, which loadFormat later reads by format value.
 */
package com.velvovik.internal.main

import android.net.Uri
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.InitialConfiguration
import com.cleversolutions.ads.InitializationListener
import com.cleversolutions.ads.MediationManager
import com.velvovik.internal.content.AdLoadQueue
import com.velvovik.internal.content.FormatLoadState
import com.velvovik.internal.http.HttpRequestTask
import com.velvovik.internal.http.HttpResponse
import com.velvovik.internal.mediation.AdapterManager
import com.velvovik.internal.bidding.BidAdBase
import com.velvovik.internal.bidding.BidAuction
import com.velvovik.internal.bidding.BidUnitFactory
import com.velvovik.internal.mediation.MediationAdRequestController
import com.velvovik.internal.mediation.MediationRequestLoader
import com.velvovik.internal.mediation.Waterfall
import com.velvovik.sdk.AdFormat
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationAppOpenAdRequest
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.debug
import com.velvovik.sdk.android.BuildConfig
import com.velvovik.sdk.base.CASHandler
import okhttp3.Request
import org.json.JSONObject

/**
 * A manager's own adapter (id 33): its initialisation fetches the manager's configuration from
 * the ad service, hands each network its settings, lets the consent flow run, and then tells the
 * manager's listeners. Its loads go to the format's mediation (bidding and waterfall over the
 * configured units); a format with no units ends in no fill.
 */
class MainAdAdapter(val casId: String) : MediationAdapterBase() {

    @Volatile
    var manager: MediationManager? = null

    /**
     * Read when initialisation completes; if this is null at that moment, no listener is told.
     */
    var initListeners: ArrayList<InitializationListener>? = null

    /**
     * Holds the configuration, the coreUnits and the lock that applyConfig uses.
     */
    val auction = ManagerMediationState(casId)

    /** Set once the initialisation started. */
    @Volatile
    var initSettings: MediationInitAdRequest? = null

    /**
     * Set only after a configuration has been applied; isInitialized reports it.
     */
    @Volatile
    private var configured = false

    /** Per format (ad views share 0), the queue its loads wait in. */
    val loadQueues = arrayOfNulls<AdLoadQueue>(7)

    /** Per format, how its last load ended. */
    val formatStates = arrayOfNulls<FormatLoadState>(7)

    /** Per format (by value), the mediation of its configured units. */
    val requestLoaders = arrayOfNulls<MediationRequestLoader>(7)

    override val sdkVersion: String
        get() = BuildConfig.VERSION_NAME

    override val adapterVersion: String
        get() = BuildConfig.VERSION_NAME

    override val isInitialized: Boolean
        get() = configured

    override fun initAds(request: MediationInitAdRequest) {
        initSettings = request
        val base = AppServices.adServiceUrl
        // With an empty base address, the request fails at once with no network call, and the init
        // listeners are not notified on this path.
        if (base.isEmpty()) {
            request.onFailure(AdError(10, "The ad service address is not set"))
            return
        }
        // Appends a config path segment plus id, sdk and bundle query parameters; with no
        // application, the bundle is sent empty.
        val url = Uri.parse(base).buildUpon().appendPath("config")
            .appendQueryParameter("id", casId)
            .appendQueryParameter("sdk", BuildConfig.VERSION_NAME)
            .appendQueryParameter("bundle", AppServices.appInfo.application?.packageName ?: "")
            .build().toString()
        // The fetch runs on the IO executor, and onConfigResponse runs from its callback.
        CASHandler.postIO(HttpRequestTask(Request.Builder().url(url)) { onConfigResponse(request, it) })
    }

    private fun onConfigResponse(request: MediationInitAdRequest, response: HttpResponse) {
        // The checks run in order: a transport error first, then 404, then any other non-200
        // status or a body that did not parse.
        val json = response.parseJson()
        val error = when {
            response.error != null -> AdError.NO_CONNECTION
            response.statusCode == 404 -> AdError(10, "Not registered ID")
            response.statusCode != 200 || json == null -> AdError(0, "Invalid configuration response ${response.statusCode}")
            else -> null
        }
        if (error != null) {
            request.onFailure(error)
            notifyInitialized(error.message)
            return
        }
        // The !! holds because the last check already failed every response with null json.
        applyConfig(json!!)
        // Set only after applyConfig returns, so isInitialized stays false if applying the
        // configuration throws.
        configured = true
        request.onSuccess()
        // The listeners hear of it once the consent flow is done (at once when none is shown).
        if (AppServices.consentFlowManager.presentAutomatically()) {
            AppServices.eventQueue.add(Runnable { notifyInitialized(null) })
        } else {
            notifyInitialized(null)
        }
    }

    /** Takes the manager's configuration: the networks' settings, the units, the consent platform. */
    fun applyConfig(json: JSONObject) {
        val config = AdsConfig(json)
        // The configuration and the cleared coreUnits change together under the auction lock, so a
        // reader holding the lock never sees the new configuration with core units picked under
        // the old one.
        synchronized(auction.lock) {
            auction.config = config
            auction.coreUnits.fill(null)
        }
        // The networks' settings come first: the bidding units read theirs (an endpoint) when made.
        AdapterManager.applyConfig(json.optJSONArray("adapters"))
        // Every format's loader is replaced, so a format missing from the new configuration is
        // left with null, and its loads end in NO_FILL.
        for (format in AdFormat.values()) requestLoaders[format.value] = buildMediation(format, config)
        AppServices.consentFlowManager.applyConfig(auction)
        AppServices.countryCode = config.countryCode
        // A missing regulation key sets the setting to null; a present key is taken as given.
        AppServices.privacySettings.regulation = if (json.has("regulation")) json.optString("regulation") else null
        debug("Configuration applied: ${config.units.size} units", 3)
    }

    /**
     * The format's mediation over its weighted units (not the core ones, which loaders pick
     * directly): the bidding units ("Bid" in their label) whose adapter can bid, and a waterfall
     * of the others, each with its predefined price as floor; null when it has none.
     */
    private fun buildMediation(format: AdFormat, config: AdsConfig): MediationRequestLoader? {
        val weights = config.unitWeights[format.value] ?: return null
        val prices = config.predefinedPrices[format.value]
        val units = ArrayList<MediationAdRequestController>()
        val bids = ArrayList<BidAdBase>()
        for ((index, unit) in config.units.withIndex()) {
            // Example: with weights [0, 1.5], unit 0 is skipped. A unit past the end of the
            // weights array counts as weight 0, and a unit whose label starts with "Core" is
            // always skipped.
            if ((weights.getOrNull(index) ?: 0f) <= 0f || unit.label.startsWith("Core")) continue
            val request = AdapterRegistry.createNativeRequest(casId, format)
            request.unitInfo = unit
            // The floor is the unit's predefined price at the same index, or 0.0 when the format
            // has no prices or the list is shorter.
            request.floor = prices?.getOrNull(index)?.toDouble() ?: 0.0
            if (unit.label.contains("Bid")) {
                // A bidding unit the factory returns null for is dropped; it is not moved to the
                // waterfall.
                BidUnitFactory.createUnit(request, unit, unit.source.getAdapter(true), config)?.let { bids.add(it) }
            } else {
                units.add(MediationAdRequestController(unit, request))
            }
        }
        // With no units of either kind, the format gets null and loadFormat answers NO_FILL.
        if (units.isEmpty() && bids.isEmpty()) return null
        return MediationRequestLoader(format, BidAuction(bids.toTypedArray(), 0), Waterfall(units.toTypedArray(), true), 0, true)
    }

    private fun notifyInitialized(error: String?) {
        // sdkReady is updated even when no manager or listeners are set.
        AppServices.sdkReady = error == null
        val manager = manager ?: return
        val listeners = initListeners ?: return
        val flow = AppServices.consentFlowManager
        val config = InitialConfiguration(
            error, manager, AppServices.countryCode,
            AppServices.privacySettings.isAppliesGDPR || AppServices.privacySettings.isAppliesCCPA,
            flow.status
        )
        // The listeners are copied before the loop, so a listener that changes the list mid-call
        // does not disturb it. Each call is guarded, so a throwing listener does not stop the
        // rest.
        CASHandler.main {
            for (listener in listeners.toList()) {
                try {
                    listener.onCASInitialized(config)
                } catch (e: Throwable) {
                    debug("On initialized listener $e", 6)
                }
            }
        }
    }

    /**
     * When the format has no mediation, this answers NO_FILL on the request and returns null;
     * otherwise it returns the format's loader.
     */
    private fun loadFormat(request: MediationAdUnitRequest): MediationAdLoader? {
        val loader = requestLoaders[request.format.value]
        if (loader == null) {
            request.onFailure(AdError.NO_FILL)
            return null
        }
        return loader
    }

    /**
     * All five formats route through loadFormat, and the request's format value picks the loader.
     */
    override fun loadAd(request: MediationBannerAdRequest): MediationAdLoader? = loadFormat(request)
    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader? = loadFormat(request)
    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader? = loadFormat(request)
    override fun loadAd(request: MediationAppOpenAdRequest): MediationAdLoader? = loadFormat(request)
    override fun loadAd(request: MediationNativeAdRequest): MediationAdLoader? = loadFormat(request)
}

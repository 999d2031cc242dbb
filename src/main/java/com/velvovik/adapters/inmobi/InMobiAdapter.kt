/*
 * Starts InMobi after checking for a WebView and sending GDPR consent, and reports the result
 * through the SDK's listener, which is this adapter. Every load or bid first parses the unit id as
 * a placement number and makes no loader when that fails.
 */
package com.velvovik.adapters.inmobi

import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.mediation.core.MediationRtbAdapter
import com.velvovik.sdk.android.BuildConfig
import com.cleversolutions.ads.AdError
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import org.json.JSONObject

/**
 * InMobi network (adapter id 10): initialised with the configured account id (it needs a WebView);
 * placements are numbers. Fullscreen ads load through [InMobiInterstitialAd], banners through
 * [InMobiBannerBid], native ads through [InMobiNativeLoader]; a bid is fetched by preloading.
 */
class InMobiAdapter : MediationAdapterBase(), MediationRtbAdapter, SdkInitializationListener {

    private var initRequest: MediationInitAdRequest? = null

    /**
     * Starts false, so client bidding stays on unless changed.
     */
    override var isClientRtbDisabled = false

    override val sdkVersion: String
        get() = adapterVersion.substringBeforeLast('.')

    override val adapterVersion: String
        get() = BuildConfig.ADAPTER_INMOBI

    override fun initAds(request: MediationInitAdRequest) {
        val accountId = request.requireAppID() ?: return
        val context = MediationAdFactory.contextService.application
        // Checked before initRequest is stored, so a device without a WebView fails without
        // leaving a pending request.
        if (!InMobiAdHelper.isWebViewAvailable(context)) {
            request.onFailure(AdError(10, "WebView not available"))
            return
        }
        // Stored so the listener callback knows whom to report to; a later initAds replaces it.
        initRequest = request
        val privacy = AppServices.privacySettings
        // E.g. GDPR applying with consentStatus 1 sends
        // {"gdpr":"1","gdpr_consent_available":true}; any other status sends false.
        val consent = JSONObject()
            .put("gdpr", if (privacy.isAppliesGDPR) "1" else "0")
            .put("gdpr_consent_available", privacy.consentStatus == 1)
        InMobiSdk.init(context, accountId, consent, this)
    }

    override fun onInitializationComplete(error: Error?) {
        // A completion with no stored request does nothing; an error becomes code 0 with its
        // message.
        val request = initRequest ?: return
        if (error == null) request.onSuccess() else request.onFailure(AdError(0, error.message))
    }

    /** The unit's placement number; an id that is no number fails the request. */
    private fun placementOf(request: MediationAdUnitRequest): Long? =
        request.unitId.toLongOrNull() ?: run {
            // E.g. "12345" parses to 12345, while "abc" fails the request with code 10 and yields
            // null.
            request.onFailure(AdError(10, "Invalid placement id ${request.unitId}"))
            null
        }

    override fun fetchAdBid(request: MediationAdUnitRequest): MediationAdLoader? {
        val placement = placementOf(request) ?: return null
        // Ad-view formats bid as banners; every other format, native included, bids through the
        // interstitial loader.
        return if (request.format.isAdView) InMobiBannerBid(request.forBannerAd(), placement)
        else InMobiInterstitialAd(request.forScreenAd(), placement)
    }

    /**
     * A null placement means no loader; the failure has already been reported.
     */
    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader? =
        placementOf(request)?.let { InMobiInterstitialAd(request, it) }

    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader? =
        placementOf(request)?.let { InMobiInterstitialAd(request, it) }

    override fun loadAd(request: MediationBannerAdRequest): MediationAdLoader? =
        placementOf(request)?.let { InMobiBannerBid(request, it) }

    override fun loadAd(request: MediationNativeAdRequest): MediationAdLoader? =
        placementOf(request)?.let { InMobiNativeLoader(request, it) }
}

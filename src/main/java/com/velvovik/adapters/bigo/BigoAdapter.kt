/*
 * Wires Bigo into the mediation: initialises Bigo's SDK once an app id is present, then maps each
 * requested format to a loader built on the request. Client bidding reuses the same loaders,
 * choosing one by the unit's format and converting the request to that loader's kind.
 */
package com.velvovik.adapters.bigo

import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationAppOpenAdRequest
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.mediation.core.MediationRtbAdapter
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.android.BuildConfig
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig

/**
 * Bigo's adapter: starts the Bigo SDK with the configured app id and hands each format to its
 * loader. A client bid is a load of the unit's slot whose ad carries Bigo's price.
 */
class BigoAdapter : MediationAdapterBase(), MediationRtbAdapter {

    /**
     * Starts false, so client bidding is on unless something sets it.
     */
    override var isClientRtbDisabled = false

    override val sdkVersion: String
        get() = BuildConfig.ADAPTER_BIGO.substringBeforeLast('.')

    override val adapterVersion: String
        get() = BuildConfig.ADAPTER_BIGO

    override fun initAds(request: MediationInitAdRequest) {
        val appId = request.requireAppID() ?: return
        val config = AdConfig.Builder().setAppId(appId).build()
        // Success is reported from Bigo's init callback; this path never reports failure.
        BigoAdSdk.initialize(MediationAdFactory.contextService.application, config) { request.onSuccess() }
    }

    override fun loadAd(request: MediationBannerAdRequest): MediationAdLoader = BigoBannerAdLoader(request)
    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader = BigoInterstitialAdLoader(request)
    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader = BigoRewardedAdLoader(request)
    override fun loadAd(request: MediationAppOpenAdRequest): MediationAdLoader = BigoSplashAdLoader(request)
    override fun loadAd(request: MediationNativeAdRequest): MediationAdLoader = BigoNativeLoader(request)

    /**
     * Checks run in order, so every ad-view format goes to the banner loader before the format is
     * compared; interstitial and any format not listed fall to the last branch.
     */
    override fun fetchAdBid(request: MediationAdUnitRequest): MediationAdLoader = when {
        request.format.isAdView -> BigoBannerAdLoader(request.forBannerAd())
        request.format == AdFormat.NATIVE -> BigoNativeLoader(request.forNativeAd())
        request.format == AdFormat.REWARDED -> BigoRewardedAdLoader(request.forScreenAd())
        request.format == AdFormat.APP_OPEN -> BigoSplashAdLoader(request.forScreenAd())
        else -> BigoInterstitialAdLoader(request.forScreenAd())
    }
}

/*
 * Initialises Google Mobile Ads, delegates signal collection to SignalQueryCallback and maps each
 * format to a Google loader. The native load differs: its loader is built and left to run, and the
 * method returns no loader.
 */
package com.velvovik.adapters.google

import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdSignalRequest
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationAppOpenAdRequest
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.sdk.android.BuildConfig
import com.google.android.gms.ads.MobileAds

/**
 * Google Mobile Ads (AdMob), made by AdapterRegistry by its class name: it initialises the SDK and
 * hands each format's load to its loader, which starts loading as it is made.
 */
class GoogleAdapter : MediationAdapterBase() {

    /**
     * Read from the Google SDK at call time; adapterVersion comes from the build config.
     */
    override val sdkVersion: String
        get() = MobileAds.getVersion()

    override val adapterVersion: String
        get() = BuildConfig.ADAPTER_GOOGLE

    override fun initAds(request: MediationInitAdRequest) {
        // Success is reported from the init-complete callback whatever status it carries.
        MobileAds.initialize(MediationAdFactory.contextService.getApplication()) { request.onSuccess() }
    }

    override fun collectSignals(request: MediationAdSignalRequest) {
        SignalQueryCallback(request).generateQuery()
    }

    /**
     * Each of these formats returns its loader, which began loading when constructed.
     */
    override fun loadAd(request: MediationBannerAdRequest): MediationAdLoader = BannerAdLoader2(request)
    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader = InterstitialAdLoader2(request)
    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader = RewardedAdLoader2(request)
    override fun loadAd(request: MediationAppOpenAdRequest): MediationAdLoader = AppOpenAdLoader(request)
    /**
     * Constructing GoogleNativeAdLoader starts the load; the caller receives null, not a loader to
     * track.
     */
    override fun loadAd(request: MediationNativeAdRequest): MediationAdLoader? {
        GoogleNativeAdLoader(request)
        return null
    }
}

/*
 * Starts AppLovin with the request's app id and maps each of the three formats to its own ad
 * class; version reporting reads the SDK's constant and the build config.
 */
package com.velvovik.adapters.applovin

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.velvovik.adapters.applovin.demand.AppLovinBannerAd
import com.velvovik.adapters.applovin.demand.AppLovinRewardedAd
import com.velvovik.adapters.applovin.demand.AppLovinScreenAd
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.sdk.android.BuildConfig

/**
 * AppLovin (its own ads, by zone or bid token), made by AdapterRegistry by its class name: it
 * initialises the SDK with the configured SDK key and hands each load to an ad that loads itself.
 */
class AppLovinAdapter : MediationAdapterBase() {

    override val sdkVersion: String
        get() = AppLovinSdk.VERSION

    override val adapterVersion: String
        get() = BuildConfig.ADAPTER_APPLOVIN

    override fun initAds(request: MediationInitAdRequest) {
        // Without an app id the method returns before touching the SDK, so nothing here reports
        // success or failure.
        val sdkKey = request.requireAppID() ?: return
        val context = MediationAdFactory.contextService.getApplication()
        val configuration = AppLovinSdkInitializationConfiguration.builder(sdkKey, context).build()
        // Success is reported from the SDK's init callback whatever configuration it passes back,
        // so this path only ever reports success.
        AppLovinSdk.getInstance(context).initialize(configuration) { request.onSuccess() }
    }

    /**
     * Banner, interstitial and rewarded map to separate classes; each call makes a new one.
     */
    override fun loadAd(request: MediationBannerAdRequest): MediationAdLoader = AppLovinBannerAd()
    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader = AppLovinScreenAd()
    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader = AppLovinRewardedAd()
}

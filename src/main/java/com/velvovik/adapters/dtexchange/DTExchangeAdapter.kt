/*
 * Initialises the DT Exchange SDK with the request's app id and turns its init status into success
 * or a mediation error; interstitial and rewarded requests share the same fullscreen loader.
 */
package com.velvovik.adapters.dtexchange

import com.cleversolutions.ads.AdError
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener.FyberInitStatus
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.sdk.android.BuildConfig

/**
 * DT Exchange's adapter: initialises the DT Exchange (Fyber Marketplace) SDK with the configured
 * app id; banners load as BannerAd2, interstitial and rewarded ads as FullscreenAd.
 */
class DTExchangeAdapter : MediationAdapterBase() {

    /**
     * Read from the SDK itself, unlike adapterVersion, which comes from the build config.
     */
    override val sdkVersion: String
        get() = InneractiveAdManager.getVersion()

    override val adapterVersion: String
        get() = BuildConfig.ADAPTER_FYBER

    override fun initAds(request: MediationInitAdRequest) {
        // No app id means return before the SDK is touched.
        val appId = request.requireAppID() ?: return
        InneractiveAdManager.initialize(MediationAdFactory.contextService.application, appId) { status ->
            when (status) {
                // Only SUCCESSFULLY counts as success; an invalid app id becomes code 10 and every
                // other status becomes code 0 carrying the status name.
                FyberInitStatus.SUCCESSFULLY -> request.onSuccess()
                FyberInitStatus.INVALID_APP_ID -> request.onFailure(AdError(10, "Invalid app id"))
                else -> request.onFailure(AdError(0, status.name))
            }
        }
    }

    override fun loadAd(request: MediationBannerAdRequest): MediationAdLoader = BannerAd2(request)
    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader = FullscreenAd(request)
    /**
     * Same class as interstitial, given the rewarded request.
     */
    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader = FullscreenAd(request)
}

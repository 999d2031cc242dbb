/*
 * Connects Unity Ads to the mediation. initAds starts the SDK with the game id and the app's
 * test-mode flag, and this object's initialization callbacks report the result to the stored
 * request. Signals come from UnityAds.getToken through a UnityTokenListener built on the signal
 * request. Each load creates a fresh loader.
 */
package com.velvovik.adapters.unity

import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdSignalRequest
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.sdk.android.BuildConfig
import com.cleversolutions.ads.AdError
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

/**
 * Unity Ads network (adapter id 4): initialised with the configured game id; interstitial and
 * rewarded ads load through [UnityInterstitialAd], banners through [UnityBannerAd], and bidding
 * signals are the SDK's token.
 */
class UnityAdapter : MediationAdapterBase(), IUnityAdsInitializationListener {

    /**
     * Stored before UnityAds.initialize so the callbacks can answer it; with none stored they do
     * nothing.
     */
    private var initRequest: MediationInitAdRequest? = null

    /**
     * Derived by dropping the adapter version's last dot-separated part, e.g. "a.b.c.d" gives
     * "a.b.c".
     */
    override val sdkVersion: String
        get() = adapterVersion.substringBeforeLast('.')

    override val adapterVersion: String
        get() = BuildConfig.ADAPTER_UNITY

    override fun initAds(request: MediationInitAdRequest) {
        val gameId = request.requireAppID() ?: return
        initRequest = request
        UnityAds.initialize(MediationAdFactory.contextService.application, gameId, AppServices.isTestMode(), this)
    }

    override fun onInitializationComplete() {
        initRequest?.onSuccess()
    }

    override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String?) {
        // Only INVALID_ARGUMENT gets code 10; every other init error becomes code 0. Both carry
        // the SDK's message.
        initRequest?.onFailure(AdError(if (error == UnityAds.UnityAdsInitializationError.INVALID_ARGUMENT) 10 else 0, message))
    }

    override fun collectSignals(request: MediationAdSignalRequest) {
        UnityAds.getToken(UnityTokenListener(request))
    }

    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader = UnityInterstitialAd()

    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader = UnityInterstitialAd()

    override fun loadAd(request: MediationBannerAdRequest): MediationAdLoader = UnityBannerAd()
}

/*
 * Connects the Vungle SDK to the mediation. initAds starts it with the application id, and this
 * object's InitializationListener callbacks answer the stored request. On failure,
 * VungleErrorMapper turns the SDK's error into the mediation's. Bidding signals go through a
 * VungleBidTokenListener built on the signal request, and each load creates its own loader.
 */
package com.velvovik.adapters.vungle

import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdSignalRequest
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.sdk.android.BuildConfig
import com.vungle.ads.InitializationListener
import com.vungle.ads.RewardedAd
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError

/**
 * Vungle network (adapter id 1): initialised with the configured application id; fullscreen ads
 * load through [VungleFullscreenAd], banners through [VungleBannerAd], native ads through
 * [VungleNativeAdLoader], and bidding signals are the SDK's bidding token.
 */
class VungleAdapter : MediationAdapterBase(), InitializationListener {

    /**
     * Kept so onSuccess and onError can answer it; null until initAds gets an app id.
     */
    private var initRequest: MediationInitAdRequest? = null

    /**
     * The adapter version minus its last dot-separated part, or the whole string when it has no
     * dot.
     */
    override val sdkVersion: String
        get() = adapterVersion.substringBeforeLast('.')

    override val adapterVersion: String
        get() = BuildConfig.ADAPTER_VUNGLE

    override fun initAds(request: MediationInitAdRequest) {
        val appId = request.requireAppID() ?: return
        initRequest = request
        VungleAds.init(MediationAdFactory.contextService.application, appId, this)
    }

    override fun onSuccess() {
        initRequest?.onSuccess()
    }

    override fun onError(vungleError: VungleError) {
        initRequest?.onFailure(VungleErrorMapper.toAdError(vungleError))
    }

    override fun collectSignals(request: MediationAdSignalRequest) {
        VungleBidTokenListener(request).requestBidToken()
    }

    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader = VungleFullscreenAd(request)

    /**
     * Rewarded reuses the fullscreen loader but first builds a Vungle RewardedAd for the request's
     * context and unit id. Interstitial lets the loader work from the request alone.
     */
    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader =
        VungleFullscreenAd(RewardedAd(request.context, request.unitId), request)

    override fun loadAd(request: MediationBannerAdRequest): MediationAdLoader = VungleBannerAd()

    override fun loadAd(request: MediationNativeAdRequest): MediationAdLoader = VungleNativeAdLoader(request)

}

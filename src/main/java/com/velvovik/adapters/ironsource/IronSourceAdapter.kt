/*
 * Connects ironSource to the mediation as an adapter. initAds starts LevelPlay once with the app
 * key. This object's LevelPlayInitListener callbacks then report the outcome to the stored init
 * request. Each loadAd picks its loader by whether the request carries a bid response, so any
 * format can be served either way. The init request is the only state kept, and the callbacks can
 * report nothing until initAds has stored it.
 */
package com.velvovik.adapters.ironsource

import com.velvovik.adapters.ironsource.demand.MediatedBannerAd
import com.velvovik.adapters.ironsource.demand.MediatedInterstitialAd
import com.velvovik.adapters.ironsource.demand.MediatedRewardedAd
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.sdk.android.BuildConfig
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest

/**
 * ironSource network and its LevelPlay mediation (adapter id 14): LevelPlay is initialised with
 * the configured app key. A unit with a bid response loads through ironSource's bidding ads
 * ([MediatedInterstitialAd], [MediatedRewardedAd], [MediatedBannerAd]), any other through
 * LevelPlay's ad units ([LevelPlayInterstitialAdapter], [LevelPlayRewardedAdapter],
 * [LevelPlayBannerAdapter]).
 */
class IronSourceAdapter : MediationAdapterBase(), LevelPlayInitListener {

    /**
     * Set by initAds just before LevelPlay.init, so the init callbacks can answer it. While it is
     * null those callbacks do nothing.
     */
    private var initRequest: MediationInitAdRequest? = null

    /**
     * Read from the LevelPlay SDK at run time, unlike adapterVersion, which is fixed at build
     * time.
     */
    override val sdkVersion: String
        get() = LevelPlay.getSdkVersion()

    override val adapterVersion: String
        get() = BuildConfig.ADAPTER_IRONSOURCE

    override fun initAds(request: MediationInitAdRequest) {
        // Without an app id the method stops here, before any state is stored or LevelPlay is
        // touched.
        val appKey = request.requireAppID() ?: return
        initRequest = request
        LevelPlay.init(MediationAdFactory.contextService.application, LevelPlayInitRequest.Builder(appKey).build(), this)
    }

    override fun onInitSuccess(configuration: LevelPlayConfiguration) {
        initRequest?.onSuccess()
    }

    override fun onInitFailed(error: LevelPlayInitError) {
        initRequest?.onFailure(error.toAdError())
    }

    /**
     * The choice is made per request: a non-null bidResponse goes to the bidding ad, and null lets
     * the LevelPlay unit load on its own. Rewarded and banner below follow the same rule.
     */
    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader =
        request.bidResponse?.let { MediatedInterstitialAd(request, it) } ?: LevelPlayInterstitialAdapter(request)

    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader =
        request.bidResponse?.let { MediatedRewardedAd(request, it) } ?: LevelPlayRewardedAdapter(request)

    override fun loadAd(request: MediationBannerAdRequest): MediationAdLoader =
        request.bidResponse?.let { MediatedBannerAd(request, it) } ?: LevelPlayBannerAdapter(request)
}

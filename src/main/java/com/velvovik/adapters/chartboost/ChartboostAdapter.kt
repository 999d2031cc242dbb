/*
 * Starts Chartboost with the app id and the signature parameter from the init request, mapping the
 * start error to a mediation error. All three formats load through ChartboostAd, which shares one
 * Mediation description built on first use.
 */
package com.velvovik.adapters.chartboost

import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.Mediation
import com.chartboost.sdk.events.StartError
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.android.CAS
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.sdk.android.BuildConfig

/**
 * Chartboost's adapter: starts the Chartboost SDK with the configured app id and signature; every
 * format it serves (banner, interstitial, rewarded) is a ChartboostAd telling Chartboost which
 * mediation asked.
 */
class ChartboostAdapter : MediationAdapterBase() {

    /**
     * Lazy, so the Mediation value is built once on first load and reused by every ChartboostAd
     * this adapter makes.
     */
    private val mediation by lazy { Mediation("CAS", CAS.getSDKVersion(), adapterVersion) }

    override val sdkVersion: String
        get() = BuildConfig.ADAPTER_CHARTBOOST.substringBeforeLast('.')

    override val adapterVersion: String
        get() = BuildConfig.ADAPTER_CHARTBOOST

    override fun initAds(request: MediationInitAdRequest) {
        // With no app id the method returns before starting Chartboost.
        val appId = request.requireAppID() ?: return
        val signature = request.getStrParameter("signature")
        Chartboost.startWithAppId(MediationAdFactory.contextService.application, appId, signature) { error ->
            when (error?.code) {
                // A null error means the start worked; bad credentials become code 10, network
                // failure becomes no connection, and any other code becomes code 0 with the enum's
                // name.
                null -> request.onSuccess()
                StartError.Code.INVALID_CREDENTIALS -> request.onFailure(AdError(10, "Invalid app id or signature"))
                StartError.Code.NETWORK_FAILURE -> request.onFailure(AdError.NO_CONNECTION)
                else -> request.onFailure(AdError(0, error.code.name))
            }
        }
    }

    override fun loadAd(request: MediationBannerAdRequest): MediationAdLoader = ChartboostAd(request, mediation)
    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader = ChartboostAd(request, mediation)
    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader = ChartboostAd(request, mediation)
}

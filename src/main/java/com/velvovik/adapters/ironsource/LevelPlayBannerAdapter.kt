/*
 * Wraps a LevelPlay banner view as a mediation banner ad that starts loading as soon as it is
 * constructed. The constructor registers the request with CoreAdRegistry, builds the view with a
 * size and an optional floor, and starts a load with auto-refresh paused. The SDK's load callbacks
 * then settle the request once through pendingRequest. Impressions arrive through the global
 * LevelPlay listener and are matched to this banner by auction id before being reported.
 */
package com.velvovik.adapters.ironsource

import android.view.View
import com.velvovik.adapters.ironsource.core.CoreAdRegistry
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener

class LevelPlayBannerAdapter(request: MediationBannerAdRequest) : MediationAdBase(),
    MediationBannerAd,
    MediationAdLoader,
    LevelPlayBannerAdViewListener,
    LevelPlayImpressionDataListener {

    private val bannerView: LevelPlayBannerAdView

    /**
     * Non-null only until the first load outcome; clearing it makes success or failure reach the
     * request at most once.
     */
    private var pendingRequest: MediationBannerAdRequest? = request
    private var loadedAd: MediationAd? = null
    /**
     * Updated on every onAdLoaded, even after the request is settled, so later loads keep
     * impression matching current.
     */
    private var auctionId: String? = ""

    init {
        CoreAdRegistry.register(request)
        val requiredSize = request.adSize

        // Size ids: 1 is a leaderboard, 2 is a medium rectangle
        val size = when (request.adSizeId) {
            1 -> LevelPlayAdSize.LARGE
            2 -> LevelPlayAdSize.MEDIUM_RECTANGLE
            else -> LevelPlayAdSize.BANNER
        }

        // Adaptive or inline requests get a custom size from the requested width and height, so an
        // adaptive 360 by 50 request becomes a 360x50 custom size. A medium rectangle request
        // always keeps its fixed size.
        val adSize = if (
            (requiredSize.isAdaptive || requiredSize.isInline)
            && request.adSizeId != 2
        ) {
            LevelPlayAdSize.createCustomSize(requiredSize.width, requiredSize.height)
        } else {
            size
        }

        val config = LevelPlayBannerAdView.Config.Builder().apply {
            setAdSize(adSize)
            // A floor of zero or below is treated as no floor.
            if (request.floor > 0) {
                setBidFloor(request.floor)
            }
        }.build()
        bannerView = LevelPlayBannerAdView(request.context, request.unitId, config)
        bannerView.setBannerListener(this)

        // Registered at construction, unlike the screen adapters, which register at show time;
        // destroy removes it.
        LevelPlay.addImpressionDataListener(this)
        bannerView.loadAd()
        // Auto-refresh is paused immediately after the load is started.
        bannerView.pauseAutoRefresh()
    }

    override fun createView(
        request: MediationBannerAdRequest,
        listener: MediationAdListener
    ): View {
        // Returns the view built in the constructor, whatever request and listener are passed.
        return bannerView
    }
    
    override fun destroy() {
        super.destroy()
        loadedAd = null
        LevelPlay.removeImpressionDataListener(this)
        bannerView.destroy()
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        getListener()?.onAdClicked(this)
    }

    override fun onAdDisplayFailed(
        adInfo: LevelPlayAdInfo,
        error: LevelPlayAdError
    ) {
        getListener()?.onAdFailedToShow(this, error.toAdError())
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        val request = pendingRequest ?: return
        pendingRequest = null
        // The unit is unregistered from CoreAdRegistry only on failure; a success keeps it
        // registered.
        CoreAdRegistry.unregister(request.unitId)
        request.onFailure(error.toAdError())
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        auctionId = adInfo.getAuctionId()
        val request = pendingRequest ?: return
        pendingRequest = null
        // The resolved ad is later passed to notifyImpression, where it decides between
        // setInformation and the raw impression fields.
        loadedAd = CoreAdRegistry.resolveAd(this, request, adInfo)
        request.onSuccess(this)
    }

    override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
        notifyImpression(impressionData, auctionId, loadedAd)
    }

}

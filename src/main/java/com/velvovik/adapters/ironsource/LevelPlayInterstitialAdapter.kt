/*
 * Adapts a LevelPlay interstitial to the mediation screen-ad interface and starts a load from the
 * constructor. Load callbacks settle the pending request once and store the ad that CoreAdRegistry
 * resolves. Info changes refresh the auction id and the ad details. showScreen attaches the global
 * impression listener and shows the ad, after which impressions matched by auction id are
 * reported, and destroy detaches that listener.
 */
package com.velvovik.adapters.ironsource

import com.velvovik.adapters.ironsource.core.CoreAdRegistry
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

class LevelPlayInterstitialAdapter(
    request: MediationScreenAdRequest
) : MediationAdBase(), MediationScreenAd,
    MediationAdLoader,
    LevelPlayInterstitialAdListener,
    LevelPlayImpressionDataListener {

    /**
     * Cleared on the first load outcome so the request is answered at most once.
     */
    private var pendingRequest: MediationScreenAdRequest? = request
    private var loadedAd: MediationAd? = null
    private var auctionId: String? = ""
    private val interstitialAd: LevelPlayInterstitialAd

    init {
        CoreAdRegistry.register(request)
        // A floor is passed through a config only when it is positive; otherwise the plain
        // constructor is used.
        interstitialAd = if (request.floor > 0) {
            LevelPlayInterstitialAd(
                request.unitId,
                LevelPlayInterstitialAd.Config.Builder().setBidFloor(request.floor).build()
            )
        } else {
            LevelPlayInterstitialAd(request.unitId)
        }
        interstitialAd.setListener(this)
        interstitialAd.loadAd()
    }

    override fun destroy() {
        super.destroy()
        loadedAd = null
        LevelPlay.removeImpressionDataListener(this)
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        getListener()?.onAdClicked(this)
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        getListener()?.onAdDismissed(this)
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        getListener()?.onAdFailedToShow(this, error.toAdError())
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
    }

    /**
     * Keeps the auction id in step with the ad info so that later impressions still match, then
     * reapplies the network, unit and revenue details.
     */
    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        auctionId = adInfo.getAuctionId()
        applyAdInfoWithAd(adInfo, loadedAd)
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        val request = pendingRequest ?: return
        pendingRequest = null
        // A failed unit is removed from CoreAdRegistry before the failure is reported.
        CoreAdRegistry.unregister(request.unitId)
        request.onFailure(error.toAdError())
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        auctionId = adInfo.getAuctionId()
        val request = pendingRequest ?: return
        pendingRequest = null
        loadedAd = CoreAdRegistry.resolveAd(this, request, adInfo)
        request.onSuccess(this)
    }

    override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
        notifyImpression(impressionData, auctionId, loadedAd)
    }

    override fun showScreen(listener: MediationAdListener) {
        // Without a UI context, nothing is shown and no callback fires here.
        val context = listener.requireUIContext(this) ?: return
        // The impression listener is attached only at show time, so a loaded but unshown
        // interstitial reports no impressions.
        LevelPlay.addImpressionDataListener(this)
        // onAdShowed is reported before showAd is called, so it precedes any later display failure
        // callback.
        listener.onAdShowed(this)
        interstitialAd.showAd(context)
    }

}

/*
 * Bridges an exchange interstitial view to the mediation screen-ad interfaces for interstitial and
 * rewarded formats. The constructor sets the ad configuration from the request format and the bid,
 * loadAdUI registers this adapter as listener and loads the bid, and the load callbacks answer the
 * pending request once. showScreen needs a UI context from the listener and then either plays the
 * bid as video or shows it as a plain interstitial. Impression, click and reward events are
 * forwarded to the mediation listener held by the base class.
 */
package com.velvovik.adapters.exchange.bridge

import com.velvovik.adapters.exchange.api.data.AdType2
import com.velvovik.adapters.exchange.api.exceptions.AdException
import com.velvovik.adapters.exchange.api.rendering.InterstitialView
import com.velvovik.adapters.exchange.configuration.AdConfiguration
import com.velvovik.adapters.exchange.rendering.bidding.BidInfo
import com.velvovik.adapters.exchange.rendering.bidding.InterstitialBidListener
import com.velvovik.adapters.exchange.rendering.models.AdDetails
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoaderUI
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.velvovik.sdk.AdFormat

internal class InterstitialAdAdapter @Throws(AdException::class) constructor(
    request: MediationScreenAdRequest,
    private val bidInfo: BidInfo
) : MediationAdBase(), MediationScreenAd, MediationAdLoaderUI, InterstitialBidListener {

    private val interstitialView = InterstitialView(request.context)
    private val adConfig = AdConfiguration()
    /**
     * Null until loadAdUI runs, and cleared after the first load result so that a later callback
     * reports nothing.
     */
    private var pendingRequest: MediationScreenAdRequest? = null

    init {
        // Only the rewarded format marks the config as rewarded; every other screen format is
        // treated as non-rewarded.
        adConfig.isRewarded = request.format == AdFormat.REWARDED
        // VAST bids load as video, and all other bids load as a regular interstitial.
        adConfig.setAdType(if (bidInfo.isVast) AdType2.VAST else AdType2.INTERSTITIAL)
        adConfig.startMuted = request.isStartVideoMuted
    }

    override fun destroy() {
        super.destroy()
        interstitialView.destroy()
    }

    override fun loadAdUI(request: MediationAdUnitRequest) {
        pendingRequest = request.forScreenAd()
        // The listener is attached before load so that the load callbacks reach this adapter.
        interstitialView.setInterstitialViewListener(this)
        interstitialView.setPubBackGroundOpacity(1f)
        interstitialView.load(adConfig, bidInfo)
    }

    override fun showScreen(listener: MediationAdListener) {
        // Without a UI context, nothing is shown.
        val activity = listener.requireUIContext(this) ?: return
        interstitialView.renderSurface.setActivity(activity)
        // Playback settings are copied from the bid and the config just before showing, so they
        // match the ad that is shown.
        val playbackSettings = interstitialView.playbackController.playbackSettings
        playbackSettings.isVast = bidInfo.isVast
        playbackSettings.startMuted = adConfig.startMuted
        if (bidInfo.isVast) {
            interstitialView.showVideo(activity, adConfig)
        } else {
            interstitialView.show(activity)
        }
    }

    override fun onAdImpression(view: InterstitialView) {
        listener?.onAdImpression(this)
    }

    override fun onAdClicked(view: InterstitialView) {
        listener?.onAdClicked(this)
    }

    override fun onVideoCompleted(view: InterstitialView) {}

    override fun onRewardEarned(view: InterstitialView) {
        // The reward is reported first, and the same callback then also reports the ad as
        // dismissed.
        listener?.onUserEarnedReward(this)
        listener?.onAdDismissed(this)
    }

    override fun onAdStarted(view: InterstitialView) {}

    override fun onAdLoaded(view: InterstitialView, adDetails: AdDetails) {
        pendingRequest?.onSuccess(this)
        pendingRequest = null
    }

    override fun onAdLoadFailed(view: InterstitialView, error: AdException) {
        // reportError also writes the loss code into the loss URL before failing the request.
        pendingRequest?.reportError(error)
        pendingRequest = null
    }

}

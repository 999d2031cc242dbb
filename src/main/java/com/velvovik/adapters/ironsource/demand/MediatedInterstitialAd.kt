/*
 * Loads an IronSource interstitial from a bid response and shows it on demand. The constructor
 * starts the load. A loaded result stores the ad, records its creative ID and answers the request
 * once. showScreen shows only when the ad is ready and an activity is available. Before showing,
 * it makes this object the ad's listener so that show callbacks reach the mediation listener.
 */
package com.velvovik.adapters.ironsource.demand

import com.velvovik.adapters.ironsource.toAdError
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.cleversolutions.ads.AdError
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.interstitial.InterstitialAd
import com.unity3d.ironsourceads.interstitial.InterstitialAdListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoaderListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdRequest

internal class MediatedInterstitialAd(
    request: MediationScreenAdRequest, bidResponse: String
) : MediationAdBase(), MediationScreenAd, MediationAdLoader,
    InterstitialAdLoaderListener, InterstitialAdListener {

    /**
     * Cleared after the first load result, so a second result is ignored.
     */
    private var request: MediationScreenAdRequest? = request
    /**
     * Null before a load succeeds and after destroy. showScreen treats null as not ready.
     */
    private var interstitialAd: InterstitialAd? = null

    init {
        InterstitialAdLoader.loadAd(
            InterstitialAdRequest.Builder(request.unitId, bidResponse).build(), this
        )
    }

    override fun destroy() {
        super.destroy()
        val ad = interstitialAd
        if (ad != null) {
            interstitialAd = null
            // Detaching the listener stops later ad events from reaching this object.
            ad.listener = null
            destroy()
        }
    }

    override fun onInterstitialAdClicked(interstitialAd: InterstitialAd) {
        listener?.onAdClicked(this)
    }

    override fun onInterstitialAdDismissed(interstitialAd: InterstitialAd) {
        listener?.onAdDismissed(this)
    }

    override fun onInterstitialAdFailedToShow(
        interstitialAd: InterstitialAd, error: IronSourceError
    ) {
        listener?.onAdFailedToShow(this, error.toAdError())
    }

    override fun onInterstitialAdLoadFailed(error: IronSourceError) {
        request?.onFailure(error.toAdError())
        request = null
    }

    override fun onInterstitialAdLoaded(interstitialAd: InterstitialAd) {
        this.interstitialAd = interstitialAd
        setCreativeId(interstitialAd.adInfo.adId)
        request?.onSuccess(this)
        request = null
    }

    override fun onInterstitialAdShown(interstitialAd: InterstitialAd) {
        listener?.onAdImpression(this)
    }

    override fun showScreen(listener: MediationAdListener) {
        val ad = interstitialAd
        if (ad != null && ad.isReadyToShow()) {
            // Without a UI context, this returns without showing and without calling
            // onAdFailedToShow.
            val activity = listener.requireUIContext(this) ?: return
            // The listener is attached right before show, so interaction callbacks flow only once
            // a show has started.
            ad.listener = this
            ad.show(activity)
            // onAdShowed is reported right after the show call. The impression comes separately
            // through onInterstitialAdShown.
            listener.onAdShowed(this)
        } else listener.onAdFailedToShow(this, AdError.NOT_READY)
    }
}

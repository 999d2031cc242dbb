/*
 * Adapts BaseBridge ad events to a MAX interstitial adapter listener. Impressions become Displayed
 * and dismissals become Hidden, and both carry the ad's creative bundle. Load success runs the
 * base handling before the listener is told. Until setListener is called, or after release, events
 * are dropped.
 */
package com.velvovik.adapters.applovin.core

import android.os.Bundle
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.sdk.AdFormat

internal class InterstitialBridge(floor: Double) : BaseBridge(AdFormat.INTERSTITIAL, floor) {

    private var listener: MaxInterstitialAdapterListener? = null

    override fun onAdClicked(ad: MediationAd) {
        listener?.onInterstitialAdClicked()
    }

    override fun onAdDismissed(ad: MediationAd) {
        listener?.onInterstitialAdHidden()
    }

    override fun onAdImpression(ad: MediationAd) {
        listener?.onInterstitialAdDisplayed(getCreativeBundle(ad))
    }

    override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        super.onAdLoadSuccess(request, ad)
        // The listener learns of the load only after the base class has processed the result.
        listener?.onInterstitialAdLoaded(getCreativeBundle(ad))
    }

    override fun onAdShowed(ad: MediationAd) {
        // Nothing to do
    }

    fun setListener(value: MaxInterstitialAdapterListener?) {
        listener = value
    }

    override fun release() {
        super.release()
        // Cleared after the base release, so no further events are delivered.
        listener = null
    }

    override fun notifyLoadFailed(error: MaxAdapterError) {
        listener?.onInterstitialAdLoadFailed(error)
    }

    override fun notifyDisplayFailed(error: MaxAdapterError, extraInfo: Bundle?) {
        listener?.onInterstitialAdDisplayFailed(error, extraInfo)
    }
}

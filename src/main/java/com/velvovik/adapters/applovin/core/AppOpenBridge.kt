/*
 * Forwards load, impression, click, dismiss and failure events from a mediated app-open ad to the
 * MaxAppOpenAdapterListener given through setListener. BaseBridge handles the stored ad, showing
 * and error mapping. Every callback is dropped silently while no listener is set.
 */
package com.velvovik.adapters.applovin.core

import android.os.Bundle

import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAppOpenAdapterListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.sdk.AdFormat

internal class AppOpenBridge(floor: Double) : BaseBridge(AdFormat.APP_OPEN, floor) {

    private var listener: MaxAppOpenAdapterListener? = null

    override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        // The base call stores the ad and makes this bridge its listener before MAX hears of the
        // load, so that later events reach this bridge.
        super.onAdLoadSuccess(request, ad)
        listener?.onAppOpenAdLoaded(getCreativeBundle(ad))
    }

    override fun onAdImpression(ad: MediationAd) =
        listener?.onAppOpenAdDisplayed(getCreativeBundle(ad)) ?: Unit

    override fun onAdClicked(ad: MediationAd) {
        listener?.onAppOpenAdClicked()
    }

    override fun onAdDismissed(ad: MediationAd) {
        listener?.onAppOpenAdHidden()
    }

    override fun release() {
        super.release()
        listener = null
    }

    override fun notifyLoadFailed(error: MaxAdapterError) {
        listener?.onAppOpenAdLoadFailed(error)
    }

    override fun notifyDisplayFailed(error: MaxAdapterError, extraInfo: Bundle?) {
        listener?.onAppOpenAdDisplayFailed(error, extraInfo)
    }

    fun setListener(listener: MaxAppOpenAdapterListener?) {
        this.listener = listener
    }
}

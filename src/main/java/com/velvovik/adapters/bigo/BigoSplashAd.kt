/*
 * Wraps a loaded Bigo splash ad as a CAS screen ad. It subscribes to Bigo's splash events only
 * inside showScreen, so none are forwarded before the ad is shown. Bigo errors go through
 * toCASError and reach the listener as show failures.
 */
package com.velvovik.adapters.bigo

import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationScreenAd
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.SplashAd
import sg.bigo.ads.api.SplashAdInteractionListener

/**
 * Wraps a Bigo splash ad; dismissal is reported from onAdSkipped and onAdFinished, while
 * onAdClosed forwards nothing.
 */
internal class BigoSplashAd(
    view: SplashAd
) : MediationAdBase(), MediationScreenAd, SplashAdInteractionListener {

    private val splashAd: SplashAd = view

    override fun destroy() {
        super.destroy()
        splashAd.destroy()
    }

    /**
     * Expired if either the mediation base or the Bigo splash ad reports expiry.
     */
    override fun isExpired(): Boolean {
        return super.isExpired() || splashAd.isExpired()
    }

    override fun onAdClicked() {
        listener?.onAdClicked(this)
    }

    override fun onAdClosed() {
    }

    override fun onAdError(error: AdError) {
        listener?.onAdFailedToShow(this, error.toCASError())
    }

    override fun onAdFinished() {
        listener?.onAdDismissed(this)
    }

    override fun onAdImpression() {
        listener?.onAdImpression(this)
    }

    override fun onAdOpened() {
        listener?.onAdShowed(this)
    }

    override fun onAdSkipped() {
        listener?.onAdDismissed(this)
    }

    override fun showScreen(listener: MediationAdListener) {
        // An expired splash is reported as not ready, and it is neither subscribed nor shown.
        if (splashAd.isExpired()) {
            listener.onAdFailedToShow(this, com.cleversolutions.ads.AdError.NOT_READY)
            return
        }
        splashAd.setAdInteractionListener(this)
        splashAd.show(listener.contextService.activityOrNull)
    }
}

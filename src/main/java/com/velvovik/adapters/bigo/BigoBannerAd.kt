/*
 * Wraps a loaded Bigo banner as a CAS banner ad whose view comes straight from the Bigo SDK.
 * Clicks, impressions and show errors are forwarded to the CAS listener, while open and close
 * events are dropped.
 */
package com.velvovik.adapters.bigo

import android.view.View
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.BannerAd

internal class BigoBannerAd(
    view: BannerAd
) : MediationAdBase(), AdInteractionListener, MediationBannerAd {

    private val bannerAd: BannerAd = view

    override fun createView(
        request: MediationBannerAdRequest,
        listener: MediationAdListener,
    ): View {
        // The interaction listener is attached only here, so Bigo events reach this wrapper only
        // after createView has run.
        return bannerAd.adView()!!.apply {
            layoutParams = request.createAdLayout()
            bannerAd.setAdInteractionListener(this@BigoBannerAd)
        }
    }

    override fun destroy() {
        super.destroy()
        bannerAd.destroy()
    }

    override fun isExpired(): Boolean {
        // Expired if either the mediation base or the Bigo banner reports expiry.
        return super.isExpired() || bannerAd.isExpired()
    }

    override fun onAdClicked() {
        listener?.onAdClicked(this)
    }

    override fun onAdClosed() {
    }

    override fun onAdError(error: AdError) {
        listener?.onAdFailedToShow(this, error.toCASError())
    }

    override fun onAdImpression() {
        listener?.onAdImpression(this)
    }

    override fun onAdOpened() {
    }
}

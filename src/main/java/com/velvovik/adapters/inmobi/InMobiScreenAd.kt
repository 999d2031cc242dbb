/*
 * Presents a loaded InMobi interstitial as a mediation screen ad.
 */
package com.velvovik.adapters.inmobi

import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationScreenAd
import com.cleversolutions.ads.AdError
import com.inmobi.ads.InMobiInterstitial

internal class InMobiScreenAd(
    private val interstitial: InMobiInterstitial,
) : MediationAdBase(), MediationScreenAd {

    override fun showScreen(listener: MediationAdListener) {
        // If the interstitial is not ready, the listener receives NOT_READY and the SDK show call
        // is skipped.
        if (interstitial.isReady) {
            interstitial.show()
        } else listener.onAdFailedToShow(this, AdError.NOT_READY)
    }
}

/*
 * Shows a loaded interstitial and releases it. showScreen sets a RewardedAdCallback, built from
 * this wrapper and the bridge given to setAdWrapper, as both the content and paid-event callback,
 * so the bridge must be set before showing. destroy detaches the content callback and destroys the
 * bridge.
 */
package com.velvovik.adapters.google

import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.adapters.google.wrapper.MediationAdBridge
import com.google.android.gms.ads.interstitial.InterstitialAd

internal class InterstitialAdWrapper(
    private var interstitialAd: InterstitialAd
) : MediationAdBase(), MediationScreenAd {

    private var adWrapper: MediationAdBridge? = null

    override fun showScreen(listener: MediationAdListener) {
        // If no activity comes back, the ad is not shown.
        val activity = listener.requireUIContext(this) ?: return
        val adCallback = RewardedAdCallback(this, adWrapper)
        interstitialAd.fullScreenContentCallback = adCallback
        interstitialAd.onPaidEventListener = adCallback
        interstitialAd.setImmersiveMode(true)
        interstitialAd.show(activity)
    }

    override fun destroy() {
        super.destroy()
        // Only the content callback is cleared here; the paid-event listener stays set.
        interstitialAd.fullScreenContentCallback = null
        adWrapper?.destroyAd()
        adWrapper = null
    }

    fun setAdWrapper(wrapper: MediationAdBridge?) {
        this.adWrapper = wrapper
    }
}

/*
 * Wraps a loaded RewardedAd as a mediation screen ad. showScreen installs a fresh
 * RewardedAdCallback for each show, and destroy detaches it and releases the bridge.
 */
package com.velvovik.adapters.google

import android.app.Activity
import com.velvovik.adapters.google.wrapper.MediationAdBridge
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationScreenAd
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedScreenAd(
    private val rewardedAd: RewardedAd
) : MediationAdBase(), MediationScreenAd {

    var wrapper: MediationAdBridge? = null

    override fun destroy() {
        super.destroy()
        rewardedAd.fullScreenContentCallback = null
        wrapper?.destroyAd()
        wrapper = null
    }

    override fun showScreen(listener: MediationAdListener) {
        // Nothing is shown if the listener gives no Activity. The callback built here captures the
        // current wrapper, so wrapper must be set before showing.
        listener.requireUIContext(this)?.let { activity: Activity ->
            val callback = RewardedAdCallback(this, wrapper)
            rewardedAd.fullScreenContentCallback = callback
            rewardedAd.onPaidEventListener = callback
            rewardedAd.setImmersiveMode(true)
            rewardedAd.show(activity, callback)
        }
    }
}

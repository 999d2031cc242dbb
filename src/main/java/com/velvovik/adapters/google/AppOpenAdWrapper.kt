/*
 * Shows a loaded app-open ad and releases it. showScreen sets a RewardedAdCallback, built from
 * this wrapper and the bridge given to setAdWrapper, as both the content and paid-event callback.
 * So setAdWrapper must run before showScreen for the callback to see the bridge. destroy detaches
 * the content callback and destroys the bridge.
 */
package com.velvovik.adapters.google

import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.adapters.google.wrapper.MediationAdBridge
import com.google.android.gms.ads.appopen.AppOpenAd

internal class AppOpenAdWrapper(
    private var appOpenAd: AppOpenAd
) : MediationAdBase(), MediationScreenAd {

    private var adWrapper: MediationAdBridge? = null

    override fun showScreen(listener: MediationAdListener) {
        // If no activity comes back, the ad is not shown.
        val activity = listener.requireUIContext(this) ?: return
        val adCallback = RewardedAdCallback(this, adWrapper)
        appOpenAd.fullScreenContentCallback = adCallback
        appOpenAd.onPaidEventListener = adCallback
        appOpenAd.setImmersiveMode(true)
        appOpenAd.show(activity)
    }

    override fun destroy() {
        super.destroy()
        appOpenAd.fullScreenContentCallback = null
        adWrapper?.destroyAd()
        adWrapper = null
    }

    fun setAdWrapper(wrapper: MediationAdBridge?) {
        this.adWrapper = wrapper
    }
}

/*
 * A MediationManager that reports every ad type as disabled, nothing as ready and demo mode as on,
 * and ignores every load, show, enable and app-return call. build returns it when it does not
 * create a real manager, so callers can use it like any other.
 */
package com.velvovik.internal.mediation

import android.app.Activity
import com.velvovik.sdk.base.CASEvent
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.LastPageAdContent
import com.cleversolutions.ads.MediationManager

class DisabledMediationManager(
    override val managerID: String
) : MediationManager {

    /**
     * A fresh event that nothing in this class ever raises, so listeners attached to it are not
     * called from here.
     */
    override val onAdLoadEvent = CASEvent<Any>()

    /**
     * Stored as set, but no other member here reads it.
     */
    override var lastPageAdContent: LastPageAdContent? = null

    override val isDemoAdMode: Boolean
        get() = true

    override val isInterstitialReady: Boolean
        get() = false

    override val isRewardedAdReady: Boolean
        get() = false

    override val isFullscreenAdVisible: Boolean
        get() = false

    override fun isEnabled(type: AdType): Boolean {
        return false
    }

    override fun setEnabled(type: AdType, enabled: Boolean) {
    }

    override fun enableAppReturnAds(callback: AdCallback) {
    }

    override fun disableAppReturnAds() {
    }

    override fun skipNextAppReturnAds() {
    }

    override fun loadInterstitial() {
    }

    override fun loadRewardedAd() {
    }

    override fun showInterstitial(activity: Activity, callback: AdCallback?) {
    }

    override fun showRewardedAd(activity: Activity, callback: AdCallback?) {
    }
}

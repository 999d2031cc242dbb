/*
 * Declares only the contract a manager meets: per-type enable switches, ready flags for
 * interstitial and rewarded ads, load calls, and show calls. Each show call takes the activity to
 * show over and an optional callback. CAS.ManagerBuilder's build and initialize overloads return
 * it.
 */
package com.cleversolutions.ads

import android.app.Activity
import com.velvovik.sdk.base.CASEvent

/** One CAS id's ads: which kinds are on, loading and showing the fullscreen ones. */
interface MediationManager {
    val managerID: String
    val onAdLoadEvent: CASEvent<Any>
    var lastPageAdContent: LastPageAdContent?
    val isDemoAdMode: Boolean
    val isInterstitialReady: Boolean
    val isRewardedAdReady: Boolean
    val isFullscreenAdVisible: Boolean
    fun isEnabled(type: AdType): Boolean
    fun setEnabled(type: AdType, enabled: Boolean)
    fun enableAppReturnAds(callback: AdCallback)
    fun disableAppReturnAds()
    fun skipNextAppReturnAds()
    fun loadInterstitial()
    fun loadRewardedAd()
    fun showInterstitial(activity: Activity, callback: AdCallback?)
    fun showRewardedAd(activity: Activity, callback: AdCallback?)
}

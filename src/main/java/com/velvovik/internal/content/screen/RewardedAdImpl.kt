/*
 * Runs a rewarded fullscreen ad: it decides when the user is rewarded and falls back to loading an
 * interstitial when the rewarded load fails. A reward reported before the impression is marked
 * shown is held in rewardEarned and granted in onAdShown. One reported afterwards is granted at
 * once. grantReward refuses a second grant for the same impression. formatMode holds the format in
 * use and is changed by setFormat and by the fallback in onAdLoadFailed.
 */
package com.velvovik.internal.content.screen

import android.content.Context
import android.util.Log

import com.velvovik.internal.content.CasAdContent
import com.velvovik.internal.content.UnitLabelData
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.main.MainAdAdapter
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.core.MediationAd
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.velvovik.sdk.screen.OnRewardEarnedListener
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.android.CAS

import java.util.concurrent.atomic.AtomicBoolean

internal class RewardedAdImpl(
    context: Context?,
    casId: String
) : FullscreenAdState(context, casId, AdFormat.REWARDED) {

    var rewardListener: OnRewardEarnedListener? = null
    /**
     * Pending reward that arrived before the impression was flagged as shown. getAndSet(false) in
     * onAdShown consumes it exactly once.
     */
    val rewardEarned = AtomicBoolean(false)

    // Value of the format in use; 7 marks an interstitial loaded as a rewarded fallback
    var formatMode = 2
    /**
     * Null means no remote value arrived. onAdLoadFailed then uses
     * CAS.settings.allowInterstitialAdsWhenVideoCostAreLower instead.
     */
    var extraFillEnabled: Boolean? = null

    override fun getInterval(): Int {
        // Rewarded ads have no show interval, unlike InterstitialAdWithInterval.
        return 0
    }

    override fun onAdShown(ad: MediationAd) {
        val impression = impression
        if (impression != null) {
            // Because of the short-circuit, the flag is only cleared when it was set. formatMode 1
            // grants the reward even if none was reported.
            if (rewardEarned.getAndSet(false) || formatMode == 1) {
                grantReward(impression, ad)
            } else if (AdapterRegistry.run {
                    val labelData = ad.extras as? UnitLabelData
                    labelData?.source?.loadParameters()
                        ?.getIntParameter("always_reward_user", 0) == 1
                }) {
                if (isDebugLogEnabled(this, 3)) {
                    debug(this, "${ad.sourceName}: Remote config allows rewarding the user", 3)
                }
                grantReward(impression, ad)
            }
        }

        super.onAdShown(ad)
    }

    override fun setFormat(format: AdFormat) {
        // Modes 7 and 1 override the requested format. For example, after the fallback sets 7,
        // setFormat(REWARDED) still applies INTERSTITIAL, and formatMode then becomes that
        // format's value.
        val mode = when (formatMode) {
            7 -> AdFormat.INTERSTITIAL
            1 -> AdFormat.REWARDED
            else -> format
        }
        formatMode = mode.value
        super.setFormat(mode)
    }

    override fun onAdLoadFailed(error: AdError) {
        // The fallback is tried only from mode 2 and only for errors other than code 9. Setting
        // mode 7 stops a second fallback, and the return skips reporting this failure.
        if (formatMode == 2 && error.code != 9
            && extraFillEnabled
                ?: CAS.settings.allowInterstitialAdsWhenVideoCostAreLower
        ) {
            debug(this, "Try load Interstitial Ad for Rewarded", 4)
            formatMode = 7
            loadFallbackAd(null, loadContext)
            return
        }
        super.onAdLoadFailed(error)
    }

    override fun onAdapterReady(mainAdapter: MainAdAdapter) {
        super.onAdapterReady(mainAdapter)
        if (mainAdapter.isInitialized) {
            val newExtraFillEnabled = mainAdapter.config
                .getBoolParameterOrNull("rewarded_extra_fill")
            // A missing key leaves the earlier setting in place, or null if there was none.
            if (newExtraFillEnabled != null) {
                extraFillEnabled = newExtraFillEnabled
                debug(
                    this,
                    "Extra fill interstitial ad enabled = ${newExtraFillEnabled} by remote configuration",
                    3
                )
            }
        }
    }

    override fun onAdShowFailed(error: AdError?) {
        // In mode 1 the error is stored under INTERSTITIAL, then the format is set back to
        // REWARDED.
        if (formatMode == 1) {
            (request as AdRequestState).format = AdFormat.INTERSTITIAL
            request.storeLoadError(error)
            (request as AdRequestState).format = AdFormat.REWARDED
        } else {
            request.storeLoadError(error)
        }
    }

    fun grantReward(impression: CasAdContent, ad: MediationAd) {
        // The first grant sets this flag, so there is at most one reward per impression.
        // ScreenAdHelper sets the same flag to block the reward after a single-task restart.
        if (impression.checkAndSetFlag(4)) return
        if (isDebugLogEnabled(this, 2)) {
            debug(this, "${ad.sourceName}: User Earned Reward", 2)
        }
        // If event log 5 exists, it is filled with this impression and handed to CASHandler.work.
        impression.mainAdapterState.getLoadEventLog(5)
            ?.run {
                setContent(impression, null)
                CASHandler.work(this)
            }
        // Exceptions from app code are logged rather than passed back into the SDK callback chain.
        try {
            rewardListener?.onUserEarnedReward(impression)
            adCallback?.onComplete()
        } catch (e: Throwable) {
            debug(this, "On User earned reward ${Log.getStackTraceString(e)}", 6)
        }
    }

    override fun onUserEarnedReward(ad: MediationAd) {
        // After the ad was shown the reward is granted now; before, onAdShown grants it.
        val impression = impression
        if (impression != null && (impression.flags and 2) == 2) grantReward(impression, ad)
        else rewardEarned.set(true)
    }

    override fun onFocusChanged(isTopOfScreen: Boolean) {
        super.onFocusChanged(isTopOfScreen)
        // The listener stays when the ad is dismissed: a network may report the reward after it.
    }
}

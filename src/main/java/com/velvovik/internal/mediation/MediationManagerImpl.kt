/*
 * Keeps a bit mask of enabled ad types and passes interstitial and rewarded work to two loaders
 * made for this manager ID. Both loaders report through the one shared load event, so listeners on
 * onAdLoadEvent hear results from either. Setting or clearing a type's flag also enables or
 * disables the matching loader. Each show call stores its callback on the loader before showing,
 * so the callback has to be passed again with every show.
 */
package com.velvovik.internal.mediation

import android.app.Activity
import com.velvovik.internal.content.screen.FullscreenAdState
import com.velvovik.internal.content.screen.InterstitialAdWithInterval
import com.velvovik.internal.content.screen.RewardedAdImpl
import com.velvovik.internal.main.SdkState
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASEvent
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.LastPageAdContent
import com.cleversolutions.ads.MediationManager
import com.cleversolutions.ads.android.CAS

class MediationManagerImpl(override val managerID: String, private var enabledFlags: Int) : MediationManager {
    private val interstitialLoader = InterstitialAdWithInterval(null, managerID)

    private val rewardedLoader = RewardedAdImpl(null, managerID)

    override val onAdLoadEvent = CASEvent<Any>()

    /**
     * Runs after the field initializers, so both loaders already exist when the shared event is
     * attached to them.
     */
    init {
        interstitialLoader.loadEvent = onAdLoadEvent
        rewardedLoader.loadEvent = onAdLoadEvent
    }

    /**
     * The content is kept in SDK-wide state rather than in this manager, so every manager instance
     * reads and writes the same value.
     */
    override var lastPageAdContent: LastPageAdContent?
        get() = SdkState.lastPageAdContent
        set(value) {
            // Content that is not null but has an empty destination URL is refused: a warning is
            // logged at level 6 and the stored content is cleared rather than left as it was.
            if (value != null && value.destinationURL.isEmpty()) {
                AppServices.debug(
                    "Last Page Ad should always have a non-empty destination URL. Please fill ad fields and try again to apply the content.",
                    6
                )
                SdkState.lastPageAdContent = null
            } else {
                SdkState.lastPageAdContent = value
            }
        }

    override fun isEnabled(type: AdType): Boolean {
        val flag = type.toFlag()
        // True only when every bit of the type's flag is set; with enabledFlags 6 and a flag of 2,
        // (6 and 2) is 2, so the type counts as enabled.
        return enabledFlags and flag == flag
    }

    override fun setEnabled(type: AdType, value: Boolean) {
        val binary = type.toFlag()
        // Only the type's own bits change; with flags 6, binary 2 and value false, 6 and (2.inv())
        // gives 4.
        enabledFlags = if (value) enabledFlags or binary else enabledFlags and binary.inv()
        // Bit 2 drives the interstitial loader and bit 4 the rewarded loader, checked separately,
        // so a flag that carries both bits toggles both loaders.
        if ((binary and 2) == 2) {
            if (value)
                // The argument to enable is false only when the settings' loading mode equals 5.
                interstitialLoader.enable(CAS.settings.loadingMode != 5)
            else interstitialLoader.disable()
        }
        if ((binary and 4) == 4) {
            if (value)
                rewardedLoader.enable(CAS.settings.loadingMode != 5)
            else rewardedLoader.disable()
        }
    }

    override val isDemoAdMode
        get() = AppServices.isDemoAdMode()


    override fun enableAppReturnAds(callback: AdCallback) {
        interstitialLoader.appReturnCallback = callback
        interstitialLoader.setAppReturnEnabled(true)
    }

    /**
     * The callback stored by enableAppReturnAds is not cleared here.
     */
    override fun disableAppReturnAds() {
        interstitialLoader.setAppReturnEnabled(false)
    }

    override fun skipNextAppReturnAds() {
        with(AppServices.appReturnManager) {
            // Sets the skip flag on the shared app-return manager; nothing in this class resets
            // it.
            skipNextAd = true
            debug("The next ad will be skip", 3)
        }
    }

    override val isFullscreenAdVisible
        get() = FullscreenAdState.currentAdState != null

    override fun loadInterstitial() {
        interstitialLoader.load(null, 0)
    }

    override val isInterstitialReady
        get() = interstitialLoader.isReady()

    override fun showInterstitial(activity: Activity, callback: AdCallback?) {
        // The callback stays on the loader until the next show call replaces it, and passing null
        // clears the previous one.
        interstitialLoader.adCallback = callback
        interstitialLoader.show(activity, false)
    }

    override fun loadRewardedAd() {
        rewardedLoader.load(null, 0)
    }

    override val isRewardedAdReady
        get() = rewardedLoader.isReady()

    override fun showRewardedAd(activity: Activity, callback: AdCallback?) {
        rewardedLoader.adCallback = callback
        rewardedLoader.show(activity, false)
    }
}

/*
 * Bridges a core mediation ad back to a LevelPlay listener. Exactly one of notifyAd, notifyAdView
 * or notifyFailure settles the load, and later calls return at once. On success this object
 * becomes the ad's listener. That ad's show, click, impression, dismiss and reward events then
 * come back through the overrides below and reach LevelPlay only when its listener has the
 * matching interface. Setting listener to null silences all of it.
 */
package com.velvovik.adapters.ironsource.core

import android.app.Activity
import android.widget.FrameLayout
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.AdError
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdViewListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType

/**
 * One load LevelPlay asked of the CAS network through an [AdapterBridge]: its format, the floor its
 * instance stands for, and LevelPlay's listener (cleared when the load is dropped). It answers the
 * listener once, with the core ad or a failure, and translates that ad's events into LevelPlay's.
 */
internal class PendingLoad(
    override val format: AdFormat,
    val floor: Double,
    @Volatile var listener: AdapterAdListener?
) : MediationAdListener {

    /** LevelPlay has heard how the load ended. */
    @Volatile
    var isDone = false
        /**
         * Only the three notify methods set it, and it never returns to false.
         */
        private set

    /** The core ad was handed on as second place, after another load took it first. */
    var secondPlace = false

    /** The core ad LevelPlay got. */
    var ad: MediationAd? = null
        /**
         * Null until a successful notify; a failure leaves it null.
         */
        private set

    override val logTag: String
        get() = format.label + " > Bridge load"

    override val contextService: ContextService
        get() = MediationAdFactory.contextService

    fun notifyAd(ad: MediationAd) {
        if (isDone) return
        isDone = true
        this.ad = ad
        // Becoming the ad's listener before LevelPlay hears of the success means no event the ad
        // fires from then on is lost.
        ad.listener = this
        listener?.onAdLoadSuccess()
    }

    /** An ad view's load: LevelPlay gets the view, sized as the request lays it out. */
    fun notifyAdView(ad: MediationAd, request: MediationBannerAdRequest) {
        if (isDone) return
        isDone = true
        this.ad = ad
        ad.listener = this
        // Throws ClassCastException unless the ad is a MediationBannerAd. The view is built with
        // this object as its listener, and LevelPlay hears only if its listener is an
        // AdapterAdViewListener.
        val view = (ad as MediationBannerAd).createView(request, this)
        (listener as? AdapterAdViewListener)?.onAdLoadSuccess(view, FrameLayout.LayoutParams(request.createAdLayout()))
    }

    fun notifyFailure(error: AdError) {
        if (isDone) return
        isDone = true
        // Every failure reaches LevelPlay as the no-fill type, carrying the core error's own code
        // and message.
        listener?.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL, error.code, error.message)
    }

    override fun onAdShowed(ad: MediationAd) {
        (listener as? AdapterAdInteractionListener)?.onAdShowSuccess()
    }

    /**
     * The core impression is reported as LevelPlay's opened event.
     */
    override fun onAdImpression(ad: MediationAd) {
        listener?.onAdOpened()
    }

    override fun onAdClicked(ad: MediationAd) {
        listener?.onAdClicked()
    }

    override fun onAdDismissed(ad: MediationAd) {
        (listener as? AdapterAdInteractionListener)?.onAdClosed()
    }

    override fun onAdFailedToShow(ad: MediationAd, error: AdError) {
        (listener as? AdapterAdInteractionListener)?.onAdShowFailed(error.code, error.message)
    }

    /**
     * Expiry is not passed on to LevelPlay.
     */
    override fun onAdExpired(ad: MediationAd) {}

    override fun onUserEarnedReward(ad: MediationAd) {
        (listener as? AdapterAdRewardListener)?.onAdRewarded()
    }

    /**
     * The current activity from the context service, or null when there is none.
     */
    override fun requireUIContext(ad: MediationAd): Activity? = contextService.activityOrNull
}

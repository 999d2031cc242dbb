/*
 * Wraps one mediated native ad as the NativeAdContent the app receives, and listens to that ad's
 * events. Construction registers the wrapper as the ad's listener, so the network ad's events
 * arrive in these overrides. The overrides update the CasAdContent report and forward clicks and
 * show failures to the app's callback. An impression reaches the optional impressionListener only
 * when contentInfo accepts it.
 */
package com.velvovik.internal.content.nativead

import android.app.Activity
import android.view.View
import com.cleversolutions.ads.AdError
import com.velvovik.internal.content.CasAdContent
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.OnAdImpressionListener
import com.velvovik.sdk.nativead.NativeAdContent
import com.velvovik.sdk.nativead.NativeAdContentCallback
import java.lang.ref.WeakReference

/**
 * The native ad the app gets: the network's ad, its report ([contentInfo]), where its AdChoices
 * icon goes, and the view it is shown in. It hears the ad's events and tells the app's callback.
 */
internal class NativeAdContentWrapper(
    val ad: MediationNativeAdContent,
    private val callback: NativeAdContentCallback,
    val contentInfo: CasAdContent,
    val choicesPosition: Int
) : NativeAdContent(), MediationAdListener {

    /** The view the ad is rendered in, kept weakly. */
    class ViewState {
        /**
         * Volatile, so a view set on the UI thread is visible to callbacks on other threads. The
         * weak reference does not keep the view alive.
         */
        @Volatile
        var viewRef: WeakReference<View>? = null
    }

    val state = ViewState()

    var impressionListener: OnAdImpressionListener? = null

    init {
        // Runs in the constructor, so every event the ad raises from here on reaches this object.
        // state and impressionListener are declared above, so they are already initialised.
        ad.setListener(this)
    }

    override val logTag: String
        get() = "Native > " + ad.sourceName

    override val contextService: ContextService
        get() = AppServices.contextService

    override val format: AdFormat
        get() = AdFormat.NATIVE

    override fun onAdShowed(ad: MediationAd) {
        contentInfo.onShown(ad, this)
    }

    override fun onAdImpression(ad: MediationAd) {
        // The listener fires only when onDisplayed returns true; a false result is not passed to
        // the app.
        if (contentInfo.onDisplayed(ad, this)) impressionListener?.onAdImpression(contentInfo)
    }

    override fun onAdClicked(ad: MediationAd) {
        contentInfo.onClicked(ad, this)
        // The report is updated before the app hears of the click, so the callback sees
        // contentInfo with the click already recorded.
        callback.onNativeAdClicked(this, contentInfo)
    }

    override fun onAdDismissed(ad: MediationAd) {}

    override fun onAdFailedToShow(ad: MediationAd, error: AdError) {
        callback.onNativeAdFailedToShow(this, error)
    }

    override fun onAdExpired(ad: MediationAd) {
        // Expiry reaches the app as a show failure carrying AdError.EXPIRED; there is no separate
        // expiry callback.
        callback.onNativeAdFailedToShow(this, AdError.EXPIRED)
    }

    override fun onUserEarnedReward(ad: MediationAd) {}

    /**
     * Returns null when no activity is current.
     */
    override fun requireUIContext(ad: MediationAd): Activity? = AppServices.contextService.activityOrNull
}

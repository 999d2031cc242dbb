/*
 * Adapts one mediation ad to Google's mediation interfaces for the banner, interstitial, rewarded
 * and app-open formats. Google code drives it through showAd and getView. The wrapped ad reports
 * back through the MediationAdListener methods, which this class relays to the Google callback on
 * the main thread and, for expiry and show failures, to a weakly held listener. The view, callback
 * and listener reference come from the setters and must be supplied before getView is called or
 * events arrive; callback events that come earlier find a null callback and are dropped.
 */
package com.velvovik.adapters.google.wrapper

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View

import com.velvovik.mediation.ContextService
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.cleversolutions.ads.AdError as CasAdError

import java.lang.ref.WeakReference

class MediationAdBridge(
    override val format: AdFormat,
    val ad: MediationAd
) : MediationAdListener, MediationBannerAd, MediationInterstitialAd,
    MediationRewardedAd, MediationAppOpenAd {

    /**
     * Held weakly so the bridge does not keep the outer listener alive; only expiry and show
     * failures are forwarded to it.
     */
    private var listenerRef: WeakReference<MediationAdListener>? = null
    private var view: View? = null
    /**
     * Google-side callback; its concrete subtype decides which format-specific calls (reward,
     * video start, failed to show) can be made.
     */
    private var callback: MediationAdCallback? = null
    /**
     * Set from showAd's context when that context is an Activity, and preferred by
     * requireUIContext over the context service.
     */
    private var activity: Activity? = null

    // region # MediationAdListener
    override val contextService: ContextService
        get() = MediationAdFactory.contextService

    override val logTag: String
        get() = "${format.label} > Bridge"

    /**
     * Throws NullPointerException if setView was never called or was given null.
     */
    override fun getView(): View {
        return view!!
    }

    override fun onAdClicked(ad: MediationAd) {
        CASHandler.main {
            reportClick(this)
        }
    }

    override fun onAdDismissed(ad: MediationAd) {
        CASHandler.main {
            notifyClosed(this)
        }
    }

    override fun onAdShowed(ad: MediationAd) {
        // Captures the callback present now; if none is set, the open event is not posted at all,
        // unlike click, impression and close, which read the callback only when the posted block
        // runs.
        callback?.let { callback ->
            CASHandler.main {
                notifyOpened(this, callback)
            }
        }
    }

    override fun onAdImpression(ad: MediationAd) {
        CASHandler.main {
            notifyImpression(this)
        }
    }

    override fun onAdExpired(ad: MediationAd) {
        listenerRef?.get()?.onAdExpired(ad)
    }

    override fun onAdFailedToShow(ad: MediationAd, error: CasAdError) {
        // The CAS error is forwarded unchanged to the weak listener, then turned into a Google
        // AdError with the same code and message under the domain com.velvovik.
        val googleError = AdError(error.code, error.message, "com.velvovik")
        listenerRef?.get()?.onAdFailedToShow(ad, error)
        val fullScreenAd = format == AdFormat.APP_OPEN
                || format == AdFormat.INTERSTITIAL
                || format == AdFormat.REWARDED

        // Only full-screen formats notify the Google callback; a banner bridge reports the failure
        // to the weak listener alone.
        callback?.let { callback ->
            if (fullScreenAd) CASHandler.main {
                notifyFailedToShow(callback, googleError)
            }
        }
    }

    override fun onUserEarnedReward(ad: MediationAd) {
        // Only a rewarded-format bridge whose callback is a rewarded callback grants the reward;
        // other formats ignore the event.
        if (format == AdFormat.REWARDED) {
            callback?.let { callback ->
                if (callback is MediationRewardedAdCallback) {
                    CASHandler.main {
                        rewardUser(callback)
                    }
                }
            }
        }
    }

    override fun requireUIContext(ad: MediationAd): Activity? {
        // The Activity passed to showAd wins, then the context service's current activity; with
        // neither, the show is reported as failed and null is returned.
        val activity = activity ?: contextService.getActivityOrNull()
        if (activity != null) return activity

        onAdFailedToShow(ad, CasAdError(13))
        return null
    }
    // endregion

    override fun showAd(context: Context) {
        val mediationAd = ad as? MediationScreenAd
        // Only screen ads can be shown; anything else fails at once as NOT_READY.
        if (mediationAd == null) {
            onAdFailedToShow(ad, CasAdError.NOT_READY)
            return
        }
        activity = context as? Activity
        try {
            // The listener is set before showScreen so events raised during showing reach this
            // bridge.
            mediationAd.setListener(this)
            mediationAd.showScreen(this)
        } catch (e: Throwable) {
            if (isDebugLogEnabled(Log.ERROR)) {
                debug(
                    "${mediationAd.sourceName}: Show screen failed ${Log.getStackTraceString(e)}",
                    Log.ERROR
                )
            }
            onAdFailedToShow(ad, CasAdError(0, e.message))
        }
    }

    fun setView(view: View?) {
        this.view = view
    }

    fun setCallback(callback: MediationAdCallback?) {
        this.callback = callback
    }

    fun setListenerRef(listenerRef: WeakReference<MediationAdListener>?) {
        this.listenerRef = listenerRef
    }

    fun destroyAd() {
        ad.destroy()
    }

    companion object {
        private fun rewardUser(callback: MediationRewardedAdCallback) {
            // Video completion is signalled before the reward.
            callback.onVideoComplete()
            callback.onUserEarnedReward()
        }

        private fun notifyFailedToShow(callback: MediationAdCallback, error: AdError) {
            // Only the three full-screen callback types have onAdFailedToShow; any other callback
            // type gets no call.
            when (callback) {
                is MediationAppOpenAdCallback -> callback.onAdFailedToShow(error)
                is MediationInterstitialAdCallback -> callback.onAdFailedToShow(error)
                is MediationRewardedAdCallback -> callback.onAdFailedToShow(error)
            }
        }

        private fun notifyImpression(bridge: MediationAdBridge) {
            bridge.callback?.reportAdImpression()
        }

        private fun notifyClosed(bridge: MediationAdBridge) {
            bridge.callback?.onAdClosed()
        }

        private fun reportClick(bridge: MediationAdBridge) {
            bridge.callback?.reportAdClicked()
        }

        private fun notifyOpened(bridge: MediationAdBridge, callback: MediationAdCallback) {
            // Rewarded ads report the video start before the generic open.
            if (bridge.format == AdFormat.REWARDED && callback is MediationRewardedAdCallback) {
                callback.onVideoStart()
            }
            callback.onAdOpened()
        }
    }
}

/*
 * Keeps one mediation ad at a time and sends that ad's callbacks on to subclass hooks. When a load
 * succeeds, attachAd registers this controller as the ad's listener and builds a CasAdContent
 * record for it. Later click, impression, expiry and show-failure callbacks update that record,
 * then post their follow-up work to CASHandler.main through companion wrappers that log any
 * Throwable. clearAd detaches currentAd and destroys it later. Expiry and setReloadEnabled decide
 * whether to start a new load.
 */
package com.velvovik.internal.content

import android.app.Activity
import android.content.Context
import android.util.Log
import com.velvovik.internal.content.nativead.NativeAdRequest2
import com.velvovik.internal.content.screen.RewardedAdImpl
import com.velvovik.internal.services.AdErrorReport
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.OnAdImpressionListener
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError

internal abstract class BaseAdController(
    context: Context?,
    request: NativeAdRequest2
) : AdContentLoader(context, request),
    MediationAdListener {

    /**
     * Within this class it is set only by attachAd and set to null only by clearAd.
     */
    var currentAd: MediationAd? = null
    /**
     * Rebuilt on each attachAd. While it is null, the impression path returns early and no
     * show-failure report is queued, but the click and error hooks still run.
     */
    var impression: CasAdContent? = null
    var impressionListener: OnAdImpressionListener? = null

    final override val contextService: ContextService
        get() = AppServices.contextService

    final override val format: AdFormat
        get() = request.format

    /**
     * currentAd is nulled before the destroy is posted to CASHandler.main, so callbacks or loads
     * that arrive in between see no held ad. clearHidden is not read here; the banner subclass
     * returns early when it is true.
     */
    open fun clearAd(clearHidden: Boolean) {
        loaded = false
        val currentAd = currentAd
        if (currentAd != null) {
            this.currentAd = null
            CASHandler.main { safeDestroyAd(this, currentAd) }
        }
    }

    /**
     * Destroy failures are caught and logged, so the posted clear step always finishes.
     */
    open fun destroyAd(ad: MediationAd) {
        runCatching {
            ad.destroy()
        }.onFailure {
            debug("On Destroy ad " + Log.getStackTraceString(it), Log.ERROR)
        }
    }

    override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        // Bid objects go straight to the parent and are never attached or stored in currentAd.
        if (ad is MediationAdBid) {
            super.onAdLoadSuccess(request, ad)
            return
        }
        val currentAd = currentAd
        // Example: with the held ad at costPerMille 1.5 and the new ad at -1.0, the new ad is
        // skipped and the parent is given the held ad instead. A price of exactly 0.0 on either
        // side does not trigger the skip.
        if (currentAd != null && ad.costPerMille < 0.0 && currentAd.costPerMille > 0.0) {
            // Skip back fill ad as live ad is applied
            if (isDebugLogEnabled(Log.DEBUG))
                debug(ad.sourceName + ": Skip back fill ad as live ad is applied", Log.DEBUG)

            super.onAdLoadSuccess(request, currentAd)
            return
        }
        // clearAd must come before attachAd. In the reverse order, clearAd would null out and
        // destroy the ad that was just attached. A repeated success for the same ad only reports
        // again.
        if (this.currentAd != ad) {
            clearAd(false)
            attachAd(ad)
        }
        super.onAdLoadSuccess(request, ad)
    }

    /**
     * The record is updated immediately, while the subclass click hook runs later on
     * CASHandler.main.
     */
    final override fun onAdClicked(ad: MediationAd) {
        impression?.onClicked(ad, this)

        CASHandler.main { clickAdSafely(this, ad) }
    }

    abstract fun onClickAd(ad: MediationAd)

    final override fun onAdImpression(ad: MediationAd) {
        val content = impression ?: return
        // When onDisplayed returns false, neither the shown step nor the impression hook runs.
        if (!content.onDisplayed(ad, this)) return

        // When bit 1 of the flags (shown) is not set, the shown step runs here first, so an
        // impression always follows a shown event.
        if ((content.flags and 2) != 2)
            onAdShowed(ad)

        CASHandler.main { handleImpressionSafely(this, content) }
    }

    abstract fun onImpressionRecorded(impression: CasAdContent)

    override fun onAdShowed(ad: MediationAd) {
        impression?.onShown(ad, this)
    }

    /**
     * The ad is passed along so that expireAd can drop the event if this ad is no longer current
     * by the time it runs.
     */
    final override fun onAdExpired(ad: MediationAd) {
        CASHandler.main { expireAdSafely(this, ad) }
    }

    final override fun onAdFailedToShow(ad: MediationAd, error: AdError) {
        impression?.apply {
            // flags is overwritten rather than combined, so any bits set earlier on the record are
            // replaced.
            flags = 19

            // Only error code 0 queues a report on CASHandler.work. onAdError is forwarded for
            // every error.
            if (error.code == 0)
                CASHandler.work(
                    AdErrorReport(
                        128,
                        casId,
                        error,
                        format,
                        sourceId,
                        unitLabel
                    )
                )
        }
        CASHandler.main { forwardAdError(this, ad, error) }
    }

    override fun onAdDismissed(ad: MediationAd) {
    }

    /**
     * Returns null unless the activity is alive. In that case the ad fails with code 13 through
     * onAdFailedToShow, so callers must not try to display it.
     */
    final override fun requireUIContext(ad: MediationAd): Activity? {
        val activity = AppServices.contextService.getActivityOrNull()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            // No Activity for display this ad
            onAdFailedToShow(ad, AdError(13))
            return null
        }
        return activity
    }

    override fun onUserEarnedReward(ad: MediationAd) {
    }

    /**
     * Overwrites currentAd and impression without destroying what they held. For RewardedAdImpl,
     * the request format is forced to REWARDED before the record copies it.
     */
    fun attachAd(ad: MediationAd) {
        currentAd = ad
        ad.setListener(this)
        if (this is RewardedAdImpl) {
            request.format = AdFormat.REWARDED
        }
        val requestData = request
        impression = CasAdContent(
            ad,
            requestData.format,
            requestData.casId,
            requestData.elapsedTime(),
            loadMode
        )
    }

    fun expireAd(ad: MediationAd) {
        // Stale expiries for an ad that was already replaced are ignored.
        if (currentAd != ad) return

        if (isDebugLogEnabled(Log.WARN))
            debug(ad.sourceName + ": Ad Expired", Log.WARN)
        // While a load is in progress, the expired ad is left in place.
        if (loading) return

        clearAd(true)
        // Reload asks for one item per source; without auto reload, the expiry is reported as
        // AdError.EXPIRED.
        if (autoReload) load(null, 1) else reportFailure(AdError.EXPIRED)
    }

    /**
     * Does nothing when the value is unchanged. Disabling cancels and drops any pending loadJob.
     * Enabling starts a load only when no ad is held.
     */
    fun setReloadEnabled(enabled: Boolean) {
        if (autoReload != enabled) {
            autoReload = enabled
            if (!enabled) {
                loadJob?.cancelJob()
                loadJob = null
            }
            if (enabled && currentAd == null)
                load(null, 1)
        }
    }

    abstract fun onAdError(ad: MediationAd, error: AdError)


    /**
     * Each wrapper catches Throwable from one hook and logs it with its own prefix. safeDestroyAd
     * relies on the catch inside destroyAd instead.
     */
    companion object {

        @JvmStatic
        fun expireAdSafely(self: BaseAdController, ad: MediationAd) {
            try {
                self.expireAd(ad)
            } catch (t: Throwable) {
                self.debug("On Ad Expired " + Log.getStackTraceString(t), Log.ERROR)
            }
        }

        @JvmStatic
        fun safeDestroyAd(self: BaseAdController, ad: MediationAd) {
            self.destroyAd(ad)
        }

        @JvmStatic
        fun forwardAdError(self: BaseAdController, ad: MediationAd, error: AdError) {
            try {
                self.onAdError(ad, error)
            } catch (t: Throwable) {
                self.debug("On Ad Error " + Log.getStackTraceString(t), Log.ERROR)
            }
        }

        fun handleImpressionSafely(self: BaseAdController, impression: CasAdContent) {
            try {
                self.onImpressionRecorded(impression)
            } catch (t: Throwable) {
                self.debug("On Ad Impression " + Log.getStackTraceString(t), Log.ERROR)
            }
        }

        @JvmStatic
        fun clickAdSafely(self: BaseAdController, ad: MediationAd) {
            try {
                self.onClickAd(ad)
            } catch (t: Throwable) {
                self.debug("On Ad Clicked " + Log.getStackTraceString(t), Log.ERROR)
            }
        }
    }
}

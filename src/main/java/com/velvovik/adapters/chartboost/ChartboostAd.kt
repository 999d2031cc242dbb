/*
 * Loads one Chartboost banner, rewarded or interstitial ad for a mediation unit request and passes
 * its callbacks to the mediation listener. The constructor picks the ad type from the request
 * format and starts caching, using the bid markup when there is one. The first cache result
 * resolves the pending request. A banner is shown by createView and a full-screen ad by
 * showScreen. Show, click, impression, reward, dismiss and expiry events become mediation listener
 * calls with mapped error codes.
 */
package com.velvovik.adapters.chartboost

import android.view.View

import com.chartboost.sdk.Mediation
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.ads.Rewarded
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ExpirationEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.RewardEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.velvovik.mediation.debug
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError

class ChartboostAd(request: MediationAdUnitRequest, mediation: Mediation)
    : MediationAdBase(), MediationBannerAd, MediationScreenAd, MediationAdLoader,
    BannerCallback, InterstitialCallback, RewardedCallback {

    private var request: MediationAdUnitRequest? = request
    private val ad: Ad
    private var displayed = false

    init {
        ad = when {
            request.format.isAdView -> {
                // Size id 2 picks MEDIUM, 1 picks LEADERBOARD, and any other id falls back to
                // STANDARD.
                val bannerSize = when (request.forBannerAd().adSizeId) {
                    2 -> Banner.BannerSize.MEDIUM
                    1 -> Banner.BannerSize.LEADERBOARD
                    else -> Banner.BannerSize.STANDARD
                }
                Banner(request.context, request.unitId, bannerSize, this, mediation)
            }
            request.format == AdFormat.REWARDED ->
                Rewarded(request.unitId, this, mediation)
            else -> Interstitial(request.unitId, this, mediation)
        }
        val markup = request.bidResponse
        // With bid markup the ad caches that bid response; without it, a plain cache request is
        // made.
        if (markup != null) {
            ad.cache(markup)
        } else {
            ad.cache()
        }
    }

    override fun createView(request: MediationBannerAdRequest, listener: MediationAdListener): View {
        // The flag tells destroy that the ad was shown. The show call runs on the main handler
        // after a 500 delay, while the view is returned at once.
        displayed = true
        CASHandler.main(500) { ad.show() }
        return ad as View
    }

    override fun destroy() {
        super.destroy()
        // Cleanup runs on the main handler. A banner is detached, and the cache is cleared only
        // when createView has shown the ad.
        CASHandler.main {
            (ad as? Banner)?.detach()
            if (displayed) {
                ad.clearCache()
            }
        }
    }

    override fun onAdClicked(event: ClickEvent, error: ClickError?) {
        // Clicks are dropped when no listener is set, and a click error is only logged at level 5.
        val listener = listener ?: return
        if (error == null) {
            listener.onAdClicked(this)
        } else {
            listener.debug("Ad Click failed: ${error.code.name}", 5)
        }
    }

    override fun onAdDismiss(event: DismissEvent) {
        listener?.onAdDismissed(this)
    }

    override fun onAdExpired(event: ExpirationEvent) {
        listener?.onAdExpired(this)
    }

    override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
        handleCacheResult(event.adID, error)
    }

    override fun onAdRequestedToShow(event: ShowEvent) {
    }

    override fun onAdShown(event: ShowEvent, error: ShowError?) {
        if (error == null) {
            // Only full-screen ads report onAdShowed; a banner does not.
            if (ad !is Banner)
                listener?.onAdShowed(this)
        } else {
            val casError = when (error.code) {
                ShowError.Code.SESSION_NOT_STARTED -> AdError.NOT_INITIALIZED
                ShowError.Code.NO_CACHED_AD -> AdError.NOT_READY
                ShowError.Code.INTERNET_UNAVAILABLE -> AdError.NO_CONNECTION
                ShowError.Code.AD_ALREADY_VISIBLE -> AdError(12)
                else -> AdError(0, "${error.code.name} ${error.exception}")
            }
            listener?.onAdFailedToShow(this, casError)
        }
    }

    override fun onImpressionRecorded(event: ImpressionEvent) {
        // The impression's ad id replaces the creative id stored when the ad loaded.
        creativeId = event.adID
        listener?.onAdImpression(this)
    }

    override fun onRewardEarned(event: RewardEvent) {
        listener?.onUserEarnedReward(this)
    }

    override fun showScreen(listener: MediationAdListener) {
        ad.show()
    }

    private fun handleCacheResult(adID: String, e: CacheError?) {
        // The request is cleared before it is handled, so only the first cache result completes it
        // and any later one returns here.
        val pendingRequest = request ?: return
        request = null
        if (e == null) {
            creativeId = adID
            if (pendingRequest.format.isAdView)
                pendingRequest.forBannerAd().onSuccess(this)
            else
                pendingRequest.forScreenAd().onSuccess(this)
        } else {
            val error = when (e.code) {
                CacheError.Code.SESSION_NOT_STARTED -> AdError.NOT_INITIALIZED
                CacheError.Code.NO_AD_FOUND -> AdError.NO_FILL
                CacheError.Code.INTERNET_UNAVAILABLE, CacheError.Code.NETWORK_FAILURE -> AdError.NO_CONNECTION
                CacheError.Code.BANNER_DISABLED -> AdError(10, "Disabled format")
                // An internal error carries the exception message when one exists, and otherwise
                // becomes a country-not-supported error.
                CacheError.Code.INTERNAL -> e.exception?.message?.let { AdError(0, it) }
                    ?: AdError(2, "Current country not supported")
                else -> AdError(0, "${e.code.name} ${e.exception}")
            }
            pendingRequest.onFailure(error)
        }
    }
}

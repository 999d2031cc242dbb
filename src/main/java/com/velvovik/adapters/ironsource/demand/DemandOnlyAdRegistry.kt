/*
 * Routes IronSource demand-only interstitial and rewarded callbacks to the DemandOnlyScreenAd
 * registered under the callback's instance ID. Load results go once to the ad's pending request.
 * Other events go to the ad's listener. An entry is removed on close, load failure or show
 * failure, or when the ad's destroy calls removeAd.
 */
package com.velvovik.adapters.ironsource.demand

import com.velvovik.adapters.ironsource.toAdError
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.cleversolutions.ads.AdError
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.concurrent.ConcurrentHashMap

internal object DemandOnlyAdRegistry : ISDemandOnlyInterstitialListener, ISDemandOnlyRewardedVideoListener {

    /**
     * Keyed by unit ID, which is passed to the SDK as the instance ID, so at most one ad per ID is
     * registered at a time.
     */
    private val adInstances = ConcurrentHashMap<String, DemandOnlyScreenAd>()

    override fun onInterstitialAdClicked(instanceId: String?) {
        adInstances[instanceId]?.let { ad -> ad.listener?.onAdClicked(ad) }
    }

    override fun onInterstitialAdClosed(instanceId: String?) {
        // Closing removes the entry before dismissal is reported, which frees the ID for a later
        // createAd.
        adInstances.remove(instanceId)?.let { ad -> ad.listener?.onAdDismissed(ad) }
    }

    override fun onInterstitialAdLoadFailed(instanceId: String?, error: IronSourceError?) {
        // A failed load unregisters the ad. If its request was already answered, the failure is
        // not reported again. A missing SDK error becomes NO_FILL.
        val ad = adInstances.remove(instanceId) ?: return
        val request = ad.request
        if (request != null) {
            request.onFailure(error?.toAdError() ?: AdError.NO_FILL)
            ad.request = null
        }
    }

    override fun onInterstitialAdOpened(instanceId: String?) {
        adInstances[instanceId]?.let { ad -> ad.listener?.onAdImpression(ad) }
    }

    override fun onInterstitialAdReady(instanceId: String?) {
        // The entry stays registered after a successful load because the show, click and close
        // callbacks still look it up.
        val ad = adInstances[instanceId] ?: return
        val request = ad.request
        if (request != null) {
            request.onSuccess(ad)
            ad.request = null
        }
    }

    override fun onInterstitialAdShowFailed(instanceId: String?, error: IronSourceError?) {
        adInstances.remove(instanceId)?.let { ad ->
            ad.listener?.onAdFailedToShow(ad, error?.toAdError() ?: AdError.NOT_READY)
        }
    }

    /**
     * Rewarded callbacks reuse the interstitial handlers because both formats share one map. Only
     * the reward event has its own handler.
     */
    override fun onRewardedVideoAdClicked(instanceId: String?) = onInterstitialAdClicked(instanceId)

    override fun onRewardedVideoAdClosed(instanceId: String?) = onInterstitialAdClosed(instanceId)

    override fun onRewardedVideoAdLoadFailed(instanceId: String?, error: IronSourceError?) =
        onInterstitialAdLoadFailed(instanceId, error)

    override fun onRewardedVideoAdLoadSuccess(instanceId: String?) = onInterstitialAdReady(instanceId)

    override fun onRewardedVideoAdOpened(instanceId: String?) = onInterstitialAdOpened(instanceId)

    override fun onRewardedVideoAdRewarded(instanceId: String?) {
        adInstances[instanceId]?.let { ad -> ad.listener?.onUserEarnedReward(ad) }
    }

    override fun onRewardedVideoAdShowFailed(instanceId: String?, error: IronSourceError?) =
        onInterstitialAdShowFailed(instanceId, error)

    /**
     * Fails the request and returns null when the ID is already in use. Returns null without
     * registering when there is no UI context. The ad is stored before loadAd so that callbacks
     * fired during the load can find it.
     */
    fun createAd(request: MediationScreenAdRequest): MediationAdLoader? {
        if (adInstances.containsKey(request.unitId)) {
            request.onFailure(AdError("The instance ID is already used"))
            return null
        }
        val activity = request.requireUIContext() ?: return null
        val ad = DemandOnlyScreenAd(request)
        adInstances[request.unitId] = ad
        ad.loadAd(activity, request.unitId)
        return ad
    }

    /**
     * The two-argument remove deletes the entry only if it still maps to this same ad, so an older
     * ad cannot evict a newer one under the same ID.
     */
    fun removeAd(ad: DemandOnlyScreenAd): Boolean {
        return adInstances.remove(ad.unitId, ad)
    }
}

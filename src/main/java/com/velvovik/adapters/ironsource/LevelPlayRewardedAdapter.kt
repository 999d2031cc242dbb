/*
 * Adapts a LevelPlay rewarded ad to the mediation screen-ad interface and starts a load from the
 * constructor. The first load outcome settles the pending request, and a success also stores the
 * ad resolved by CoreAdRegistry, which notifyImpression and applyAdInfoWithAd consult. showScreen
 * attaches the global impression listener before showing, so impressions are matched by auction id
 * only after a show, and destroy detaches that listener. Rewards are forwarded to the listener as
 * a user-earned-reward event.
 */
package com.velvovik.adapters.ironsource

import com.velvovik.adapters.ironsource.core.CoreAdRegistry
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

class LevelPlayRewardedAdapter(
    request: MediationScreenAdRequest
) : MediationAdBase(), MediationAdLoader,
    MediationScreenAd,
    LevelPlayRewardedAdListener,
    LevelPlayImpressionDataListener {

    private var pendingRequest: MediationScreenAdRequest? = request
    private var loadedAd: MediationAd? = null
    /**
     * Starts empty and is overwritten on every load and info change; only impressions carrying the
     * same auction id are reported.
     */
    private var auctionId: String? = ""
    private val rewardedAd: LevelPlayRewardedAd

    init {
        CoreAdRegistry.register(request)
        // A positive floor is applied through a config; a zero or negative floor uses the plain
        // constructor.
        rewardedAd = if (request.floor > 0) {
            LevelPlayRewardedAd(
                request.unitId,
                LevelPlayRewardedAd.Config.Builder().setBidFloor(request.floor).build()
            )
        } else {
            LevelPlayRewardedAd(request.unitId)
        }
        rewardedAd.setListener(this)
        rewardedAd.loadAd()
    }

    override fun destroy() {
        super.destroy()
        LevelPlay.removeImpressionDataListener(this)
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        getListener()?.onAdClicked(this)
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        getListener()?.onAdDismissed(this)
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        getListener()?.onAdFailedToShow(this, error.toAdError())
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
    }

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        auctionId = adInfo.getAuctionId()
        applyAdInfoWithAd(adInfo, loadedAd)
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        // If the request was already settled, the failure is dropped.
        pendingRequest?.onFailure(error.toAdError())
        pendingRequest = null
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        auctionId = adInfo.getAuctionId()
        // auctionId is stored before the pending check, so reloads after the request is settled
        // still update impression matching.
        val request = pendingRequest ?: return
        pendingRequest = null
        loadedAd = CoreAdRegistry.resolveAd(this, request, adInfo)
        request.onSuccess(this)
    }

    override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
        // The reward's contents are not passed on; only the event is.
        getListener()?.onUserEarnedReward(this)
    }

    override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
        notifyImpression(impressionData, auctionId, loadedAd)
    }

    override fun showScreen(listener: MediationAdListener) {
        // Returns without showing or reporting anything when no UI context is available.
        val context = listener.requireUIContext(this) ?: return
        LevelPlay.addImpressionDataListener(this)
        listener.onAdShowed(this)
        rewardedAd.showAd(context)
    }

}

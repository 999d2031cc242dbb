/*
 * Wraps a Vungle full-screen ad as a mediation screen ad; by default this is an InterstitialAd
 * built from the request. The init block registers the listener and starts loading with the
 * request's bid response, so constructing the object starts the load. The pending request is
 * resolved on the first load callback and then cleared, with the creative id taken from the loaded
 * ad. Playback events go to the listener on the base class, with Vungle errors converted by
 * VungleErrorMapper. The class is open, so another BaseFullscreenAd can be passed through the
 * primary constructor.
 */
package com.velvovik.adapters.vungle

import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.InterstitialAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError

@Suppress("unused")
open class VungleFullscreenAd(
    private val fullscreenAd: BaseFullscreenAd,
    request: MediationScreenAdRequest
) : MediationAdBase(),
    RewardedAdListener,
    MediationScreenAd,
    MediationAdLoader {

    /**
     * Non-null only until the first load result arrives, so success or failure is reported once.
     */
    private var pendingRequest: MediationScreenAdRequest? = request

    init {
        fullscreenAd.setAdListener(this)
        fullscreenAd.load(request.bidResponse)
    }

    constructor(request: MediationScreenAdRequest) : this(
        InterstitialAd(request.context, request.unitId),
        request
    )

    override fun destroy() {
        super.destroy()
        // Detaching the listener keeps later SDK callbacks from reaching this destroyed object.
        fullscreenAd.setAdListener(null)
    }

    override fun onAdClicked(baseAd: BaseAd) {
        listener?.onAdClicked(this)
    }

    /**
     * The end of playback is reported as a dismissal.
     */
    override fun onAdEnd(baseAd: BaseAd) {
        listener?.onAdDismissed(this)
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        pendingRequest?.onFailure(VungleErrorMapper.toAdError(adError))
        pendingRequest = null
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        listener?.onAdFailedToShow(this, VungleErrorMapper.toAdError(adError))
    }

    override fun onAdImpression(baseAd: BaseAd) {
        listener?.onAdImpression(this)
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
    }

    override fun onAdLoaded(baseAd: BaseAd) {
        // The creative id is set before onSuccess, so the request's receiver already sees it.
        setCreativeId(baseAd.creativeId)
        pendingRequest?.onSuccess(this)
        pendingRequest = null
    }

    override fun onAdRewarded(baseAd: BaseAd) {
        listener?.onUserEarnedReward(this)
    }

    /**
     * The start of playback maps to onAdShowed, while impressions arrive separately through
     * onAdImpression.
     */
    override fun onAdStart(baseAd: BaseAd) {
        listener?.onAdShowed(this)
    }

    override fun showScreen(listener: MediationAdListener) {
        // activityOrNull may be null, and it is passed to play unchanged.
        fullscreenAd.play(listener.contextService.activityOrNull)
    }
}

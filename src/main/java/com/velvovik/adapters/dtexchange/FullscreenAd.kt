/*
 * Adapts one SDK ad spot to a mediation fullscreen or rewarded ad. The constructor builds a
 * fullscreen unit controller holding a video content controller, registers this object for events
 * (and for rewards when the format is rewarded), and starts loading from a bid response or by unit
 * id. The request callbacks settle the pending request once. showScreen displays the ad later if
 * the spot is ready. Display, click, dismiss, error and reward events are forwarded to the
 * mediation listener, and destroy releases the spot.
 */
package com.velvovik.adapters.dtexchange

import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.AdError
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import com.fyber.inneractive.sdk.external.InneractiveUnitController

internal class FullscreenAd(request: MediationScreenAdRequest) : MediationAdBase(),
    MediationAdLoader,
    MediationScreenAd,
    InneractiveAdSpot.RequestListener,
    InneractiveFullscreenAdEventsListenerWithImpressionData,
    InneractiveFullScreenAdRewardedListener {

    private val spot: InneractiveAdSpot
    /**
     * The request is cleared once the load succeeds or fails, so only the first result reaches it.
     */
    private var request: MediationScreenAdRequest? = request

    init {
        spot = InneractiveAdSpotManager.get().createSpot()
        val controller = InneractiveFullscreenVideoContentController()
        val unitController = InneractiveFullscreenUnitController()
        unitController.addContentController(controller)
        unitController.eventsListener = this
        // The reward callback is registered only for the rewarded format, so other formats never
        // receive onUserEarnedReward.
        if (request.format == AdFormat.REWARDED) unitController.rewardedListener = this
        spot.addUnitController(unitController)
        spot.setRequestListener(this)
        val bidResponse = request.bidResponse
        // If a bid response is present, the ad is loaded from it; otherwise a fresh request is
        // made with the unit id.
        if (bidResponse != null) {
            spot.loadAd(bidResponse)
        } else {
            spot.requestAd(InneractiveAdRequest(request.unitId))
        }
    }

    override fun destroy() {
        // The base cleanup runs before the SDK spot is destroyed.
        super.destroy()
        spot.destroy()
    }

    override fun showScreen(listener: MediationAdListener) {
        val controller = spot.selectedUnitController as? InneractiveFullscreenUnitController
        // If the controller is missing or not fullscreen, or the spot is not ready, the show fails
        // with NOT_READY and nothing is displayed.
        if (controller == null || !spot.isReady) {
            listener.onAdFailedToShow(this, AdError.NOT_READY)
            return
        }
        // When no UI context is available, the method returns without showing and without calling
        // onAdFailedToShow itself.
        val context = listener.requireUIContext(this) ?: return
        controller.show(context)
    }

    override fun onAdClicked(p0: InneractiveAdSpot?) {
        listener?.onAdClicked(this)
    }

    override fun onAdDismissed(p0: InneractiveAdSpot?) {
        listener?.onAdDismissed(this)
    }

    override fun onAdImpression(p0: InneractiveAdSpot?, data: ImpressionData) {
        // Revenue and the impression are reported only from this data-carrying event. The plain
        // variant below is ignored, so each impression is counted once.
        reportImpression(data)
    }

    override fun onAdImpression(p0: InneractiveAdSpot?) {
        // Ignore. Impression given by DTExchange event
    }

    override fun onAdWillOpenExternalApp(p0: InneractiveAdSpot?) {
        // Ignore
    }

    override fun onAdWillCloseInternalBrowser(p0: InneractiveAdSpot?) {
        // Ignore
    }

    override fun onAdEnteredErrorState(
        p0: InneractiveAdSpot?,
        error: InneractiveUnitController.AdDisplayError?
    ) {
        // An expiry error maps to EXPIRED. Any other error, including null, becomes code 0
        // carrying the error's text.
        val cause = if (error is InneractiveFullscreenUnitController.AdExpiredError) {
            AdError.EXPIRED
        } else {
            AdError(0, error.toString())
        }
        listener?.onAdFailedToShow(this, cause)
    }

    override fun onInneractiveFailedAdRequest(p0: InneractiveAdSpot?, error: InneractiveErrorCode?) {
        // The SDK code is mapped through toAdError, and null maps to no fill.
        request?.onFailure(error.toAdError())
        request = null
    }

    override fun onInneractiveSuccessfulAdRequest(p0: InneractiveAdSpot?) {
        // Unlike the banner, readiness is not checked here; it is checked in showScreen instead.
        request?.onSuccess(this)
        request = null
    }

    override fun onAdRewarded(p0: InneractiveAdSpot?) {
        // This fires only for rewarded ads, since the reward listener is registered for that
        // format alone.
        listener?.onUserEarnedReward(this)
    }
}

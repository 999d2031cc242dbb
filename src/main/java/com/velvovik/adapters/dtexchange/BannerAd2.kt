/*
 * Adapts one SDK ad spot to a mediation banner. The constructor creates the spot, attaches a view
 * unit controller that reports events to this object, and starts loading, either from a bid
 * response or by unit id. The request-listener callbacks settle the pending request once and then
 * drop it. createView then binds the loaded ad into a new layout. The remaining view events are
 * forwarded to the mediation listener, and destroy releases the spot.
 */
package com.velvovik.adapters.dtexchange

import android.view.View
import android.widget.RelativeLayout
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.cleversolutions.ads.AdError
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController

internal class BannerAd2(request: MediationBannerAdRequest) : MediationAdBase(),
    MediationAdLoader, MediationBannerAd,
    InneractiveAdSpot.RequestListener, InneractiveAdViewEventsListenerWithImpressionData {

    private val spot: InneractiveAdSpot
    /**
     * The request is cleared as soon as it succeeds or fails, so the load result is delivered at
     * most once and any later request callback does nothing.
     */
    private var request: MediationBannerAdRequest? = request

    init {
        spot = InneractiveAdSpotManager.get().createSpot()
        val unitController = InneractiveAdViewUnitController()
        unitController.eventsListener = this
        spot.addUnitController(unitController)
        spot.setRequestListener(this)
        // If a bid response is present, the ad is loaded from it; otherwise a fresh request is
        // made with the unit id.
        val bidResponse = request.bidResponse
        if (bidResponse != null) {
            spot.loadAd(bidResponse)
        } else {
            spot.requestAd(InneractiveAdRequest(request.unitId))
        }
    }

    override fun createView(
        request: MediationBannerAdRequest,
        listener: MediationAdListener
    ): View {
        // This is valid only after the request has succeeded. It throws if the selected controller
        // is not a view controller or if the spot is not ready.
        val controller = spot.selectedUnitController as? InneractiveAdViewUnitController
        if (controller == null || !spot.isReady) throw NullPointerException("Not ready")
        val bannerView = RelativeLayout(request.context)
        bannerView.layoutParams = request.createAdLayout()
        // Binding places the loaded ad content inside the new layout that this method returns.
        controller.bindView(bannerView)
        return bannerView
    }

    override fun destroy() {
        // The base cleanup runs first, then the SDK spot is destroyed.
        super.destroy()
        spot.destroy()
    }

    override fun onAdImpression(p0: InneractiveAdSpot?, data: ImpressionData) {
        // The impression and its revenue are reported only from this data-carrying event. The
        // variant below without data is ignored, so each impression is counted once.
        reportImpression(data)
    }

    override fun onAdImpression(p0: InneractiveAdSpot?) {
        // Ignore. Impression given by DTExchange event
    }

    override fun onAdClicked(p0: InneractiveAdSpot?) {
        listener?.onAdClicked(this)
    }

    override fun onAdExpanded(p0: InneractiveAdSpot?) {
        // Expanding the banner counts as showing it, and collapsing it counts as a dismissal.
        listener?.onAdShowed(this)
    }

    override fun onAdCollapsed(p0: InneractiveAdSpot?) {
        listener?.onAdDismissed(this)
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

    override fun onAdResized(p0: InneractiveAdSpot?) {
        // Ignore
    }

    override fun onInneractiveFailedAdRequest(p0: InneractiveAdSpot?, error: InneractiveErrorCode?) {
        // The SDK code is mapped through toAdError, and null maps to no fill.
        request?.onFailure(error.toAdError())
        request = null
    }

    override fun onInneractiveSuccessfulAdRequest(p0: InneractiveAdSpot?) {
        // This does nothing if the request was already settled.
        val bannerRequest = request ?: return
        request = null
        // A successful request can still leave the spot not ready; that case is reported as no
        // fill rather than success.
        if (spot.isReady) {
            bannerRequest.onSuccess(this)
        } else {
            bannerRequest.onFailure(AdError.NO_FILL)
        }
    }
}

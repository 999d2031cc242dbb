/*
 * Creates an InMobi banner for one request and starts loading it at once, wrapped in a FrameLayout
 * sized from the request. The listener starts with this object as current ad and the request as
 * pending one, so load results reach the request through the listener. For bid requests without a
 * bid response, loadAdContent later completes the preloaded banner.
 */
package com.velvovik.adapters.inmobi

import android.widget.FrameLayout

import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdBidRequest
import com.velvovik.mediation.core.MediationAdContentRequest
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.sdk.base.CASHandler
import com.inmobi.ads.InMobiBanner

class InMobiBannerBid(
    request: MediationBannerAdRequest,
    placement: Long
) : MediationAdBase(), MediationAdBid, MediationAdLoader {

    private val listener = InMobiBannerListener()
    private val banner = InMobiBanner(request.context, placement)
    private val container = FrameLayout(request.context)

    init {
        listener.setCurrentAd(this)
        listener.setPendingRequest(request)

        banner.setExtras(InMobiAdHelper.buildRequestParams(request))
        banner.setEnableAutoRefresh(false)
        banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
        banner.setListener(listener)
        // The container takes the request's layout, and the banner gets the same width and height
        // inside it.
        val params = request.createAdLayout()
        container.layoutParams = params
        container.addView(banner, FrameLayout.LayoutParams(params.width, params.height))
        val bidResponse = request.bidResponse
        // Three load paths: a bid response string is loaded as bytes; a bid request without a
        // response only preloads, to be finished by loadAdContent; any other request loads
        // directly. The first two set revenue precision 1, the last 2.
        if (bidResponse != null) {
            setRevenuePrecision(1)
            banner.load(bidResponse.toByteArray())
        } else if (request is MediationAdBidRequest) {
            setRevenuePrecision(1)
            banner.preloadManager.preload()
        } else {
            setRevenuePrecision(2)
            banner.load()
        }
    }

    override fun getBidResponse(): String = "Not used"

    override fun noticeLoss(reason: Int, winnerPrice: Double, winnerSource: Int) {
    }

    override fun loadAdContent(
        parent: MediationAdContentRequest,
        bidFloor: Double,
        bidPriceAndNotify: Int
    ) {
        val banner = banner
        // The content request replaces the bid request, so the listener's next load result goes to
        // it.
        listener.setPendingRequest(parent.forBannerAd())
        // The preloaded banner is completed on the main thread.
        CASHandler.main {
            startLoad(banner)
        }
    }

    private fun startLoad(banner: InMobiBanner) {
        banner.preloadManager.load()
    }
}

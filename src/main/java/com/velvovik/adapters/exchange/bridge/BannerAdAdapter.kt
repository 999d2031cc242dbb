/*
 * Adapts an exchange banner view to the mediation banner interfaces. The constructor sizes the
 * view from the bid or from the requested size, loadAdUI starts loading the bid into that view,
 * and the banner callbacks report the outcome to the stored request. The request is held only
 * until the first load success or failure and is then cleared, so later callbacks report nothing.
 * createView always returns the same view, with impressions routed through the mediation base.
 */
package com.velvovik.adapters.exchange.bridge

import android.util.Size
import android.view.View
import android.view.ViewGroup
import com.velvovik.adapters.exchange.api.data.AdType2
import com.velvovik.adapters.exchange.api.exceptions.AdException
import com.velvovik.adapters.exchange.api.rendering.BannerView
import com.velvovik.adapters.exchange.configuration.AdConfiguration
import com.velvovik.adapters.exchange.rendering.bidding.BannerBidListener
import com.velvovik.adapters.exchange.rendering.bidding.BidInfo
import com.velvovik.adapters.exchange.rendering.utils.helpers.DensityUtils
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoaderUI
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest

class BannerAdAdapter(
    request: MediationBannerAdRequest,
    private val bidInfo: BidInfo
) : MediationAdBase(), MediationBannerAd, MediationAdLoaderUI, BannerBidListener {

    private val config = AdConfiguration()
    private val bannerView = BannerView(request.context, config)
    private var bannerRequest: MediationBannerAdRequest? = request

    init {
        // A bid with no size takes the requested ad size, so a 0x0 bid on a 320x50 request becomes
        // 320x50; a bid with only one zero side keeps that zero.
        if (bidInfo.width == 0 && bidInfo.height == 0) {
            bidInfo.width = request.adSize.width
            bidInfo.height = request.adSize.height
        }
        // Bid sizes are in dp and are converted to pixels for the context's density.
        bannerView.layoutParams = ViewGroup.LayoutParams(
            DensityUtils.dpToPx(bidInfo.width, request.context),
            DensityUtils.dpToPx(bidInfo.height, request.context)
        )
        config.size = Size(bidInfo.width, bidInfo.height)
        config.setAdType(AdType2.BANNER)
    }

    override fun createView(request: MediationBannerAdRequest, listener: MediationAdListener): View {
        overrideImpressionHandling(bannerView)
        return bannerView
    }

    override fun destroy() {
        super.destroy()
        bannerView.destroy()
    }

    override fun loadAdUI(request: MediationAdUnitRequest) {
        // Replaces the constructor request with the one being loaded, which onBannerLoaded or
        // onBannerLoadFailed answers.
        bannerRequest = request.forBannerAd()
        request.uiContext?.let {
            bannerView.setActivityForVideo(it)
        }
        bannerView.load(bidInfo, this, null)
    }

    override fun onAdRendered() {}

    override fun onBannerLoaded() {
        // Clearing after reporting keeps the result to one per load.
        bannerRequest?.onSuccess(this)
        bannerRequest = null
    }

    override fun onAdClosed() {}

    override fun onBannerLoadFailed(exception: AdException) {
        // reportError also writes the loss code into the request's loss URL before failing it.
        bannerRequest?.reportError(exception)
        bannerRequest = null
    }

    override fun onBannerClicked() {
        listener?.onAdClicked(this)
    }

}

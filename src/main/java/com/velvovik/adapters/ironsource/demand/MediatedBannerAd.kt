/*
 * Loads a bidding-based IronSource banner from a bid response and exposes its view. The
 * constructor picks the size and starts the load with this object as the loader listener. On
 * success, it stores the view, becomes the view's listener, records the creative ID and answers
 * the request once. destroy detaches the view's listener and drops the reference.
 */
package com.velvovik.adapters.ironsource.demand

import android.view.View
import com.velvovik.adapters.ironsource.toAdError
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.AdSize
import com.unity3d.ironsourceads.banner.BannerAdLoader
import com.unity3d.ironsourceads.banner.BannerAdLoaderListener
import com.unity3d.ironsourceads.banner.BannerAdRequest
import com.unity3d.ironsourceads.banner.BannerAdView
import com.unity3d.ironsourceads.banner.BannerAdViewListener

internal class MediatedBannerAd(
    request: MediationBannerAdRequest,
    bidResponse: String
) : MediationAdBase(), MediationBannerAd, MediationAdLoader,
    BannerAdLoaderListener, BannerAdViewListener {

    /**
     * Non-null until the first load result. It is cleared afterwards so that only one outcome is
     * reported.
     */
    private var request: MediationBannerAdRequest? = request
    private var bannerAd: BannerAdView? = null

    init {
        // Size id 1 is the large banner, 2 the medium rectangle, anything else the standard banner
        val adSize = when (request.adSizeId) {
            1 -> AdSize.large()
            2 -> AdSize.mediumRectangle()
            else -> AdSize.banner()
        }
        // The load starts during construction, so request callbacks can fire at any time after
        // this object exists.
        BannerAdLoader.loadAd(
            BannerAdRequest.Builder(request.context, request.unitId, bidResponse, adSize).build(),
            this
        )
    }

    override fun createView(
        request: MediationBannerAdRequest, listener: MediationAdListener
    ): View {
        // Throws NullPointerException if called before onBannerAdLoaded or after destroy, because
        // bannerAd is null then.
        return bannerAd!!
    }

    override fun destroy() {
        super.destroy()
        // Copies the field to a local, nulls the field and then detaches the listener, so the view
        // stops sending events to this object.
        val bannerAd = bannerAd
        if (bannerAd != null) {
            this.bannerAd = null
            bannerAd.listener = null
            destroy()
        }
    }

    override fun onBannerAdClicked(bannerAd: BannerAdView) {
        listener?.onAdClicked(this)
    }

    override fun onBannerAdLoadFailed(error: IronSourceError) {
        // Failure is reported only if the request has not already been answered.
        request?.onFailure(error.toAdError())
        request = null
    }

    override fun onBannerAdLoaded(bannerAdView: BannerAdView) {
        this.bannerAd = bannerAdView
        // The view listener is attached only once the view exists, so click and shown events are
        // forwarded from then on.
        bannerAdView.listener = this
        setCreativeId(bannerAdView.adInfo.adId)
        request?.onSuccess(this)
        request = null
    }

    override fun onBannerAdShown(bannerAd: BannerAdView) {
        listener?.onAdImpression(this)
    }
}

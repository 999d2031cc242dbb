/*
 * Adapts a Vungle banner to the mediation banner contract. loadAdUI picks a Vungle size and layout
 * from the request, builds a VungleBannerView, starts its load, and keeps both the view and the
 * request. The load callbacks report success or failure to the stored request and then clear it.
 * Click, impression and play-failure callbacks go to the mediation listener. createView returns
 * the view built during loading, so it depends on loadAdUI having run first. destroy detaches the
 * listener and finishes the view on the main thread.
 */
package com.velvovik.adapters.vungle

import android.view.View
import android.view.ViewGroup
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoaderUI
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.sdk.base.CASHandler
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleAdSize
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleBannerView
import com.vungle.ads.VungleError

class VungleBannerAd : MediationAdBase(), BannerAdListener, MediationBannerAd, MediationAdLoaderUI {

    private var bannerView: VungleBannerView? = null
    private var bannerRequest: MediationBannerAdRequest? = null

    override fun createView(request: MediationBannerAdRequest, listener: MediationAdListener): View {
        // The non-null assertion throws if this is called before loadAdUI has built the view or
        // after destroy has cleared it.
        return bannerView!!
    }

    override fun destroy() {
        super.destroy()
        bannerView?.let {
            // The field and the ad listener are cleared before finishing, so later SDK callbacks
            // cannot reach this adapter; only the finishAd call is posted to the main thread.
            bannerView = null
            it.adListener = null
            CASHandler.main {
                it.finishAd()
            }
        }
    }

    override fun loadAdUI(request: MediationAdUnitRequest) {
        val bannerRequest = request.forBannerAd()
        this.bannerRequest = bannerRequest
        var layoutParams: ViewGroup.LayoutParams
        val vungleAdSize = bannerRequest.adSize.let {
            // A flexible size is used only when the request is adaptive or inline and Vungle
            // reports the placement as inline. For example, an adaptive 360x60 request on an
            // inline placement gets an adaptive layout and a 360x60 Vungle size; any other case
            // falls back to a fixed size.
            if ((it.isAdaptive || it.isInline) && VungleAds.isInline(request.unitId)) {
                layoutParams = bannerRequest.createAdaptiveAdLayout()
                VungleAdSize.getAdSizeWithWidthAndHeight(it.width, it.height)
            } else {
                layoutParams = bannerRequest.createAdLayout()
                // adSizeId 1 maps to leaderboard and 2 to MREC; any other id, including 0, maps to
                // the standard banner.
                when (bannerRequest.adSizeId) {
                    1 -> VungleAdSize.BANNER_LEADERBOARD
                    2 -> VungleAdSize.MREC
                    else -> VungleAdSize.BANNER
                }
            }
        }
        val view = VungleBannerView(request.context, request.unitId, vungleAdSize)
        view.adListener = this
        view.layoutParams = layoutParams
        view.load(request.bidResponse)
        bannerView = view
    }

    override fun onAdClicked(baseAd: BaseAd) {
        listener?.onAdClicked(this)
    }

    override fun onAdEnd(baseAd: BaseAd) {
        // Ignore this callback
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        // Because the request is cleared after use, only the first load result is reported; later
        // results find null and do nothing.
        val request: MediationAdUnitRequest? = bannerRequest
        request?.onFailure(VungleErrorMapper.toAdError(adError))
        bannerRequest = null
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        listener?.onAdFailedToShow(this, VungleErrorMapper.toAdError(adError))
    }

    override fun onAdImpression(baseAd: BaseAd) {
        listener?.onAdImpression(this)
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        // Ignore this callback
    }

    override fun onAdLoaded(baseAd: BaseAd) {
        // The creative id is recorded before onSuccess, so success handlers can already read it.
        setCreativeId(baseAd.creativeId)
        bannerRequest?.onSuccess(this)
        bannerRequest = null
    }

    override fun onAdStart(baseAd: BaseAd) {
        // Ignore this callback
    }
}

/*
 * Loads a Unity banner for a mediation banner request and reports the outcome back to that
 * request. loadAdUI builds a BannerView sized from the request's size id and makes this object its
 * listener. It tags the load with a fresh random id, kept as the creative id, and adds any bid
 * markup before loading. The first load callback resolves the stored request and then clears it,
 * while clicks and impressions go to the base listener. createView only hands back the view that
 * loadAdUI built, so it depends on that call having run first, and destroy releases the view.
 */
package com.velvovik.adapters.unity

import android.view.View

import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoaderUI
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.cleversolutions.ads.AdError
import com.unity3d.ads.UnityAdsLoadOptions
import com.unity3d.services.banners.BannerErrorCode
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

import java.util.UUID

@Suppress("unused")
class UnityBannerAd : MediationAdBase(), MediationBannerAd,
    MediationAdLoaderUI, BannerView.IListener {

    /**
     * Held only from loadAdUI until the first load callback, so the request is resolved at most
     * once.
     */
    private var bannerRequest: MediationBannerAdRequest? = null
    private var bannerView: BannerView? = null

    override fun createView(
        request: MediationBannerAdRequest,
        listener: MediationAdListener
    ): View {
        // Throws if loadAdUI has not created the view yet, or if destroy has already cleared it.
        return bannerView!!
    }

    override fun destroy() {
        super.destroy()
        bannerView?.let {
            // The field is cleared before it.destroy(), so a second destroy call finds null and
            // does not destroy the view again.
            bannerView = null
            it.destroy()
        }
    }

    override fun loadAdUI(request: MediationAdUnitRequest) {
        // Without a UI context this returns before storing the request or starting any load.
        val activity = request.requireUIContext() ?: return

        val bannerRequest = request.forBannerAd().also {
            this.bannerRequest = it
        }
        val banner = BannerView(
            activity, request.unitId,
            // Size id 1 is a leaderboard, 2 a medium rectangle, anything else the standard banner
            when (bannerRequest.adSizeId) {
                1 -> UnityBannerSize.getLeaderboard()
                2 -> UnityBannerSize(300, 250)
                else -> UnityBannerSize.getStandard()
            }
        )
        bannerView = banner
        // The listener is set before load so that the load's result reaches onBannerLoaded or
        // onBannerFailedToLoad.
        banner.listener = this

        // A new random id per load serves both as the creative id and as the object id in the load
        // options.
        setCreativeId(UUID.randomUUID().toString())
        val options = UnityAdsLoadOptions()
        // Markup is set only when the request carries a bid response; otherwise the options get no
        // markup.
        request.bidResponse?.let(options::setAdMarkup)
        options.setObjectId(creativeId)

        banner.load(options)
    }

    override fun onBannerLoaded(bannerView: BannerView) {
        bannerRequest?.onSuccess(this)
        bannerRequest = null
    }

    override fun onBannerClick(bannerView: BannerView) {
        listener?.onAdClicked(this)
    }

    override fun onBannerFailedToLoad(bannerView: BannerView?, info: BannerErrorInfo?) {
        // NO_FILL maps to the shared no-fill error; any other code becomes code 0 with the SDK's
        // message, and a null info gives code 0 with a null message.
        bannerRequest?.onFailure(
            if (info?.errorCode == BannerErrorCode.NO_FILL)
                AdError.NO_FILL
            else
                AdError(0, info?.errorMessage)
        )
        bannerRequest = null
    }

    override fun onBannerShown(bannerView: BannerView) {
        listener?.onAdImpression(this)
    }

    /**
     * Leaving the application is not reported to the listener.
     */
    override fun onBannerLeftApplication(bannerView: BannerView) {
    }
}

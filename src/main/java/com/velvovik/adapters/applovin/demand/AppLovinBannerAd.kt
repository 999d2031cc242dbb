/*
 * Banner ad built on the shared AppLovin screen-ad loading. A received ad is reported through the
 * request's banner callback. createView then builds an AppLovinAdView at the requested size and
 * renders the stored ad into it. Fullscreen opening and closing from the banner become show and
 * dismiss events, while impressions and clicks reach the listener through the final handlers
 * inherited from AppLovinScreenAd.
 */
package com.velvovik.adapters.applovin.demand

import android.view.View
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdSize
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest

internal class AppLovinBannerAd : AppLovinScreenAd(), MediationBannerAd,
    AppLovinAdViewEventListener {

    private var adView: AppLovinAdView? = null

    /**
     * This replaces the base version so success goes to the banner callback. Clearing unitRequest
     * keeps a repeated callback from reporting twice.
     */
    override fun adReceived(ad: AppLovinAd?) {
        this.ad = ad
        unitRequest?.forBannerAd()?.onSuccess(this)
        unitRequest = null
    }

    override fun createView(
        request: MediationBannerAdRequest,
        listener: MediationAdListener
    ): View {
        // Size ids map as 0 to BANNER, 1 to LEADER and 2 to MREC. Any other id throws before a
        // view is created.
        val size = when (request.adSizeId) {
            0 -> AppLovinAdSize.BANNER
            1 -> AppLovinAdSize.LEADER
            2 -> AppLovinAdSize.MREC
            else -> throw Exception("Not supported size")
        }
        // Registering this object for click, display and view events routes the view's callbacks
        // to the inherited adDisplayed and adClicked and to the fullscreen handlers below.
        val adView = AppLovinAdView(size, request.context).apply {
            setAdClickListener(this@AppLovinBannerAd)
            setAdDisplayListener(this@AppLovinBannerAd)
            setAdViewEventListener(this@AppLovinBannerAd)
            layoutParams = request.createAdLayout()
            renderAd(ad)
        }

        this.adView = adView
        return adView
    }

    /**
     * This overrides the base adHidden, which would report a dismissal. For banners, dismissal
     * comes only from adClosedFullscreen.
     */
    override fun adHidden(ad: AppLovinAd?) {}

    override fun adLeftApplication(ad: AppLovinAd?, adView: AppLovinAdView?) {
    }

    override fun adOpenedFullscreen(ad: AppLovinAd?, adView: AppLovinAdView?) {
        listener?.onAdShowed(this)
    }

    override fun adClosedFullscreen(ad: AppLovinAd?, adView: AppLovinAdView?) {
        listener?.onAdDismissed(this)
    }

    override fun adFailedToDisplay(
        ad: AppLovinAd?,
        adView: AppLovinAdView?,
        code: AppLovinAdViewDisplayErrorCode?
    ) {
    }

    /**
     * The base destroy clears the ad and the pending request first, then the view is destroyed and
     * its reference dropped.
     */
    override fun destroy() {
        super.destroy()
        adView?.destroy()
        adView = null
    }

}

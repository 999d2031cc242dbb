/*
 * Turns a loaded mediated banner into a view for MAX. onAdLoadSuccess stores the ad. Then
 * createAdView runs in the block given to CASHandler.main, builds the view, and reports it to the
 * MaxAdViewAdapterListener along with its size and creative id. Impression, click and failure
 * events are forwarded to that listener. If building the view throws, the load is reported as
 * failed and the ad is destroyed.
 */
package com.velvovik.adapters.applovin.core

import android.os.Bundle
import android.util.Log
import android.view.View

import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.sdk.AppLovinSdkUtils
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler

internal class BannerBridge(format: AdFormat, floor: Double) : BaseBridge(format, floor) {

    companion object {

        private fun createAdView(
            ad: MediationAd,
            bannerBridge: BannerBridge,
            request: MediationBannerAdRequest,
            listener: MaxAdViewAdapterListener
        ) {
            try {
                ad.listener = bannerBridge
                val view = (ad as MediationBannerAd).createView(request, bannerBridge)

                // Prefer the view's own layout size when it has one
                var maxWidthDp = request.adSize.width
                var maxHeightDp = request.adSize.height
                val params = view.layoutParams
                // Null params, or params set to MATCH_PARENT or WRAP_CONTENT (which are negative),
                // keep the requested size. Only positive pixel sizes replace it. For example,
                // 640x100 px at density 2 becomes 320x50 dp.
                if (params != null && params.width > 0 && params.height > 0) {
                    maxWidthDp = AppLovinSdkUtils.pxToDp(view.context, params.width)
                    maxHeightDp = AppLovinSdkUtils.pxToDp(view.context, params.height)
                }
                // MAX always receives the view as visible, even if the network created it hidden.
                if (view.visibility != View.VISIBLE) {
                    view.visibility = View.VISIBLE
                }
                val extraInfo = Bundle(3)
                extraInfo.putInt("ad_width", maxWidthDp)
                extraInfo.putInt("ad_height", maxHeightDp)
                ad.creativeId?.let { creativeId ->
                    extraInfo.putString("creative_id", creativeId)
                }
                listener.onAdViewAdLoaded(view, extraInfo)
            } catch (e: Throwable) {
                // Any failure here, including the cast when the ad is not a MediationBannerAd,
                // ends in INTERNAL_ERROR and destroys the ad. The stack trace is logged only if
                // isDebugLogEnabled allows it.
                if (bannerBridge.isDebugLogEnabled(6)) {
                    bannerBridge.debug("${ad.sourceName}: Create ad view failed ${Log.getStackTraceString(e)}", 6)
                }
                bannerBridge.notifyLoadFailed(MaxAdapterError.INTERNAL_ERROR)
                ad.destroy()
            }
        }
    }

    private var listener: MaxAdViewAdapterListener? = null

    override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        // With no listener, the ad is not stored and no view is built.
        val listener = listener ?: return

        @Suppress("DEPRECATION")
        val bannerRequest = request.forBannerAd()
        super.onAdLoadSuccess(request, ad)
        // Uses the listener captured above, so calling setListener after this point does not
        // redirect the load report.
        CASHandler.main {
            createAdView(ad, this, bannerRequest, listener)
        }
    }

    override fun onAdImpression(ad: MediationAd) {
        listener?.onAdViewAdDisplayed()
    }

    override fun onAdClicked(ad: MediationAd) {
        listener?.onAdViewAdClicked()
    }

    override fun notifyLoadFailed(error: MaxAdapterError) =
        listener?.onAdViewAdLoadFailed(error) ?: Unit

    override fun notifyDisplayFailed(error: MaxAdapterError, extraInfo: Bundle?) =
        listener?.onAdViewAdDisplayFailed(error, extraInfo) ?: Unit

    fun setListener(listener: MaxAdViewAdapterListener?) {
        this.listener = listener
    }
}

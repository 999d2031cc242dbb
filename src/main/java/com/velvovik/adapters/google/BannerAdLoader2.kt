/*
 * Creates and loads a Google banner AdView for a mediation banner request. Through
 * GoogleBaseAdListener this loader is the view's ad listener and paid-event listener. Loading
 * starts in the constructor. On load the view is wrapped in BannerAdWrapper, bound and handed to
 * the request. The loader then drops its view, so a second onAdLoaded returns early.
 */
package com.velvovik.adapters.google

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.cleversolutions.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Banner Ad Loader for @code[com.google.android.gms].
 */
internal class BannerAdLoader2(request: MediationBannerAdRequest)
    : GoogleBaseAdListener(request), MediationAdLoader {

    private var adView: AdView? = null

    init {
        startLoad(request)
    }

    private fun startLoad(request: MediationBannerAdRequest) {
        val context = request.context
        val adView = AdView(context)

        // The view stays hidden when the system blocks ads
        adView.visibility = View.VISIBLE
        // Visibility is set and then read back. If it did not stay VISIBLE, the request fails with
        // code 2 and no load is made.
        if (adView.visibility != View.VISIBLE) {
            request.onFailure(AdError(2, "Ad blocked by OS"))
            return
        }

        val adSize: AdSize
        val size = request.adSize

        // Adaptive sizes use the anchored adaptive size for the requested width in the current
        // orientation. Inline sizes use width and height. Otherwise adSizeId 1 gives LEADERBOARD,
        // 2 gives MEDIUM_RECTANGLE and any other id gives BANNER.
        adSize = when {
            size.isAdaptive -> AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, size.width)
            size.isInline -> AdSize.getInlineAdaptiveBannerAdSize(size.width, size.height)
            else -> when (request.adSizeId) {
                1 -> AdSize.LEADERBOARD
                2 -> AdSize.MEDIUM_RECTANGLE
                else -> AdSize.BANNER
            }
        }

        adView.setBackgroundColor(Color.TRANSPARENT)
        adView.setAdSize(adSize)
        adView.adUnitId = request.unitId
        adView.adListener = this
        adView.onPaidEventListener = this
        // Keeps focus from going to the ad's child views.
        adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        // Stored before loadAd so that onAdLoaded can reach the view.
        this.adView = adView
        adView.loadAd(request.buildAdRequest(this))
    }

    override fun onAdLoaded() {
        val adView = adView ?: return
        // adRequest comes from the base listener. If it is not a banner request, nothing is
        // reported.
        val request = adRequest as? MediationBannerAdRequest ?: return

        val adWrapper = BannerAdWrapper(adView)
        bindAd(adWrapper, adView.responseInfo)
        request.onSuccess(adWrapper)
        this.adView = null
    }
}

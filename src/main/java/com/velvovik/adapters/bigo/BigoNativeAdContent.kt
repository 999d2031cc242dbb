/*
 * Adapts a loaded Bigo native ad to CAS native content. The constructor copies text assets and
 * flags, and the create methods supply Bigo's own AdChoices and media views. onRenderedInView tags
 * the app's asset views and registers them with Bigo. After destroy the content counts as expired
 * and cannot be rendered.
 */
package com.velvovik.adapters.bigo

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.sdk.nativead.NativeAdAssetViews
import kotlin.math.roundToInt
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdOptionsView
import sg.bigo.ads.api.MediaView
import sg.bigo.ads.api.NativeAd

internal class BigoNativeAdContent(
    ad: NativeAd
) : MediationNativeAdContent(), AdInteractionListener {

    private var nativeAd: NativeAd? = ad
    private var mediaView: MediaView? = null

    init {
        headline = ad.title
        body = ad.description
        callToAction = ad.callToAction
        // Warning text, when present, takes the advertiser slot; otherwise an empty advertiser
        // name becomes null.
        advertiser = if (!ad.warning.isNullOrEmpty()) {
            ad.warning
        } else {
            ad.advertiser.ifEmpty { null }
        }
        hasVideoContent = ad.creativeType == NativeAd.CreativeType.VIDEO
        // A drawable is set only so that icon is non-null; the icon view itself is handed to Bigo
        // in onRenderedInView.
        if (ad.hasIcon()) {
            icon = ColorDrawable(0)
        }
        mediaContentHeightRequired = 0
        mediaContentAspectRatio = ad.mediaContentAspectRatio
        creativeId = ad.creativeId
    }

    override fun createAdChoicesContentView(context: Context): View {
        val optionsView = AdOptionsView(context)
        // A 20dp square in pixels, e.g. a density of 2.75 gives 55 px.
        val size = context.resources.displayMetrics.density * 20f
        val layoutSize = size.roundToInt()
        optionsView.layoutParams = FrameLayout.LayoutParams(layoutSize, layoutSize)
        return optionsView
    }

    override fun createMediaContentView(context: Context): View? {
        // The view is created once and reused, so the same MediaView is later passed to
        // registerViewForInteraction; if this method was never called, null is passed there.
        return mediaView ?: MediaView(context).also {
            mediaView = it
        }
    }

    override fun destroy() {
        super.destroy()
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun isExpired(): Boolean {
        // A null nativeAd makes the comparison true, so destroyed content always reports expired.
        return super.isExpired() || nativeAd?.isExpired() != false
    }

    override fun onAdClicked() {
        listener?.onAdClicked(this)
    }

    override fun onAdClosed() {
    }

    override fun onAdError(error: AdError) {
        listener?.onAdFailedToShow(this, error.toCASError())
    }

    override fun onAdImpression() {
        listener?.onAdImpression(this)
    }

    override fun onAdOpened() {
    }

    override fun onRenderedInView(
        view: ViewGroup,
        container: ViewGroup,
        assets: NativeAdAssetViews,
        listener: MediationAdListener,
    ) {
        // Rendering after destroy throws instead of registering views.
        val nativeAd = nativeAd ?: throw UnsupportedOperationException()
        if (nativeAd.isExpired()) {
            listener.onAdExpired(this)
            return
        }
        // Tags tell the Bigo SDK which asset each view shows
        assets.headlineView?.tag = 2
        assets.bodyView?.tag = 6
        assets.callToActionView?.tag = 7
        // This uses the same warning check that chose the advertiser text in init, so the tag
        // matches what that view shows.
        assets.advertiserView?.tag = if (nativeAd.warning.isEmpty()) {
            3
        } else 8

        nativeAd.registerViewForInteraction(
            view,
            mediaView,
            assets.iconView,
            assets.adChoicesView?.getChildAt(0) as? AdOptionsView,
            assets.clickableViews
        )
    }
}

/*
 * Holds the app's asset views and hands them, together with itself, to a NativeAdViewHolder, which
 * it tells of each bind and each attach. In template mode it sets the holder's size, lets
 * NativeAdLayoutBinder lay out this view, and then adds the holder's container as a child.
 */
package com.velvovik.sdk.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cleversolutions.ads.AdSize
import com.velvovik.internal.content.nativead.NativeAdLayoutBinder
import com.velvovik.internal.content.nativead.NativeAdViewHolder

/**
 * The view a native ad shows in: the app's own layout with its asset views named here, or the
 * SDK's template for a size ([setAdTemplateSize]). [setNativeAd] fills it.
 */
class CASNativeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    internal val renderer = NativeAdViewHolder(context)

    /**
     * Each asset view stays null until it is assigned; clickableViews drops the unset ones.
     */
    var adChoicesView: View? = null
    var headlineView: TextView? = null
    var bodyView: TextView? = null
    var callToActionView: TextView? = null
    var priceView: TextView? = null
    var adLabelView: TextView? = null
    var advertiserView: TextView? = null
    var storeView: TextView? = null
    var reviewCountView: TextView? = null
    var iconView: ImageView? = null
    var mediaView: CASMediaView? = null
    var starRatingView: View? = null

    /** The asset views a click on the ad may come from. */
    val clickableViews: List<View>
        get() = listOfNotNull(headlineView, bodyView, callToActionView, iconView, mediaView, advertiserView)

    /** Shows the SDK's template for [size] (banner, small, medium rectangle or full screen). */
    fun setAdTemplateSize(size: AdSize) {
        renderer.adSize = size
        NativeAdLayoutBinder.setupLayout(this, size, this)
        addView(renderer.container, renderer.createLayoutParams(null))
    }

    fun setNativeAd(ad: NativeAdContent?) {
        renderer.bind(ad, this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs after super, so the view is already attached when the holder hears of it.
        renderer.onViewAttached(this)
    }
}

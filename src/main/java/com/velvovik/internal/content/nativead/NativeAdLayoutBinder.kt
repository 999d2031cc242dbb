/*
 * Picks one of five native ad layouts from the requested ad size, inflates it into the given root,
 * then wires the inflated asset views onto the CASNativeView and styles them in code.
 * getSizeProcess sorts the size into a bucket by height alone. setupLayout uses that bucket twice:
 * first to choose the layout, and again at the end to decide media scaling, icon width and text
 * sizes, so both steps depend on the same thresholds. Backgrounds and outlines are built as
 * GradientDrawable shapes with fixed blue, gray and white colors.
 */
package com.velvovik.internal.content.nativead

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velvovik.sdk.android.R
import com.velvovik.sdk.nativead.CASNativeView
import com.cleversolutions.ads.AdSize

internal object NativeAdLayoutBinder {

    /**
     * Every asset view is looked up through view.findViewById after inflation, so root must sit
     * inside view's hierarchy for those lookups to find anything.
     */
    fun setupLayout(view: CASNativeView, size: AdSize, root: FrameLayout) {
        val process = getSizeProcess(size)
        // Buckets 0 and 1 share the banner layout and differ only in the text sizes set at the
        // end. Bucket 3 gets the small layout. Bucket 2 chooses by orientation and minimum
        // dimensions.
        val layoutId = if (process != 2) {
            if (process != 3) {
                R.layout.cas_native_ad_banner_view
            } else {
                R.layout.cas_native_ad_small_view
            }
        } else {
            // Square sizes count as portrait. For example, 360x640 is portrait with width at least
            // 350 and height at least 500, so it gets fullscreen portrait. 300x250 is landscape
            // but narrower than 500, so it falls back to the MREC layout.
            val portrait = size.height >= size.width
            if (portrait && size.width >= 350 && size.height >= 500) {
                R.layout.cas_native_ad_fullscreen_portrait
            } else if (!portrait && size.width >= 500 && size.height >= 350) {
                R.layout.cas_native_ad_fullscreen_landscape
            } else {
                R.layout.cas_native_ad_mrec_view
            }
        }
        view.removeAllViews()
        LayoutInflater.from(view.context).inflate(layoutId, root, true)
        // The inflated layout's top view is stretched to fill root, whatever size its XML
        // declares.
        root.getChildAt(0)?.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        view.adChoicesView = view.findViewById(R.id.cas_native_ad_choices)

        view.headlineView = view.findViewById(R.id.cas_native_headline)
        view.bodyView = view.findViewById(R.id.cas_native_body)
        view.callToActionView = view.findViewById(R.id.cas_native_cta)
        // The tint is cleared so it cannot recolor the rounded blue background assigned next.
        view.callToActionView?.backgroundTintList = null
        view.callToActionView?.let {
            it.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.rgb(66, 133, 244))
                // Converts 20 dp to whole pixels, rounding to nearest. At density 2.75:
                // 20*2.75+0.5 = 55.5, truncated to 55.
                cornerRadius = (20 * view.context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
            }
        }

        view.priceView = view.findViewById(R.id.cas_native_price)
        view.adLabelView = view.findViewById(R.id.cas_native_ad_badge)
        view.advertiserView = view.findViewById(R.id.cas_native_advertiser)
        view.storeView = view.findViewById(R.id.cas_native_store)

        view.iconView = view.findViewById(R.id.cas_native_icon)
        view.mediaView = view.findViewById(R.id.cas_native_media_content)
        view.starRatingView = view.findViewById(R.id.cas_native_rating)
        // Only a TextView rating gets the blue-tinted star drawn on its left. Other rating view
        // types stay as inflated.
        view.starRatingView?.let { rating ->
            if (rating is TextView) {
                val starVector = view.context.getDrawable(R.drawable.cas_star)
                starVector?.setTint(Color.rgb(66, 133, 244))
                rating.setCompoundDrawablesWithIntrinsicBounds(starVector, null, null, null)
            }
        }
        view.reviewCountView = view.findViewById(R.id.cas_native_reviews)

        // Only used for the fullscreen portrait layout, which gets a translucent dark card with 18
        // dp corners over the dark view background.
        val cardLayout = view.findViewById<LinearLayout>(R.id.cas_bg_card_liner_layout)
        if (layoutId == R.layout.cas_native_ad_fullscreen_portrait || layoutId == R.layout.cas_native_ad_fullscreen_landscape) {
            view.setBackgroundColor(Color.rgb(50, 50, 50))
            if (layoutId == R.layout.cas_native_ad_fullscreen_portrait) {
                cardLayout.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Color.argb(100, 50, 50, 50))
                    cornerRadius = (18 * view.context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                }
            }
        } else {
            view.setBackgroundColor(Color.WHITE)

            // Banner, small and MREC layouts outline the ad label with a 1 dp blue stroke and 2 dp
            // corners over a transparent fill.
            view.adLabelView?.let {
                it.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Color.TRANSPARENT)
                    cornerRadius = (2 * view.context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                    setStroke(
                        (1 * view.context.resources.displayMetrics.density + 0.5f).toInt(),
                        Color.rgb(66, 133, 244)
                    )
                }
            }
        }

        // Fullscreen and MREC layouts keep their XML sizing. The other buckets crop media to fill,
        // set the icon's width to the ad's height in pixels, and force text sizes.
        if (process != 2) {
            view.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            view.iconView?.let {
                it.scaleType = ImageView.ScaleType.CENTER_INSIDE
                it.layoutParams = it.layoutParams.apply {
                    width = size.heightPixels(view.context)
                }
            }
            // setTextSize(Float) is in sp. Buckets 0 and 3 use 9 sp for the small labels. Bucket 1
            // uses 17 sp, a 20 sp headline, and caps the call-to-action at 160 dp wide.
            var textSizeSp = 9f
            if (process == 1) {
                textSizeSp = 17f
                view.headlineView?.setTextSize(20f)
                view.priceView?.setTextSize(textSizeSp)
                view.bodyView?.setTextSize(textSizeSp)
                view.callToActionView?.let {
                    it.setTextSize(textSizeSp)
                    it.maxWidth = (view.context.resources.displayMetrics.density * 160f + 0.5f).toInt()
                }
            }
            view.adLabelView?.setTextSize(textSizeSp)
            view.advertiserView?.setTextSize(textSizeSp)
            view.storeView?.setTextSize(textSizeSp)
            view.reviewCountView?.setTextSize(textSizeSp)
        }
    }

    /**
     * Height alone decides the bucket: 49 gives 3, 50 gives 0, 90 gives 1, 250 gives 2. The small
     * and banner layouts meet at 50, the same threshold NativeAdViewHolder.populateAd uses for the
     * body divider.
     */
    private fun getSizeProcess(size: AdSize): Int {
        return when {
            size.height < 50 -> 3 //Small
            size.height < 90 -> 0 //Banner sd
            size.height < 200 -> 1 //Banner HD
            else -> 2 //MREC or Full
        }
    }
}

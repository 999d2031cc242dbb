/*
 * Copies the assets of a loaded InMobi native ad into mediation native content at construction,
 * then supplies InMobi's own views for the media and AdChoices slots. View tracking is registered
 * when the ad is rendered and removed when it is detached. Values from the ad's JSON content map
 * override the direct getters whenever that map is non-empty. Destroying the content and checking
 * its expiry also involve the InMobi ad.
 */
package com.velvovik.adapters.inmobi

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.sdk.nativead.NativeAdAssetViews
import com.inmobi.ads.InMobiNative
import com.inmobi.media.ads.nativeAd.InMobiNativeViewData

import kotlin.math.roundToInt

class InMobiNativeContent(
    private val nativeAd: InMobiNative
) : MediationNativeAdContent() {

    init {
        headline = nativeAd.adTitle
        body = nativeAd.adDescription
        callToAction = nativeAd.ctaText
        advertiser = nativeAd.advertiserName
        // Replaced below from the content map whenever that map is non-empty.
        starRating = nativeAd.adRating.toDouble()
        hasVideoContent = nativeAd.isVideo
        val iconImage = nativeAd.adIcon
        val iconUrl = iconImage?.url
        if (iconUrl != null) {
            iconUri = Uri.parse(iconUrl)
        }
        // Default ratio, replaced by the media view's layout size when its width and height are positive,
        // e.g. 400x200 gives 2.0.
        mediaContentAspectRatio = 1.9050859f
        // Aspect ratio precedence, last wins: default, media view layout, screenshot ratio, then
        // video ratio for video ads.
        val mediaDisplay = nativeAd.mediaView
        if (mediaDisplay != null) {
            val layout = mediaDisplay.layoutParams
            if (layout != null && layout.width > 0 && layout.height > 0) {
                mediaContentAspectRatio = layout.width.toFloat() / layout.height
            }
        }
        val adContentMap = nativeAd.adContent
        // With a non-empty map, rating and price come only from it: a missing or non-numeric
        // rating becomes null and a missing price null, even if adRating had a value.
        if (adContentMap != null && adContentMap.length() > 0) {
            starRating = adContentMap.opt("rating")?.toString()?.toDoubleOrNull()
            price = adContentMap.opt("price")?.toString()
            // The key's presence alone sets the store; its value is not read.
            if (adContentMap.has("package_name")) {
                store = "Google Play"
            }
            val screenshots = adContentMap.optJSONObject("screenshots")
            if (screenshots != null) {
                // optDouble yields NaN when the key is missing or not a number, which keeps the
                // earlier ratio.
                val ratio = screenshots.optDouble("aspectRatio")
                if (!ratio.isNaN()) {
                    mediaContentAspectRatio = ratio.toFloat()
                }
                // An empty URL counts as missing; a screenshots object without a URL sets the
                // media image URI to null.
                val url = screenshots.opt("url")?.toString()?.ifEmpty { null }
                mediaImageUri = if (url != null) Uri.parse(url) else null
            }
            if (hasVideoContent) {
                val video = adContentMap.optJSONObject("video")
                if (video != null) {
                    val ratio = video.optDouble("aspectRatio")
                    if (!ratio.isNaN()) {
                        mediaContentAspectRatio = ratio.toFloat()
                    }
                }
            }
        }
    }

    override fun createAdChoicesContentView(context: Context): View? {
        val icon = nativeAd.adChoiceIcon ?: return null
        val scale = context.resources.displayMetrics.density
        // The AdChoices icon is sized 20x15 dp converted to pixels; e.g. density 2.75 gives 55x41.
        icon.setLayoutParams(FrameLayout.LayoutParams((20f * scale).roundToInt(), (15f * scale).roundToInt()))
        return icon
    }

    override fun createMediaContentView(context: Context): View? {
        return nativeAd.mediaView
    }

    override fun destroy() {
        super.destroy()
        nativeAd.destroy()
    }

    override fun isExpired(): Boolean {
        // Also expired once InMobi reports the ad is no longer ready.
        return super.isExpired() || !nativeAd.isReady
    }

    override fun onDetachFromView(
        view: ViewGroup,
        container: ViewGroup,
        assets: NativeAdAssetViews
    ) {
        super.onDetachFromView(view, container, assets)
        // Stops InMobi tracking of the views registered in onRenderedInView.
        nativeAd.unTrackViews()
    }

    override fun onRenderedInView(
        view: ViewGroup,
        container: ViewGroup,
        assets: NativeAdAssetViews,
        listener: MediationAdListener
    ) {
        // Registers the rendered root view and each asset view in its InMobi role for tracking.
        val inner = InMobiNativeViewData.Builder(view)
            .setTitleView(assets.getHeadlineView())
            .setCTAView(assets.getCallToActionView())
            .setAdvertiserView(assets.getAdvertiserView())
            .setRatingView(assets.getStarRatingView())
            .setDescriptionView(assets.getBodyView())
            .setIconView(assets.getIconView())

        nativeAd.registerViewForTracking(inner.build())
    }
}

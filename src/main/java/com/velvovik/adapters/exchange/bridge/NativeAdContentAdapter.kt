/*
 * Presents loaded native ad data as mediation native content. The constructor copies text assets,
 * images and an optional video into the base class fields, and the render callbacks take over
 * impression and click handling. An impression goes to the first impression tracker when one
 * exists and reaches the listener when that URL call succeeds; without trackers it is reported at
 * once. A click opens the click URL or the fallback URL, then fires the click trackers and reports
 * the click. A video rendering, when present, is used as the media view, gets the activity and
 * starts on render, and pauses on detach.
 */
package com.velvovik.adapters.exchange.bridge

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.velvovik.adapters.exchange.api.rendering.RenderingSpec
import com.velvovik.adapters.exchange.nativead.NativeAdData
import com.velvovik.adapters.exchange.rendering.utils.helpers.UrlLauncher
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.api.MediationTrackingURLCallback
import com.velvovik.sdk.nativead.NativeAdAssetViews

internal class NativeAdContentAdapter(data: NativeAdData) : MediationNativeAdContent(),
    MediationTrackingURLCallback {

    /**
     * Taken from the data's rendering; when it is non-null the ad is handled as a video ad in
     * every method.
     */
    private val videoView: RenderingSpec?
    private var mediaView: View? = null

    private val clickUrl = data.clickUrl
    /**
     * onClick clears this list after firing it.
     */
    private val clickTrackingUrls = data.clickTrackers
    private val impressionUrls = data.impressionTrackers
    private val adChoicesUrl = data.privacy
    private val fallbackClickUrl = data.fallbackUrl

    init {
        videoView = data.rendering

        headline = data.title
        // Data assets are looked up by their position in the asset list
        body = data.dataValues.getOrNull(2)
            ?: data.dataValues.getOrNull(10)
                    ?: data.dataValues.getOrNull(9)
                    ?: data.dataValues.getOrNull(0)
        callToAction = data.dataValues.getOrNull(12)
        // Each chain takes the first index that yields a value: advertiser is entry 1, else 11,
        // else 8, and an index past the end of the list counts as missing.
        advertiser = data.dataValues.getOrNull(1)
            ?: data.dataValues.getOrNull(11)
                    ?: data.dataValues.getOrNull(8)
        price = data.dataValues.getOrNull(7)
            ?: data.dataValues.getOrNull(6)
        // A rating that does not parse as a number leaves starRating null, and it has no fallback
        // index.
        starRating = data.dataValues.getOrNull(3)?.toDoubleOrNull()
        reviewCount = data.dataValues.getOrNull(4)
            ?: data.dataValues.getOrNull(5)
        // iconUri comes from mainImage, while the media image below comes from iconImage; an empty
        // URL gives no URI.
        iconUri = data.mainImage?.url?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
        // Reset here because the image and video checks below may set it.
        hasMediaContent = false

        data.iconImage?.let { mediaImage ->
            if (mediaImage.url.isNotEmpty()) {
                hasMediaContent = true
                mediaImageUri = Uri.parse(mediaImage.url)

                // The height check guards against division by zero. Missing dimensions leave the
                // ratio unset.
                if ((mediaImage.width ?: 0) > 0 && (mediaImage.height ?: 0) != 0) {
                    // For example, a 1200x627 image gives a ratio of about 1.91.
                    mediaContentAspectRatio = mediaImage.width!!.toFloat() / mediaImage.height!!
                }
            }
        }

        // A video overrides the image: when both of its sides are positive, its size replaces the
        // ratio, so 640x360 gives about 1.78.
        videoView?.let { videoView ->
            hasMediaContent = true
            hasVideoContent = true
            // Video clicks are sent to this adapter.
            videoView.setOnClickVideoListener(this)
            videoView.renderSurface?.videoModel?.videoSize?.let {
                if (it.height > 0 && it.width > 0) {
                    mediaContentAspectRatio = it.width.toFloat() / it.height
                }
            }
        }
    }

    private fun fireImpression() {
        // Only the first tracker is fired, and onTrackingURLSuccess reports the impression once
        // that call succeeds.
        val url = impressionUrls.firstOrNull()
        if (url != null) {
            MediationAdFactory.fireTrackingURL(url, this)
            return
        }
        listener?.onAdImpression(this)
    }

    override fun createAdChoicesContentView(context: Context): View {
        return createAdChoicesContent(context, adChoicesUrl)
    }

    override fun createMediaContentView(context: Context): View? {
        // A video view is returned every time with autoplay on; otherwise the base media view is
        // built once and cached.
        videoView?.let {
            it.setAutoPlay(true)
            return it
        }
        return mediaView ?: super.createMediaContentView(context).also { mediaView = it }
    }

    override fun destroy() {
        super.destroy()
        videoView?.destroy()
    }

    override fun onClick(view: View) {
        // When neither URL could be opened, the trackers and the click event are skipped.
        if (view == null || !openClickUrl(view)) return

        if (clickTrackingUrls.isNotEmpty()) {
            for (url in clickTrackingUrls) {
                MediationAdFactory.fireTrackingURL(url, null)
            }
            // Because the list is cleared, trackers fire only on the first successful click, while
            // onAdClicked is reported on every one.
            clickTrackingUrls.clear()
        }
        listener?.onAdClicked(this)
    }

    override fun onDetachFromView(
        view: ViewGroup,
        container: ViewGroup,
        assets: NativeAdAssetViews
    ) {
        super.onDetachFromView(view, container, assets)
        videoView?.pause()
    }

    override fun onRenderedInView(
        view: ViewGroup,
        container: ViewGroup,
        assets: NativeAdAssetViews,
        listener: MediationAdListener
    ) {
        val clickableViews = assets.clickableViews
        // A video ad gets the activity and starts playing; an image ad instead adds its cached
        // media view, if one was created, to the clickable views.
        if (videoView != null) {
            listener.contextService.activityOrNull?.let {
                videoView.renderSurface?.setActivity(it)
            }
            videoView.startPlayback()
        } else mediaView?.let { clickableViews.add(it) }
        // The clickable views and the ad view are handed to the base class for click and
        // impression handling.
        overrideClickHandling(clickableViews)
        overrideImpressionHandling(view)
    }

    override fun onTrackingURLSuccess(url: String) {
        listener?.onAdImpression(this)
    }

    override fun onViewImpression(view: View) {
        fireImpression()
    }

    private fun openClickUrl(view: View): Boolean {
        try {
            // An empty or null primary URL, or an exception while launching it, falls through to
            // the fallback URL.
            clickUrl?.takeIf { it.isNotEmpty() }?.let {
                UrlLauncher.launch(view.context, it)
                return true
            }
        } catch (_: Exception) {
        }

        fallbackClickUrl?.takeIf { it.isNotEmpty() }?.let {
            return try {
                UrlLauncher.launch(view.context, it)
                true
            } catch (_: Exception) {
                false
            }
        }
        // Reached when both URLs are null or empty.
        return false
    }

}

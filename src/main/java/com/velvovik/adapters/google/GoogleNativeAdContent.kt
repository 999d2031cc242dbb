/*
 * Adapts a Google NativeAd to mediation native content. The constructor copies the text assets and
 * takes media from mediaContent or else from the first image. setWrapper may then replace the
 * media fields with those of content wrapped by the bridge. At render time the container is moved
 * inside a new NativeAdView, the asset views are registered and the ad is set, and detaching moves
 * the container back out. destroy releases both the Google ad and the bridge, after which
 * isExpired returns true and rendering fails with NOT_READY.
 */
package com.velvovik.adapters.google

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.velvovik.adapters.google.wrapper.MediationAdBridge
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.sdk.nativead.NativeAdAssetViews
import com.cleversolutions.ads.AdError
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

internal class GoogleNativeAdContent(ad: NativeAd) : MediationNativeAdContent() {

    /**
     * Becomes null in destroy, and that null is what marks the content as expired and not
     * renderable.
     */
    private var nativeAd: NativeAd? = ad
    private var wrapper: MediationAdBridge? = null
    /**
     * The media view is created once and reused, so rendering registers the same instance that was
     * handed out.
     */
    private var mediaContentView: View? = null

    init {
        headline = ad.headline
        body = ad.body
        callToAction = ad.callToAction
        starRating = ad.starRating
        advertiser = ad.advertiser
        store = ad.store
        price = ad.price
        adLabel = "Ad"

        ad.icon?.let { adIcon ->
            icon = adIcon.drawable
            iconUri = adIcon.uri
        }

        hasMediaContent = false
        val mediaContent = ad.mediaContent
        if (mediaContent != null) {
            mediaContentAspectRatio = mediaContent.aspectRatio
            hasVideoContent = mediaContent.hasVideoContent()
            hasMediaContent = true
            mediaImage = mediaContent.mainImage
        } else {
            val image = ad.images.firstOrNull()
            if (image != null) {
                hasMediaContent = true
                mediaImage = image.drawable
                mediaImageUri = image.uri
                mediaContentAspectRatio = image.scale.toFloat()
                // A scale of 0 or 1 is replaced by the drawable's intrinsic size ratio. For
                // example, a 1200 by 600 drawable gives 2.0.
                if (mediaContentAspectRatio == 0f || mediaContentAspectRatio == 1f) {
                    mediaImage?.let { drawable ->
                        mediaContentAspectRatio = drawable.intrinsicWidth / drawable.intrinsicHeight.toFloat()
                    }
                }
            }
        }
        // Video content requires a media height of 120, and all other content requires none.
        mediaContentHeightRequired = if (hasVideoContent) 120 else 0
    }

    private fun getWrappedContent(): MediationNativeAdContent? {
        // Gives null when there is no bridge or its ad is not native content, and callers then
        // fall back to the Google-backed behaviour.
        return wrapper?.ad as? MediationNativeAdContent
    }

    override fun createAdChoicesContentView(context: Context): View? {
        getWrappedContent()?.let { wrapped ->
            return wrapped.createAdChoicesContentView(context)
        }
        return AdChoicesView(context).apply {
            // 20 density-independent units converted to pixels, so a density of 2.0 gives a 40 by
            // 40 view.
            val size = (context.resources.displayMetrics.density * 20f).roundToInt()
            layoutParams = FrameLayout.LayoutParams(size, size)
        }
    }

    override fun createMediaContentView(context: Context): View? {
        mediaContentView?.let { return it }
        val media = nativeAd?.mediaContent
        // Without Google media content, creation falls back to the base class view, which is
        // cached the same way.
        return (if (media != null) {
            MediaView(context).apply { setMediaContent(media) }
        } else super.createMediaContentView(context)).also { mediaContentView = it }
    }

    override fun destroy() {
        super.destroy()
        nativeAd?.destroy()
        nativeAd = null
        wrapper?.destroyAd()
        wrapper = null
    }

    override fun isExpired(): Boolean {
        // Also expired once destroy has cleared the Google ad.
        if (super.isExpired() || nativeAd == null) return true
        wrapper?.let { wrapper ->
            wrapper.ad?.let { contentAd ->
                if (contentAd.isExpired()) {
                    listener?.let { listener ->
                        if (isDebugLogEnabled(listener, 3)) {
                            debug(listener, "$sourceName: Content in Wrapper is Expired", 3)
                        }
                    }
                    return true
                }
            }
        }
        return false
    }

    override fun onDetachFromView(
        view: ViewGroup,
        container: ViewGroup,
        assets: NativeAdAssetViews
    ) {
        super.onDetachFromView(view, container, assets)
        // Undo happens only when the first child is a NativeAdView, as placed by onRenderedInView.
        val renderedView = view.getChildAt(0) as? NativeAdView ?: return
        try {
            // Errors from the wrapped content's detach are swallowed, so the container is still
            // moved back.
            getWrappedContent()?.onDetachFromView(renderedView, container, assets)
        } catch (ignored: Throwable) {
        }
        view.removeView(renderedView)
        // Detach from NativeAdView
        container.parent?.let { it as? ViewGroup }?.removeView(container)
        view.addView(container)
    }

    override fun onRenderedInView(
        view: ViewGroup,
        container: ViewGroup,
        assets: NativeAdAssetViews,
        listener: MediationAdListener
    ) {
        val ad = nativeAd
        if (ad == null) {
            listener.onAdFailedToShow(this, AdError.NOT_READY)
            return
        }

        // The container is moved inside a new NativeAdView, which takes its place in view.
        view.removeView(container)
        val googleNativeAdView = NativeAdView(view.context)
        googleNativeAdView.addView(container)
        view.addView(googleNativeAdView)

        assets.headlineView?.let { googleNativeAdView.headlineView = it }
        assets.bodyView?.let { googleNativeAdView.bodyView = it }
        assets.callToActionView?.let { googleNativeAdView.callToActionView = it }
        assets.iconView?.let { googleNativeAdView.iconView = it }
        assets.advertiserView?.let { googleNativeAdView.advertiserView = it }
        assets.storeView?.let { googleNativeAdView.storeView = it }
        assets.priceView?.let { googleNativeAdView.priceView = it }
        assets.starRatingView?.let { googleNativeAdView.starRatingView = it }
        (assets.adChoicesView?.getChildAt(0) as? AdChoicesView)?.let {
            googleNativeAdView.adChoicesView = it
        }
        assets.mediaView?.let { bindingView ->
            (mediaContentView as? MediaView)?.let { mediaView ->
                googleNativeAdView.mediaView = mediaView
                // CENTER_INSIDE leaves the MediaView's own scale type unchanged. Any other scale
                // type is copied over.
                if (bindingView.imageScaleType != ImageView.ScaleType.CENTER_INSIDE) {
                    mediaView.setImageScaleType(bindingView.imageScaleType)
                }
            } ?: (mediaContentView as? ImageView)?.let { imageView ->
                googleNativeAdView.imageView = imageView
            }
        }

        // The wrapped content receives the listener through a weak reference and renders into the
        // same NativeAdView.
        wrapper?.let { mediationAd ->
            mediationAd.setListenerRef(WeakReference(listener))
            getWrappedContent()?.onRenderedInView(googleNativeAdView, container, assets, listener)
        }

        // The ad is set last, after every asset view has been registered.
        googleNativeAdView.setNativeAd(ad)
    }

    fun setWrapper(ad: MediationAdBridge?) {
        // Wrapped content, when present, overrides the media fields computed in init, and its ad
        // label falls back to "Ad".
        wrapper = ad
        getWrappedContent()?.let { wrapped ->
            mediaContentHeightRequired = wrapped.mediaContentHeightRequired
            mediaContentAspectRatio = wrapped.mediaContentAspectRatio
            hasMediaContent = wrapped.hasMediaContent
            mediaImage = wrapped.mediaImage
            mediaImageUri = wrapped.mediaImageUri
            reviewCount = wrapped.reviewCount
            adLabel = wrapped.adLabel ?: "Ad"
        }
    }
}

/*
 * Adapts a loaded Vungle NativeAd into mediation native content. The init block copies the ad's
 * texts, rating, icon URI and aspect ratio into the base fields, turning empty strings into null.
 * On render it creates or reuses one media view and one ad choices frame, then adds the media view
 * to the clickable views. It registers those views with the ad on the first render, and later
 * renders only override click handling. The class also acts as the ad's listener, forwarding
 * clicks, impressions and failures. destroy drops the cached views and unregisters the ad.
 */
package com.velvovik.adapters.vungle

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.sdk.nativead.NativeAdAssetViews
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseAdListener
import com.vungle.ads.NativeAd
import com.vungle.ads.VungleError
import com.vungle.ads.internal.ui.view.MediaView

import java.util.ArrayList

import kotlin.math.roundToInt

@Suppress("unused")
class VungleNativeAdContent(private val nativeAd: NativeAd) : MediationNativeAdContent(), BaseAdListener {

    private var mediaView: MediaView? = null
    private var adChoicesView: FrameLayout? = null
    /**
     * Becomes true after the first registerViewForInteraction and stays true, because destroy does
     * not reset it.
     */
    private var overlayRegistered = false

    init {
        // ifEmpty { null } exposes an empty title as absent rather than blank; body and advertiser
        // follow the same rule.
        headline = nativeAd.adTitle.ifEmpty { null }
        body = nativeAd.adBodyText.ifEmpty { null }
        // The call-to-action text is read only when the ad reports one; otherwise callToAction is
        // not set here.
        if (nativeAd.hasCallToAction()) {
            callToAction = nativeAd.adCallToActionText.ifEmpty { null }
        }
        starRating = nativeAd.adStarRating
        advertiser = nativeAd.adSponsoredText.ifEmpty { null }
        // An empty icon string gives a null iconUri; any other string is parsed into a Uri.
        iconUri = nativeAd.appIcon.ifEmpty { null }?.let { Uri.parse(it) }
        mediaContentAspectRatio = nativeAd.mediaAspectRatio
        // Media content is always flagged as present, and the required media height is set to 0.
        hasMediaContent = true
        hasVideoContent = nativeAd.hasVideoContent()
        mediaContentHeightRequired = 0
    }

    override fun destroy() {
        super.destroy()

        icon = null
        mediaImage = null
        mediaView = null
        adChoicesView = null
        // Detaches the ad from the views registered in onRenderedInView.
        nativeAd.unregisterView()
    }

    /**
     * A click routed here triggers the ad's call to action directly.
     */
    override fun onClick(v: View) {
        nativeAd.performCTA()
    }

    override fun onAdClicked(baseAd: BaseAd) {
        listener?.onAdClicked(this)
    }

    override fun onAdLoaded(baseAd: BaseAd) {
    }

    override fun onAdStart(baseAd: BaseAd) {
    }

    override fun onAdImpression(baseAd: BaseAd) {
        listener?.onAdImpression(this)
    }

    override fun onAdEnd(baseAd: BaseAd) {
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        // Load failures arriving here are reported the same way as play failures, as a failed
        // show.
        onAdFailedToPlay(baseAd, adError)
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        listener?.onAdFailedToShow(this, VungleErrorMapper.toAdError(adError))
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
    }

    override fun onRenderedInView(
        view: ViewGroup,
        container: ViewGroup,
        assets: NativeAdAssetViews,
        listener: MediationAdListener
    ) {
        val mediaView = createMediaContentView(view.context)

        // The media view joins the asset views, so clicks on the media also count as ad clicks.
        val clickableViews: ArrayList<View> = assets.clickableViews
        clickableViews.add(mediaView)

        // Only the first render registers views with the ad; later renders pass their clickable
        // views to overrideClickHandling instead.
        if (overlayRegistered) {
            overrideClickHandling(clickableViews)
        } else {
            nativeAd.registerViewForInteraction(
                createAdChoicesContentView(view.context),
                mediaView,
                assets.iconView,
                clickableViews
            )
            overlayRegistered = true
        }
    }

    override fun createAdChoicesContentView(context: Context): FrameLayout {
        // The cached frame is returned on every call until destroy clears it.
        adChoicesView?.let {
            return it
        }
        // The frame is at least 20 dp on each side; for example, density 2.0 gives 40 by 40 pixels
        // and density 1.5 gives 30 by 30.
        val minSizePx = 20 * context.resources.displayMetrics.density

        return FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(minSizePx.roundToInt(), minSizePx.roundToInt())
        }.also {
            adChoicesView = it
        }
    }

    override fun createMediaContentView(context: Context): MediaView {
        return mediaView ?: MediaView(context).apply {
            // Only a newly created view refreshes the aspect ratio from the ad; a cached view
            // skips this step.
            this@VungleNativeAdContent.mediaContentAspectRatio = nativeAd.mediaAspectRatio
        }.also {
            mediaView = it
        }
    }
}

/*
 * Wraps a loaded Mintegral Campaign as a native ad. The constructor copies its texts, images and
 * aspect ratio into the inherited asset fields, and the image-load callbacks finish the load by
 * reporting to the request once. When rendered, the campaign is registered with the bid handler if
 * one was given, otherwise with the plain handler, and a delayed job re-attaches the video view if
 * playback has not started. destroy releases both handlers and drops the campaign, which makes
 * isExpired return true and makes rendering throw.
 */
package com.velvovik.adapters.mintegral

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.sdk.base.CASHandler
import com.velvovik.sdk.base.CASJob
import com.velvovik.sdk.nativead.NativeAdAssetViews
import com.cleversolutions.ads.AdError
import com.mbridge.msdk.foundation.entity.CampaignEx
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.OnImageLoadListener
import com.mbridge.msdk.out.OnMBMediaViewListener
import com.mbridge.msdk.widget.MBAdChoice

class MintegralNativeAdContent(
    ad: Campaign,
    request: MediationNativeAdRequest,
    private var nativeHandler: MBNativeHandler?,
    private var bidNativeHandler: MBBidNativeHandler?
) : MediationNativeAdContent(), OnMBMediaViewListener, OnImageLoadListener {

    private val startMuted: Boolean = request.isStartVideoMuted
    private var restoreMs: Int = request.getIntParameter("native_restore_ms", 500)
    private var mediaView: MBMediaView? = null

    private var loadJob: CASJob? = null

    private var request: MediationNativeAdRequest? = request
    private var campaign: Campaign? = ad

    init {
        headline = ad.appName
        body = ad.appDesc
        callToAction = ad.adCall
        starRating = ad.rating
        reviewCount = ad.numberRating.toString()
        adLabel = null
        if (isValidUrl(ad.iconUrl)) iconUri = Uri.parse(ad.iconUrl)
        if (isValidUrl(ad.imageUrl)) mediaImageUri = Uri.parse(ad.imageUrl)
        icon = ad.iconDrawable
        mediaImage = ad.bigDrawable
        // Video is first assumed from a valid encoded video URL; the size checks below can
        // override this, and 16:9 is kept when neither size parses.
        hasVideoContent = ad is CampaignEx && isValidUrl(ad.videoUrlEncode)
        mediaContentAspectRatio = 16f / 9f
        mediaContentHeightRequired = 0
        if (ad is CampaignEx) {
            // A parsable video resolution wins and marks video content; failing that, a parsable
            // image size sets the ratio and marks the ad as an image.
            if (parseAspectRatio(ad.videoResolution)) {
                hasVideoContent = true
            } else if (parseAspectRatio(ad.imageSize)) {
                hasVideoContent = false
            }
        }
    }

    /**
     * Splits "WxH" on 'x' and stores width/height as a side effect, so "1280x720" gives about
     * 1.78. Text without exactly two numeric parts, or any parse that throws, returns false and
     * leaves the ratio unchanged.
     */
    private fun parseAspectRatio(text: String?) = try {
        if (!text.isNullOrEmpty()) {
            val parts = text.split('x')
            if (parts.size == 2) {
                val width = parts[0].toFloat()
                val height = parts[1].toFloat()
                mediaContentAspectRatio = width / height
                true
            } else false
        } else false
    } catch (ignored: Throwable) {
        false
    }

    override fun createAdChoicesContentView(context: Context): View? {
        val ad = campaign
        if (ad != null) {
            val view = MBAdChoice(context)
            view.setCampaign(ad)
            return view
        }
        return null
    }

    override fun createMediaContentView(context: Context): View? {
        val ad = campaign
        // The view is created once and reused on later calls; sound starts on unless the request
        // asked for muted video.
        if (mediaView == null && ad != null) {
            val view = MBMediaView(context)
            view.setVideoSoundOnOff(!startMuted)
            view.setOnMediaViewListener(this)
            view.setAllowVideoRefresh(false)
            view.setNativeAd(ad)
            mediaView = view
        }
        return mediaView
    }

    override fun destroy() {
        super.destroy()
        mediaView?.destory()
        mediaView = null
        bidNativeHandler?.run {
            setAdListener(null)
            bidRelease()
            bidNativeHandler = null
        }
        nativeHandler?.run {
            setAdListener(null)
            release()
            nativeHandler = null
        }
        campaign = null
    }

    override fun isExpired(): Boolean {
        // campaign is null only after destroy, so a destroyed ad counts as expired.
        return super.isExpired() || campaign == null
    }

    override fun loadSuccess(drawable: Drawable?, index: Int) {
        val request = request ?: return
        val ad = campaign
        if (ad == null) {
            request.onFailure(AdError(0, "Loaded ad is lost"))
            return
        }
        // 3: media image loaded, 2: icon loaded
        when (index) {
            3 -> {
                mediaImage = ad.bigDrawable
            }
            2 -> {
                icon = ad.iconDrawable
                // Once the icon arrives, a media URL that still has no drawable starts the big
                // image load, and reporting waits for its index-3 callback.
                if (mediaImageUri != null && mediaImage == null) {
                    ad.loadImageUrlAsyncWithBlock(this)
                    return
                }
            }
        }
        // Reached once per load: clearing request makes any later callback return at the top.
        request.onSuccess(this)
        this.request = null
    }

    override fun loadError(message: String?) {
        // Index 100 matches no branch, so a failed image still completes the load with whatever
        // assets are present.
        loadSuccess(null, 100)
    }

    override fun onVideoAdClicked(campaign: Campaign?) {
        listener?.onAdClicked(this)
    }

    override fun onRenderedInView(
        view: ViewGroup,
        container: ViewGroup,
        assets: NativeAdAssetViews,
        listener: MediationAdListener
    ) {
        val campaign = campaign ?: throw UnsupportedOperationException()
        if (mediaView != null && hasVideoContent) {
            // If onVideoStart does not cancel this within restoreMs (500 by default),
            // refreshMediaView re-attaches the view.
            loadJob = CASHandler.main(restoreMs, Runnable { refreshMediaView(this) })
        }
        val views = assets.clickableViews
        // Only one handler registers the views; the plain handler is used only when there is no
        // bid handler.
        bidNativeHandler?.registerView(view, views, campaign)
            ?: nativeHandler?.registerView(view, views, campaign)
    }

    override fun onVideoStart() {
        loadJob?.cancelJob()
        loadJob = null
    }

    override fun onDetachFromView(
        view: ViewGroup,
        container: ViewGroup,
        assets: NativeAdAssetViews
    ) {
        super.onDetachFromView(view, container, assets)
        loadJob?.cancelJob()
        loadJob = null
        val campaign = campaign ?: return
        // Both handlers are asked to unregister, and the safe call skips whichever one is missing.
        bidNativeHandler?.unregisterView(null, assets.clickableViews, campaign)
        nativeHandler?.unregisterView(null, assets.clickableViews, campaign)
    }

    override fun onStartRedirection(campaign: Campaign?, url: String?) {
    }

    override fun onFinishRedirection(campaign: Campaign?, url: String?) {
    }

    override fun onRedirectionFailed(campaign: Campaign?, url: String?) {
    }

    override fun onEnterFullscreen() {
    }

    override fun onExitFullscreen() {
    }

    /**
     * Rejects null, empty and blank strings and the literal text "null".
     */
    private fun isValidUrl(url: String?) =
        !url.isNullOrEmpty() && url.trim().isNotEmpty() && url != "null"

    companion object {
        // Re-attaches the media view when the video has not started in time.
        fun refreshMediaView(content: MintegralNativeAdContent) {
            // Clearing the job first leaves nothing for onVideoStart or onDetachFromView to cancel
            // once it has run.
            content.loadJob = null
            val view = content.mediaView ?: return
            val parent = view.parent as? ViewGroup ?: return
            // addView without an index appends, so the view ends up as the parent's last child.
            parent.removeView(view)
            parent.addView(view)
        }
    }

}

/*
 * Holds a native ad's assets for rendering code and builds its media and AdChoices views;
 * subclasses fill the asset fields and override the view hooks they need. The class is itself the
 * click listener that overrideClickHandling sets, so clicks on those views reach the ad's listener
 * as onAdClicked.
 */
package com.velvovik.mediation

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.velvovik.internal.content.nativead.AdChoicesHelper
import com.velvovik.internal.services.ImageLoader
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.sdk.nativead.NativeAdAssetViews

/**
 * A loaded native ad's assets (texts, rating, icon and media image by drawable or address, what
 * its media holds), the views it makes for its media and AdChoices, and how it attaches to and
 * leaves the view that shows it. A click on a view handed to [overrideClickHandling] is the ad's
 * click.
 */
abstract class MediationNativeAdContent : MediationAdBase(), View.OnClickListener {
    var headline: String? = null
    var body: String? = null
    var callToAction: String? = null
    var advertiser: String? = null
    var store: String? = null
    var price: String? = null
    var reviewCount: String? = null
    var adLabel: String? = null
    var starRating: Double? = null
    var icon: Drawable? = null
    var iconUri: Uri? = null
    var mediaImage: Drawable? = null
    var mediaImageUri: Uri? = null
    /**
     * Media is treated as present and not video until a subclass sets otherwise.
     */
    var hasMediaContent = true
    var hasVideoContent = false

    /** Width over height of the media; 0 when unknown. */
    var mediaContentAspectRatio = 0f

    /** The least height (dp) the media needs; 0 for none. */
    var mediaContentHeightRequired = 0

    /** The ad's AdChoices view, or null for none. */
    open fun createAdChoicesContentView(context: Context): View? = null

    /** The ad's media view: by default its media image, or null without one. */
    open fun createMediaContentView(context: Context): View? {
        val image = mediaImage
        val uri = mediaImageUri
        // With neither a drawable nor an address there is nothing to show, so null is returned and
        // no view is created.
        if (image == null && uri == null) return null
        return ImageView(context).also {
            // Lets the ImageView resize its bounds to keep the image's aspect ratio.
            it.adjustViewBounds = true
            // A drawable that is set wins over the address; only when there is none is the address
            // handed to ImageLoader for this view.
            if (image != null) it.setImageDrawable(image) else ImageLoader(it).load(uri.toString())
        }
    }

    /** The SDK's AdChoices icon that opens [url] (a view left out when there is none). */
    fun createAdChoicesContent(context: Context, url: String?): View =
        AdChoicesHelper.createAdChoicesIcon(context, url) ?: View(context).apply { visibility = View.GONE }

    /** Clicks on [views] are the ad's own ([onClick]), not the network's. */
    fun overrideClickHandling(views: List<View>) {
        // Any click listener already set on these views is replaced.
        for (view in views) view.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // No click is reported while no listener is set.
        listener?.onAdClicked(this)
    }

    /** The ad is shown in [view] (its assets in [container]); the network starts tracking it. */
    open fun onRenderedInView(view: ViewGroup, container: ViewGroup, assets: NativeAdAssetViews, listener: MediationAdListener) {}

    open fun onDetachFromView(view: ViewGroup, container: ViewGroup, assets: NativeAdAssetViews) {}
}

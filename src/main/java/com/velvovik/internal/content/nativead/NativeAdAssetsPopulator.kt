/*
 * Copies a native ad's assets into the views of a CASNativeView. Text, icon, media and the
 * AdChoices icon each have their own populate method. Each method leaves alone any view the layout
 * lacks and hides a view whose asset is missing. The methods share no state and can run in any
 * order; populateAdChoices also takes the container the icon is placed in when the view has no
 * dedicated slot.
 */
package com.velvovik.internal.content.nativead

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velvovik.internal.services.ImageLoader
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.sdk.nativead.CASNativeView

/** Fills a native view's asset views from an ad; an asset the ad lacks hides its view. */
internal object NativeAdAssetsPopulator {

    /**
     * The ad's AdChoices view: in the view's AdChoices container when it has one, else in the
     * corner [position] names (0 top left, 1 top right, 2 bottom right, 3 bottom left).
     */
    fun populateAdChoices(view: CASNativeView, container: ViewGroup, position: Int, ad: MediationNativeAdContent) {
        // Removes the icon an earlier call added, found by its tag, so repopulating the same
        // container never stacks icons. This happens even when the new ad then supplies no
        // AdChoices view.
        container.findViewWithTag<View>("ad_choices")?.let { (it.parent as? ViewGroup)?.removeView(it) }
        val icon = ad.createAdChoicesContentView(view.context) ?: return
        icon.tag = "ad_choices"
        (icon.parent as? ViewGroup)?.removeView(icon)
        // A dedicated slot takes precedence over corner placement: its old children are cleared
        // and position is ignored.
        val slot = view.adChoicesView as? ViewGroup
        if (slot != null) {
            slot.removeAllViews()
            slot.addView(icon)
            return
        }
        // Copies any layout params the icon already carries, so its size is kept; only the gravity
        // is changed.
        val params = icon.layoutParams?.let { FrameLayout.LayoutParams(it) }
            ?: FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Position 1 and any unknown value fall to top end. START and END follow the layout
        // direction, so in a right-to-left layout position 0 lands top right.
        params.gravity = when (position) {
            0 -> Gravity.TOP or Gravity.START
            2 -> Gravity.BOTTOM or Gravity.END
            3 -> Gravity.BOTTOM or Gravity.START
            else -> Gravity.TOP or Gravity.END
        }
        container.addView(icon, params)
    }

    fun populateMedia(view: CASNativeView, ad: MediationNativeAdContent) {
        val media = view.mediaView ?: return
        // The media view is shown only when the ad reports media and also creates a content view;
        // otherwise setMediaContent receives null.
        val content = if (ad.hasMediaContent) ad.createMediaContentView(view.context) else null
        media.visibility = if (content == null) View.GONE else View.VISIBLE
        media.setMediaContent(content)
    }

    fun populateText(view: CASNativeView, ad: MediationNativeAdContent) {
        show(view.headlineView, ad.headline)
        show(view.bodyView, ad.body)
        show(view.callToActionView, ad.callToAction)
        show(view.advertiserView, ad.advertiser)
        show(view.storeView, ad.store)
        show(view.priceView, ad.price)
        show(view.reviewCountView, ad.reviewCount)
        // Only a null label is replaced by "Ad", so an ad that gives no label at all still shows
        // the label view.
        show(view.adLabelView, ad.adLabel ?: "Ad")
    }

    fun populateIcon(view: CASNativeView, ad: MediationNativeAdContent) {
        val icon = view.iconView ?: return
        val uri = ad.iconUri
        val drawable = ad.icon
        // The view stays visible if either a drawable or a URI exists. A drawable wins; the URI is
        // fetched through ImageLoader only when no drawable is given.
        icon.visibility = if (uri == null && drawable == null) View.GONE else View.VISIBLE
        if (drawable != null) icon.setImageDrawable(drawable) else if (uri != null) ImageLoader(icon).load(uri.toString())
    }

    private fun show(view: android.widget.TextView?, text: String?) {
        view ?: return
        view.text = text
        // The text is set before the visibility, so a hidden view holds the null or empty value
        // rather than a previous ad's text.
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

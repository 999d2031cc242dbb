/*
 * Builds the AdChoices icon for native ads and sends its clicks with the URL to the app's
 * AdChoices router.
 */
package com.velvovik.internal.content.nativead

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.view.View
import com.velvovik.sdk.android.R
import com.velvovik.internal.services.AppServices

object AdChoicesHelper {

    @JvmStatic
    fun createAdChoicesIcon(context: Context, adChoicesUrl: String?): ImageView? {
        // No URL or no drawable means no icon, so callers must handle null.
        if (adChoicesUrl.isNullOrEmpty()) return null
        val drawable = context.resources.getDrawable(R.drawable.cas_ad_choices, context.theme)
            ?: return null
        val displayDensity = context.resources.displayMetrics.density
        // 15 dp rounded: density 2.0 gives 30 px, density 2.625 gives 39 px.
        val iconSize = (15 * displayDensity + 0.5f).toInt()
        return ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageDrawable(drawable)
            tag = "ad_choices"
            setOnClickListener(ClickCallback(adChoicesUrl))
            layoutParams = FrameLayout.LayoutParams(iconSize, iconSize)
        }
    }

    @JvmStatic
    fun onAdChoicesClick(url: String?, view: View?) {
        // The view is not used; only the URL is passed on.
        AppServices.adChoicesRouter.openUrl(url)
    }

    /**
     * Keeps the URL captured at creation so each click opens it.
     */
    private class ClickCallback(val url: String) : View.OnClickListener {

        override fun onClick(view: View) {
            onAdChoicesClick(url, view)
        }
    }
}

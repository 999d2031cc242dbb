/*
 * Hosts at most one media view that fills the frame, and keeps the chosen scale type applied to it
 * whenever that view is an image.
 */
package com.velvovik.sdk.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

/** Where a native ad's media shows: the ad's media view (its image or video), scaled as the layout asks. */
class CASMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var scaleType = ImageView.ScaleType.FIT_CENTER

    /** How an image shown here is scaled. */
    val imageScaleType: ImageView.ScaleType
        get() = scaleType

    fun setImageScaleType(type: ImageView.ScaleType) {
        scaleType = type
        (getChildAt(0) as? ImageView)?.scaleType = type
    }

    /** Shows [content] (the ad's media view) in place of what it showed; null leaves it empty. */
    fun setMediaContent(content: View?) {
        // Passing the view already shown does nothing, so it is not detached and added again.
        if (content != null && content.parent === this) return
        removeAllViews()
        content ?: return
        (content.parent as? ViewGroup)?.removeView(content)
        (content as? ImageView)?.scaleType = scaleType
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}

package com.velvovik.sdk.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/** Where a native ad's media shows: its image, scaled as the layout asks. */
class CASMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val imageView = ImageView(context).also {
        it.adjustViewBounds = true
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImageScaleType(type: ImageView.ScaleType) {
        imageView.scaleType = type
    }
}

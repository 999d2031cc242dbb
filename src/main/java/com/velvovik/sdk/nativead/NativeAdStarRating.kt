/*
 * Shows a fixed five-star, read-only rating bar in the small style.
 */
package com.velvovik.sdk.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

/** A native ad's store rating, in stars out of five. */
class NativeAdStarRating @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RatingBar(context, attrs, android.R.attr.ratingBarStyleSmall) {

    init {
        numStars = 5
        stepSize = 0.1f
        setIsIndicator(true)
    }

    /**
     * Takes the Double an ad reports and shows it in tenth-star steps.
     */
    fun setRating(value: Double) {
        rating = value.toFloat()
    }
}

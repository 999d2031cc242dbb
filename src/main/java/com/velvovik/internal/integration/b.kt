/*
 * Animates a FAQ answer opening in a phone or TV list row. A ValueAnimator drives it, and its
 * animated value is read as progress from 0 to 1, setting both the alpha and the height on each
 * frame.
 */
package com.velvovik.internal.integration

import android.animation.ValueAnimator
import android.view.ViewGroup
import app.ui.adapters.FaqTvViewHolder
import app.ui.adapters.FaqViewHolder

/**
 * R8 name of app animator listeners (no library ships it). 1 (a phone FAQ row) and 2 (a TV row)
 * grow an opening answer from 0 to [targetHeight] while it fades in; at the end it wraps its text.
 */
class b(private val targetHeight: Int, private val kind: Int, private val holder: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val answer = when (kind) {
            // Any kind other than 1 is treated as a TV holder, so a holder that does not match the
            // kind throws ClassCastException.
            1 -> (holder as FaqViewHolder).binding.answer
            else -> (holder as FaqTvViewHolder).binding.answer
        }
        // The animator must produce Float values; an Int animator would fail this cast.
        val fraction = animation.animatedValue as Float
        answer.alpha = fraction
        // Example: targetHeight 400 at fraction 0.25 gives a height of 100. At 1, the height
        // switches to WRAP_CONTENT, so the final size follows the text rather than the target.
        answer.layoutParams.height = if (fraction >= 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (targetHeight * fraction).toInt()
        answer.requestLayout()
    }
}

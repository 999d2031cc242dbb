/*
 * An update listener that, for kind 4, writes each animated value into a TooltipView's spread and
 * redraws the view; other kinds ignore updates.
 */
package com.airbnb.lottie

import android.animation.ValueAnimator
import app.tour.TooltipView

/**
 * Animator update listeners (R8 name). Kind 4: the pulse of a TooltipView's highlight ring; each
 * frame's value is the ring's spread and the view is drawn again.
 */
class v_2(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind == 4) {
            val tooltip = target as TooltipView
            // The animator must yield Float values, as a ValueAnimator.ofFloat does, or this cast
            // throws.
            tooltip.spread = animation.animatedValue as Float
            tooltip.invalidate()
        }
    }
}

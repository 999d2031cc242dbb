/*
 * Resizes a RatingFilterView's Content view from a ValueAnimator. Each frame writes the animator's
 * Int value into Content's layout height and requests layout so the change is measured.
 */
package app.filter.listeners

import android.animation.ValueAnimator
import com.priridex.app.Component.Widget.Filters.RatingFilterView

class RatingFilterHeightListener(
    val view: RatingFilterView,
    val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // A non-Int animated value fails this cast.
                view.Content.layoutParams.height = animation.animatedValue as Int
                view.Content.requestLayout()
            }

            else -> {
                view.Content.layoutParams.height = animation.animatedValue as Int
                view.Content.requestLayout()
            }
        }
    }
}

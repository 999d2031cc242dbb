/*
 * Resizes a FilterCardView's contentContainer from a ValueAnimator. On each frame, the animator's
 * current value becomes the container's layout height, and a layout pass is requested so that
 * height takes effect.
 */
package app.filter.listeners

import android.animation.ValueAnimator
import com.priridex.app.Component.Widget.Filters.FilterCardView

class FilterCardHeightListener(
    val view: FilterCardView,
    val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val animatedValue = animation.animatedValue
                // The cast needs an Int-valued animator, such as one made with
                // ValueAnimator.ofInt, or it throws.
                view.contentContainer.layoutParams.height = animatedValue as Int
                view.contentContainer.requestLayout()
            }

            else -> {
                val animatedValue = animation.animatedValue
                view.contentContainer.layoutParams.height = animatedValue as Int
                view.contentContainer.requestLayout()
            }
        }
    }
}

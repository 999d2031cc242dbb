/*
 * Carries RangeSlider changes into a RatingFilterView. Each change reads both thumb values, stores
 * them as the primary or secondary range, refreshes the view, then calls the matching optional
 * callback with the two values.
 */
package app.filter.listeners

import com.google.android.material.slider.RangeSlider
import com.priridex.app.Component.Widget.Filters.RatingFilterView

class RatingSliderListener(
    val view: RatingFilterView,
    val mode: Int,
) : RangeSlider.OnChangeListener {
    override fun onValueChange(
        slider: RangeSlider,
        newValue: Float,
        fromUser: Boolean,
    ) {
        // Mode 0 updates the primary range; every other mode value updates the secondary range.
        when (mode) {
            0 -> {
                // Only indexes 0 and 1 of slider.values are read, so the slider needs at least two
                // thumbs.
                val value = slider.values
                view.primaryRange =
                    Pair(
                        value[0],
                        value[1],
                    )
                // The pair is stored and refresh is called before the callback, so a callback that
                // reads primaryRange sees the new values.
                view.refresh()
                view.onPrimaryRangeChange?.invoke(value[0], value[1])
            }

            else -> {
                val value = slider.values
                view.secondaryRange =
                    Pair(
                        value[0],
                        value[1],
                    )
                view.refresh()
                view.onSecondaryRangeChange?.invoke(
                    value[0],
                    value[1],
                )
            }
        }
    }
}

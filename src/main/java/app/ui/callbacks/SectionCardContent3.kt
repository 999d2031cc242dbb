/*
 * Composable column body for a range filter. It draws a range slider for the current bounds and a
 * caption naming the items at both rounded bounds. Slider changes go through a RangeChangeHandler,
 * remembered across recompositions, that wraps onRangeChange.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import app.search.tasks.Texts
import app.ui.callbacks.RangeChangeHandler
import kotlin.math.roundToInt

class SectionCardContent3(
    val lowerBound: Float,
    val upperBound: Float,
    val onRangeChange: (Float, Float) -> Unit,
    val backgroundColor: Long,
    val items: List<*>,
    val textStyle: FontFamily?
) : Function3<ColumnScope, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Compose skips the body when the low change bits show nothing changed; then skipToGroupEnd() skips the
        // group.
        val shouldRun = (changed and 0x11) != 16
        val composerImpl = composer
        if (shouldRun || !composerImpl.skipping) {
            // The bounds are ordered first, so a swapped pair such as 2.5 and 1.0 still gives the
            // valid range 1.0..2.5.
            val min = Math.min(lowerBound, upperBound)
            val max = Math.max(lowerBound, upperBound)
            val closedFloatRange = min..max
            val callback = onRangeChange
            val callbackChanged = composerImpl.changed(callback)
            var rememberedValue = composerImpl.rememberedValue()
            // The handler is recreated only when the callback changes, so the slider keeps the
            // same instance across recompositions.
            if (callbackChanged || rememberedValue === Composer.Empty) {
                rememberedValue = RangeChangeHandler(1, callback)
                composerImpl.updateRememberedValue(rememberedValue)
            }
            LibraryCalls.rangeSlider(
                closedFloatRange,
                rememberedValue as (ClosedFloatingPointRange<Float>) -> Unit,
                null,
                false,
                0.0f..3.0f,
                SliderComposables.sliderColors(backgroundColor, composerImpl),
                composerImpl,
                196608
            )

            // Each bound is rounded to the nearest index, so 1.5 becomes 2 and 1.4 becomes 1.
            // items must have entries at both rounded bounds or the lookup throws. The caption
            // uses the raw bounds, so swapped bounds are shown in their given order.
            val lowerIndex = lowerBound.roundToInt()
            val list = items
            val lower = list[lowerIndex]
            val upper = list[upperBound.roundToInt()]
            // The caption is drawn in white at 80% alpha, at 14sp, in the textStyle font family.
            Texts.text(
                "از " + lower + " تا " + upper, null, Color.White.copy(alpha = 0.8f).value.toLong(), LibraryCalls.sp(14), null, textStyle,
                0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24960, 0, 261994
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
    }
}

/*
 * Composes one lazy list item for a year-range filter. It formats the yearFrom and yearTo states
 * into a label. It passes that label, a remembered toggle over showYearRange and a
 * YearRangeContent body to SliderComposables.ExpandableSection.
 */
package app.ui.callbacks

import kotlin.math.roundToInt

class RangeLabelItem(
    private val yearLimit: Int,
    private val textColor: Long,
    private val cardColor: Long,
    private val accent: Long,
    private val showYearRange: androidx.compose.runtime.MutableState<Boolean>,
    private val yearFrom: androidx.compose.runtime.MutableFloatState,
    private val yearTo: androidx.compose.runtime.MutableFloatState,
    private val font: androidx.compose.ui.text.font.FontFamily,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val this_item = p1 as androidx.compose.foundation.lazy.LazyItemScope
        val p2_ = p2 as androidx.compose.runtime.Composer
        val changedInstance = p3 as Int
        val changedInstance_d = (changedInstance and 0x11) != 16
        val changed = changedInstance and 1
        if (changedInstance_d || !p2_.skipping) {
            // Both bounds are rounded to whole years. Worked: yearFrom 1990.4, yearTo 2030 and
            // yearLimit 2025 give "from 1990 to" plus the infinity word, while a yearTo of 2010.6
            // shows 2011.
            val start = yearFrom.floatValue.roundToInt()
            val end = yearTo.floatValue.roundToInt()
            // An end at or above the upper bound is shown as "unlimited"
            val m = "از " + start + " تا " + (if (end >= yearLimit) {
                "بی\u200cنهایت"
            } else {
                yearTo.floatValue.roundToInt()
            })
            val changedInstance_d1 = showYearRange.value as Boolean
            val previous_val = p2_.changed(showYearRange)
            var K = p2_.rememberedValue()
            // The toggle lambda is rebuilt only on first composition or when the showYearRange
            // state object changes; otherwise the stored one is reused.
            if (previous_val || K == androidx.compose.runtime.Composer.Empty) {
                val h_var = androidx.compose.foundation.lazy.layout.n0_2(showYearRange, 7)
                p2_.updateRememberedValue(h_var)
                K = h_var
            }
            // YearRangeContent gets the same state objects as this item, so any write it makes to
            // them is what the label reads on the next recomposition.
            val c = androidx.compose.runtime.internal.composableLambda(p2_, -1850841984, true, YearRangeContent(yearLimit, textColor, showYearRange, yearFrom, yearTo, font))
            SliderComposables.ExpandableSection("سال انتشار 📅", m, textColor, changedInstance_d1, K as () -> Unit, cardColor, accent, c, p2_, 14352774)
        } else {
            p2_.skipToGroupEnd()
        }
        return Unit
    }
}

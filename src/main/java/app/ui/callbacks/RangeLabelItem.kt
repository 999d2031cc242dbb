package app.ui.callbacks

import kotlin.math.roundToInt

class RangeLabelItem(
    private val availableHeight: Int,
    private val contentPadding: Long,
    private val firstItemIndex: Long,
    private val itemSpacing: Long,
    private val showYearRange: androidx.compose.runtime.MutableState<Boolean>,
    private val horizontalArrangement: androidx.compose.runtime.MutableFloatState,
    private val verticalArrangement: androidx.compose.runtime.MutableFloatState,
    private val ColumnScope: androidx.compose.ui.text.font.FontFamily,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val this_item = p1 as androidx.compose.foundation.lazy.LazyItemScope
        val p2_ = p2 as androidx.compose.runtime.Composer
        val changedInstance = p3 as Int
        // Same skip test as other composable bodies: only bit 16 set means the caller reported no
        // change.
        val changedInstance_d = (changedInstance and 0x11) != 16
        val changed = changedInstance and 1
        val p2_w = p2_ as androidx.compose.runtime.Composer
        if (changedInstance_d || !p2_w.skipping) {
            val start = horizontalArrangement.floatValue.roundToInt()
            val end = verticalArrangement.floatValue.roundToInt()
            // An end at or above the upper bound is shown as "unlimited"
            val m = "از " + start + " تا " + (if (end >= availableHeight) {
                "بی\u200cنهایت"
            } else {
                verticalArrangement.floatValue.roundToInt()
            })
            val changedInstance_d1 = showYearRange.value as Boolean
            val previous_val = p2_w.changed(showYearRange)
            var K = p2_w.rememberedValue()
            // The toggle callback is remembered per showYearRange and rebuilt only when that state
            // object differs or no value is stored yet.
            if (previous_val || K == androidx.compose.runtime.Composer.Empty) {
                val h_var = androidx.compose.foundation.lazy.layout.n0_2(showYearRange, 7)
                p2_w.updateRememberedValue(h_var)
                K = h_var
            }
            // The fixed key identifies this content lambda across recompositions; changing it
            // discards remembered state inside.
            val c = androidx.compose.runtime.internal.composableLambda(p2_w, -1850841984, true, YearRangeContent(availableHeight, contentPadding, showYearRange, horizontalArrangement, verticalArrangement, ColumnScope))
            SliderComposables.ExpandableSection("سال انتشار 📅", m, contentPadding, changedInstance_d1, K as () -> Unit, firstItemIndex, itemSpacing, c, p2_w, 14352774)
        } else {
            p2_w.skipToGroupEnd()
        }
        return Unit
    }
}

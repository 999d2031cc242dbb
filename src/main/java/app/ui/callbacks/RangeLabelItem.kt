package app.ui.callbacks

class RangeLabelItem(
    private val availableHeight: Int,
    private val contentPadding: Long,
    private val firstItemIndex: Long,
    private val itemSpacing: Long,
    private val showYearRange: androidx.compose.runtime.d1,
    private val horizontalArrangement: androidx.compose.runtime.s2_2,
    private val verticalArrangement: androidx.compose.runtime.s2_2,
    private val ColumnScope: p3.l_2,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val this_item = p1 as k0.d_2
        val p2_ = p2 as androidx.compose.runtime.q_2
        val changedInstance = p3 as Int
        // Same skip test as other composable bodies: only bit 16 set means the caller reported no
        // change.
        val changedInstance_d = (changedInstance and 0x11) != 16
        val changed = changedInstance and 1
        val p2_w = p2_ as androidx.compose.runtime.w_2
        if (p2_w.P(changed, changedInstance_d)) {
            val start = ph.a_2.J(horizontalArrangement.h())
            val end = ph.a_2.J(verticalArrangement.h())
            // An end at or above the upper bound is shown as "unlimited"
            val m = "از " + start + " تا " + (if (end >= availableHeight) {
                "بی\u200cنهایت"
            } else {
                ph.a_2.J(verticalArrangement.h())
            })
            val changedInstance_d1 = showYearRange.value as Boolean
            val previous_val = p2_w.f(showYearRange)
            var K = p2_w.M()
            // The toggle callback is remembered per showYearRange and rebuilt only when that state
            // object differs or no value is stored yet.
            if (previous_val || K == androidx.compose.runtime.p_2.a) {
                val h_var = androidx.compose.foundation.lazy.layout.n0_2(showYearRange, 7)
                p2_w.j0(h_var)
                K = h_var
            }
            // The fixed key identifies this content lambda across recompositions; changing it
            // discards remembered state inside.
            val c = u1.e_2.c(-1850841984, YearRangeContent(availableHeight, contentPadding, showYearRange, horizontalArrangement, verticalArrangement, ColumnScope), p2_w)
            FilterSections.expandableSection("سال انتشار 📅", m, contentPadding, changedInstance_d1, K as () -> Unit, firstItemIndex, itemSpacing, c, p2_w, 14352774)
        } else {
            p2_w.S()
        }
        return Unit
    }
}

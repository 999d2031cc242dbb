package app.ui.callbacks

class SelectedCountItem(
    private val arrangement: Long,
    private val visibilityTransition: androidx.compose.runtime.d1,
    private val selectionState: Long,
    private val offsetAlignment: Long,
    private val offsetState: androidx.compose.runtime.d1,
    private val lastVisibleIndex: List<String>,
    private val acceptBetween: p3.l_2,
    private val ItemsWithVisibility: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Mode 0 renders the genre section and any other mode the country section; both share the same
     * summary text and expand toggle logic.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? { val this_item = p1 as k0.d_2; val p2_ = p2 as androidx.compose.runtime.q_2; val changedInstance = p3 as Int; val changedInstance_d = (changedInstance and 0x11) != 16; val changed = changedInstance and 1; val p2_w = p2_ as androidx.compose.runtime.w_2; when(ItemsWithVisibility) {
    // The summary reads "none selected" for an empty set, otherwise the count, so three picked
    // values show "3 selected".
    0 -> { if(p2_w.P(changed, changedInstance_d)) { val str = if((offsetState.value as Set<*>).isEmpty()) { "هیچ موردی انتخاب نشده" } else { "${(offsetState.value as Set<*>).size} مورد انتخاب شد" }; val previous_val = visibilityTransition.value as Boolean; val g = p2_w.f(visibilityTransition); var N = p2_w.M(); if(g || N == androidx.compose.runtime.p_2.a) { val h = androidx.compose.foundation.lazy.layout.n0_2(visibilityTransition, 9); p2_w.j0(h); N = h }; val c = u1.e_2.c(1407114911, SelectionListContent(lastVisibleIndex, offsetState, arrangement, acceptBetween, visibilityTransition, 1), p2_w); FilterSections.expandableSection("ژانر 🎭", str, arrangement, previous_val, N as () -> Unit, selectionState, offsetAlignment, c, p2_w, 14352774) } else { p2_w.S() }; return Unit }
    else -> { if(p2_w.P(changed, changedInstance_d)) { val str = if((offsetState.value as Set<*>).isEmpty()) { "هیچ موردی انتخاب نشده" } else { "${(offsetState.value as Set<*>).size} مورد انتخاب شد" }; val previous_val = visibilityTransition.value as Boolean; val g = p2_w.f(visibilityTransition); var N = p2_w.M(); if(g || N == androidx.compose.runtime.p_2.a) { val h = androidx.compose.foundation.lazy.layout.n0_2(visibilityTransition, 6); p2_w.j0(h); N = h }; val c = u1.e_2.c(370104510, SelectionListContent(lastVisibleIndex, offsetState, arrangement, acceptBetween, visibilityTransition, 0), p2_w); FilterSections.expandableSection("کشور سازنده 🌍", str, arrangement, previous_val, N as () -> Unit, selectionState, offsetAlignment, c, p2_w, 14352774) } else { p2_w.S() }; return Unit } } }
}

package app.ui.callbacks

class SelectedCountItem(
    private val arrangement: Long,
    private val visibilityTransition: androidx.compose.runtime.MutableState<Boolean>,
    private val selectionState: Long,
    private val offsetAlignment: Long,
    private val offsetState: androidx.compose.runtime.MutableState<Set<Int>>,
    private val lastVisibleIndex: List<String>,
    private val acceptBetween: androidx.compose.ui.text.font.FontFamily,
    private val ItemsWithVisibility: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Mode 0 renders the genre section and any other mode the country section; both share the same
     * summary text and expand toggle logic.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? { val this_item = p1 as androidx.compose.foundation.lazy.LazyItemScope; val p2_ = p2 as androidx.compose.runtime.Composer; val changedInstance = p3 as Int; val changedInstance_d = (changedInstance and 0x11) != 16; val changed = changedInstance and 1; val p2_w = p2_ as androidx.compose.runtime.Composer; when(ItemsWithVisibility) {
    // The summary reads "none selected" for an empty set, otherwise the count, so three picked
    // values show "3 selected".
    0 -> { if(changedInstance_d || !p2_w.skipping) { val str = if((offsetState.value as Set<*>).isEmpty()) { "هیچ موردی انتخاب نشده" } else { "${(offsetState.value as Set<*>).size} مورد انتخاب شد" }; val previous_val = visibilityTransition.value as Boolean; val g = p2_w.changed(visibilityTransition); var N = p2_w.rememberedValue(); if(g || N == androidx.compose.runtime.Composer.Empty) { val h = androidx.compose.foundation.lazy.layout.n0_2(visibilityTransition, 9); p2_w.updateRememberedValue(h); N = h }; val c = androidx.compose.runtime.internal.composableLambda(p2_w, 1407114911, true, FilterPanelContent(lastVisibleIndex, offsetState, arrangement, acceptBetween, visibilityTransition, 1)); SliderComposables.ExpandableSection("ژانر 🎭", str, arrangement, previous_val, N as () -> Unit, selectionState, offsetAlignment, c, p2_w, 14352774) } else { p2_w.skipToGroupEnd() }; return Unit }
    else -> { if(changedInstance_d || !p2_w.skipping) { val str = if((offsetState.value as Set<*>).isEmpty()) { "هیچ موردی انتخاب نشده" } else { "${(offsetState.value as Set<*>).size} مورد انتخاب شد" }; val previous_val = visibilityTransition.value as Boolean; val g = p2_w.changed(visibilityTransition); var N = p2_w.rememberedValue(); if(g || N == androidx.compose.runtime.Composer.Empty) { val h = androidx.compose.foundation.lazy.layout.n0_2(visibilityTransition, 6); p2_w.updateRememberedValue(h); N = h }; val c = androidx.compose.runtime.internal.composableLambda(p2_w, 370104510, true, FilterPanelContent(lastVisibleIndex, offsetState, arrangement, acceptBetween, visibilityTransition, 0)); SliderComposables.ExpandableSection("کشور سازنده 🌍", str, arrangement, previous_val, N as () -> Unit, selectionState, offsetAlignment, c, p2_w, 14352774) } else { p2_w.skipToGroupEnd() }; return Unit } } }
}

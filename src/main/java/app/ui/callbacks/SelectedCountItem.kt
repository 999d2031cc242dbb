/*
 * Composes one lazy list item for a multi-select filter. It turns selectedIds into a count label
 * and passes it, a remembered toggle over expanded and a FilterPanelContent body to
 * SliderComposables.ExpandableSection. kind 0 gives the genre section, and any other value gives
 * the producing-country section. Each section has its own n0_2 mode, lambda key and
 * FilterPanelContent mode.
 */
package app.ui.callbacks

class SelectedCountItem(
    private val textColor: Long,
    private val expanded: androidx.compose.runtime.MutableState<Boolean>,
    private val cardColor: Long,
    private val accent: Long,
    private val selectedIds: androidx.compose.runtime.MutableState<Set<Int>>,
    private val labels: List<String>,
    private val font: androidx.compose.ui.text.font.FontFamily,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * p1 must be a LazyItemScope, p2 a Composer and p3 an Int, or the casts throw. Both branches
     * skip to the group end when nothing changed and the composer is skipping.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? { val this_item = p1 as androidx.compose.foundation.lazy.LazyItemScope; val p2_ = p2 as androidx.compose.runtime.Composer; val changedInstance = p3 as Int; val changedInstance_d = (changedInstance and 0x11) != 16; val changed = changedInstance and 1; when(kind) {
    // Worked: an empty set shows the "no item selected" text, and three ids show "3 items
    // selected". The toggle is rebuilt only on first composition or when expanded changes.
    0 -> { if(changedInstance_d || !p2_.skipping) { val str = if((selectedIds.value as Set<*>).isEmpty()) { "هیچ موردی انتخاب نشده" } else { "${(selectedIds.value as Set<*>).size} مورد انتخاب شد" }; val previous_val = expanded.value as Boolean; val g = p2_.changed(expanded); var N = p2_.rememberedValue(); if(g || N == androidx.compose.runtime.Composer.Empty) { val h = androidx.compose.foundation.lazy.layout.n0_2(expanded, 9); p2_.updateRememberedValue(h); N = h }; val c = androidx.compose.runtime.internal.composableLambda(p2_, 1407114911, true, FilterPanelContent(labels, selectedIds, textColor, font, expanded, 1)); SliderComposables.ExpandableSection("ژانر 🎭", str, textColor, previous_val, N as () -> Unit, cardColor, accent, c, p2_, 14352774) } else { p2_.skipToGroupEnd() }; return Unit }
    else -> { if(changedInstance_d || !p2_.skipping) { val str = if((selectedIds.value as Set<*>).isEmpty()) { "هیچ موردی انتخاب نشده" } else { "${(selectedIds.value as Set<*>).size} مورد انتخاب شد" }; val previous_val = expanded.value as Boolean; val g = p2_.changed(expanded); var N = p2_.rememberedValue(); if(g || N == androidx.compose.runtime.Composer.Empty) { val h = androidx.compose.foundation.lazy.layout.n0_2(expanded, 6); p2_.updateRememberedValue(h); N = h }; val c = androidx.compose.runtime.internal.composableLambda(p2_, 370104510, true, FilterPanelContent(labels, selectedIds, textColor, font, expanded, 0)); SliderComposables.ExpandableSection("کشور سازنده 🌍", str, textColor, previous_val, N as () -> Unit, cardColor, accent, c, p2_, 14352774) } else { p2_.skipToGroupEnd() }; return Unit } } }
}

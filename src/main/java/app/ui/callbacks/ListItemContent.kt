/*
 * Renders one expandable filter row inside a Compose composition. Each call reads the shared size
 * and spacing floats into a summary text, reads the checked flag, and reuses or rebuilds a
 * remembered toggle action. It then hands a nested RangeIndicatorContent to
 * SliderComposables.ExpandableSection as the section body. Both the row and its body get the same
 * three state objects, so the summary and the body always read the same values.
 */
package app.ui.callbacks

/**
 * List rows with a toggle and range summary; kind picks the title, toggle code and nested
 * RangeIndicatorContent kind: 0 pairs 8 and 2, 1 pairs 10 and 3, 2 pairs 5 and 1, others pair 4 and 0.
 */
class ListItemContent(
    private val kind: Int,
    private val tint: Long,
    private val textColor: Long,
    private val contentColor: Long,
    private val checkedState: androidx.compose.runtime.MutableState<Boolean>,
    private val sizeState: androidx.compose.runtime.MutableFloatState,
    private val spacingState: androidx.compose.runtime.MutableFloatState,
    private val fontFamily: androidx.compose.ui.text.font.FontFamily
) : (Any?, Any?, Any?) -> Unit {

    /**
     * arg2 must be a Composer and arg3 an Int, or the casts throw ClassCastException. Every branch
     * follows the same steps; only the title, toggle code, lambda key and nested kind differ.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {
        when (kind) {
            0 -> {
                val composer = arg2 as androidx.compose.runtime.Composer
                val flags = arg3 as Int
                // The body is skipped only when the flags masked with 0x11 equal 16 and the
                // composer is skipping. For example, flags 16 gives 16 and skips if skipping is
                // true, while flags 17 gives 17 and always runs. A skipped call goes to
                // skipToGroupEnd.
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    // The summary is recomputed from both floats on every run of the body. Reading
                    // the states here ties this row to later changes in their values.
                    val summary = SliderComposables.formatRange(sizeState.floatValue, spacingState.floatValue)
                    val checked = checkedState.value as Boolean
                    // changed is true when a different checkedState object is passed than in the
                    // last composition.
                    val changed = composer.changed(checkedState)
                    var toggle = composer.rememberedValue()
                    // remember the toggle action for this state
                    if (changed || toggle === androidx.compose.runtime.Composer.Empty) {
                        // The toggle is rebuilt only on the first composition, when the remembered
                        // slot holds Composer.Empty, or when checkedState changed. Otherwise the
                        // stored instance is passed again.
                        toggle = androidx.compose.foundation.lazy.layout.n0_2(checkedState, 8)
                        composer.updateRememberedValue(toggle)
                    }
                    // Each branch uses its own fixed integer key. Keep these keys unchanged and
                    // distinct so the nested lambda is matched to the same group across
                    // recompositions.
                    val content = androidx.compose.runtime.internal.composableLambda(composer, 15616544, true,
                        RangeIndicatorContent(2, tint, checkedState, sizeState, spacingState, fontFamily))
                    // checked is the value read at this moment, while toggle gets the state object
                    // itself to act on later.
                    SliderComposables.ExpandableSection(
                        "الکل و دخانیات 🚬",
                        summary,
                        tint,
                        checked,
                        @Suppress("UNCHECKED_CAST") (toggle as () -> Unit),
                        textColor,
                        contentColor,
                        content,
                        composer,
                        14352774
                    )
                } else composer.skipToGroupEnd()
            }
            // Same flow as kind 0, but with toggle code 10, its own key and title, and nested kind
            // 3.
            1 -> {
                val composer = arg2 as androidx.compose.runtime.Composer
                val flags = arg3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    val summary = SliderComposables.formatRange(sizeState.floatValue, spacingState.floatValue)
                    val checked = checkedState.value as Boolean
                    val changed = composer.changed(checkedState)
                    var toggle = composer.rememberedValue()
                    if (changed || toggle === androidx.compose.runtime.Composer.Empty) {
                        toggle = androidx.compose.foundation.lazy.layout.n0_2(checkedState, 10)
                        composer.updateRememberedValue(toggle)
                    }
                    val content = androidx.compose.runtime.internal.composableLambda(composer, -1021393857, true,
                        RangeIndicatorContent(3, tint, checkedState, sizeState, spacingState, fontFamily))
                    SliderComposables.ExpandableSection(
                        "صحنه\u200cهای ترسناک 👻",
                        summary,
                        tint,
                        checked,
                        @Suppress("UNCHECKED_CAST") (toggle as () -> Unit),
                        textColor,
                        contentColor,
                        content,
                        composer,
                        14352774
                    )
                } else composer.skipToGroupEnd()
            }
            // Same flow as kind 0, but with toggle code 5, its own key and title, and nested kind
            // 1.
            2 -> {
                val composer = arg2 as androidx.compose.runtime.Composer
                val flags = arg3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    val summary = SliderComposables.formatRange(sizeState.floatValue, spacingState.floatValue)
                    val checked = checkedState.value as Boolean
                    val changed = composer.changed(checkedState)
                    var toggle = composer.rememberedValue()
                    if (changed || toggle === androidx.compose.runtime.Composer.Empty) {
                        toggle = androidx.compose.foundation.lazy.layout.n0_2(checkedState, 5)
                        composer.updateRememberedValue(toggle)
                    }
                    val content = androidx.compose.runtime.internal.composableLambda(composer, -519980199, true,
                        RangeIndicatorContent(1, tint, checkedState, sizeState, spacingState, fontFamily))
                    SliderComposables.ExpandableSection(
                        "خشونت و خونریزی 🔪",
                        summary,
                        tint,
                        checked,
                        @Suppress("UNCHECKED_CAST") (toggle as () -> Unit),
                        textColor,
                        contentColor,
                        content,
                        composer,
                        14352774
                    )
                } else composer.skipToGroupEnd()
            }
            else -> {
                // Covers every kind other than 0, 1 and 2, including negative values.
                val composer = arg2 as androidx.compose.runtime.Composer
                val flags = arg3 as Int
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    val summary = SliderComposables.formatRange(sizeState.floatValue, spacingState.floatValue)
                    val checked = checkedState.value as Boolean
                    val changed = composer.changed(checkedState)
                    var toggle = composer.rememberedValue()
                    if (changed || toggle === androidx.compose.runtime.Composer.Empty) {
                        // Toggle code 4 belongs only to this fallback branch.
                        toggle = androidx.compose.foundation.lazy.layout.n0_2(checkedState, 4)
                        composer.updateRememberedValue(toggle)
                    }
                    val content = androidx.compose.runtime.internal.composableLambda(composer, -1556990600, true,
                        RangeIndicatorContent(0, tint, checkedState, sizeState, spacingState, fontFamily))
                    SliderComposables.ExpandableSection(
                        "الفاظ رکیک 🤬",
                        summary,
                        tint,
                        checked,
                        @Suppress("UNCHECKED_CAST") (toggle as () -> Unit),
                        textColor,
                        contentColor,
                        content,
                        composer,
                        14352774
                    )
                } else composer.skipToGroupEnd()
            }
        }
    }
}

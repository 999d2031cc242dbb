/*
 * Draws one of six option sections from a shared item list, a MutableIntState holding the selected
 * index, a colour and a font family, all handed to SliderComposables. Each call casts the composer
 * and flags, then either skips or reads the current index and builds or reuses a remembered
 * StateIndexSetter. Variants 0 to 2 expect a ColumnScope and draw OptionRow. Variants 3 and 4
 * expect a LazyItemScope and draw TitledOptionRow with a fixed title. Any other value draws
 * OptionList.
 */
package app.ui.callbacks

/**
 * Content lambdas passed into the section body composables.
 *
 * [variant] selects which section is drawn; [items], [state], [color] and [style] are its
 * captured parameters. The body runs only when the composer says it must execute, otherwise
 * the group is skipped.
 */
class SectionItemsContent(
    val items: List<*>,
    val state: androidx.compose.runtime.MutableIntState,
    val color: Long,
    val style: androidx.compose.ui.text.font.FontFamily,
    val variant: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Every branch follows one pattern and differs only in scope type, setter index and the
     * composable called. The remembered slot is only ever filled here with a StateIndexSetter,
     * which the cast then uses as (Any?) -> Any?.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val flags = flagsArg as Int
        val composer = composerArg as androidx.compose.runtime.Composer
        when (variant) {
            0 -> {
                scope as androidx.compose.foundation.layout.ColumnScope
                // Skips only when (flags and 0x11) equals 16 and the composer is skipping; for
                // example, flags 0x10 skips, while 0x11 gives 17 and always runs the body.
                if (!((flags and 0x11) != 16 || !composer.skipping)) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Reading intValue during composition means a change in the selected index
                // recomposes this body and passes the new selection in.
                val selected = state.intValue
                val changed = composer.changed(state)
                var remembered = composer.rememberedValue()
                // Empty marks the first composition at this slot, and changed(state) is true when
                // a different MutableIntState object arrives. The setter is rebuilt only in those
                // cases and otherwise reused across recompositions.
                if (changed || remembered === androidx.compose.runtime.Composer.Empty) {
                    // Variant 0 builds its setter with 1; the other branches use 2, 0, 3, 4 and 5
                    // for variants 1, 2, 3, 4 and the fallback.
                    remembered = StateIndexSetter(state, 1)
                    composer.updateRememberedValue(remembered)
                }
                SliderComposables.OptionRow(
                    items, selected, remembered as (Any?) -> Any?, color, style, composer, 3078
                )
            }

            // Same as variant 0 except that the setter index is 2.
            1 -> {
                scope as androidx.compose.foundation.layout.ColumnScope
                if (!((flags and 0x11) != 16 || !composer.skipping)) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val selected = state.intValue
                val changed = composer.changed(state)
                var remembered = composer.rememberedValue()
                if (changed || remembered === androidx.compose.runtime.Composer.Empty) {
                    remembered = StateIndexSetter(state, 2)
                    composer.updateRememberedValue(remembered)
                }
                SliderComposables.OptionRow(
                    items, selected, remembered as (Any?) -> Any?, color, style, composer, 3078
                )
            }

            // Variant 2 uses setter index 0 and passes 3072 instead of 3078 as the last OptionRow
            // argument.
            2 -> {
                scope as androidx.compose.foundation.layout.ColumnScope
                if (!((flags and 0x11) != 16 || !composer.skipping)) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val selected = state.intValue
                val changed = composer.changed(state)
                var remembered = composer.rememberedValue()
                if (changed || remembered === androidx.compose.runtime.Composer.Empty) {
                    remembered = StateIndexSetter(state, 0)
                    composer.updateRememberedValue(remembered)
                }
                SliderComposables.OptionRow(
                    items, selected, remembered as (Any?) -> Any?, color, style, composer, 3072
                )
            }

            3 -> {
                // From variant 3 on, the scope must be a LazyItemScope, so calling these variants
                // with a ColumnScope throws ClassCastException.
                scope as androidx.compose.foundation.lazy.LazyItemScope
                if (!((flags and 0x11) != 16 || !composer.skipping)) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val selected = state.intValue
                val changed = composer.changed(state)
                var remembered = composer.rememberedValue()
                if (changed || remembered === androidx.compose.runtime.Composer.Empty) {
                    remembered = StateIndexSetter(state, 3)
                    composer.updateRememberedValue(remembered)
                }
                // The title is a fixed literal; the variant 4 branch matches this one except for
                // its title and setter index 4.
                SliderComposables.TitledOptionRow(
                    "نوع محتوا \uD83D\uDCC0", items, selected, remembered as (Any?) -> Any?, color, style,
                    composer, 24630
                )
            }

            4 -> {
                scope as androidx.compose.foundation.lazy.LazyItemScope
                if (!((flags and 0x11) != 16 || !composer.skipping)) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val selected = state.intValue
                val changed = composer.changed(state)
                var remembered = composer.rememberedValue()
                if (changed || remembered === androidx.compose.runtime.Composer.Empty) {
                    remembered = StateIndexSetter(state, 4)
                    composer.updateRememberedValue(remembered)
                }
                SliderComposables.TitledOptionRow(
                    "جنس محتوا \uD83C\uDFAC", items, selected, remembered as (Any?) -> Any?, color, style,
                    composer, 24630
                )
            }

            else -> {
                // Any variant other than 0 to 4 lands here, so an out-of-range value still draws
                // OptionList with setter index 5 instead of failing.
                scope as androidx.compose.foundation.lazy.LazyItemScope
                if (!((flags and 0x11) != 16 || !composer.skipping)) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val selected = state.intValue
                val changed = composer.changed(state)
                var remembered = composer.rememberedValue()
                if (changed || remembered === androidx.compose.runtime.Composer.Empty) {
                    remembered = StateIndexSetter(state, 5)
                    composer.updateRememberedValue(remembered)
                }
                SliderComposables.OptionList(
                    items, selected, remembered as (Any?) -> Any?, color, style, composer, 24582
                )
            }
        }
        return Unit
    }
}

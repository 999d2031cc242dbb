package app.ui.callbacks

/**
 * List rows with a toggle and range summary; kind picks the title, toggle code and nested
 * ListItemCallback kind: 0 pairs 8 and 2, 1 pairs 10 and 3, 2 pairs 5 and 1, others pair 4 and 0.
 */
class ListItemContent(
    private val kind: Int,
    private val tint: Long,
    private val textColor: Long,
    private val contentColor: Long,
    private val checkedState: androidx.compose.runtime.d1,
    private val sizeState: androidx.compose.runtime.s2_2,
    private val spacingState: androidx.compose.runtime.s2_2,
    private val fontFamily: p3.l_2
) : nh.o_2 {

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {
        when (kind) {
            0 -> {
                val composer = arg2 as androidx.compose.runtime.w_2
                val flags = arg3 as Int
                if (composer.P(flags and 1, (flags and 0x11) != 16)) {
                    // The summary is built from the current size and spacing state values on each
                    // recomposition.
                    val summary = SliderComposables.formatRange(sizeState.h(), spacingState.h())
                    val checked = checkedState.value as Boolean
                    val changed = composer.f(checkedState)
                    var toggle = composer.M()
                    // remember the toggle action for this state
                    if (changed || toggle === androidx.compose.runtime.p_2.a) {
                        toggle = androidx.compose.foundation.lazy.layout.n0_2(checkedState, 8)
                        composer.j0(toggle)
                    }
                    val content = u1.e_2.c(15616544,
                        ListItemCallback(2, tint, checkedState, sizeState, spacingState, fontFamily), composer)
                    SliderComposables.listItem(
                        "الکل و دخانیات 🚬",
                        summary,
                        tint,
                        checked,
                        toggle as nh.a_2,
                        textColor,
                        contentColor,
                        content,
                        composer,
                        14352774
                    )
                } else composer.S()
            }
            1 -> {
                val composer = arg2 as androidx.compose.runtime.w_2
                val flags = arg3 as Int
                if (composer.P(flags and 1, (flags and 0x11) != 16)) {
                    val summary = SliderComposables.formatRange(sizeState.h(), spacingState.h())
                    val checked = checkedState.value as Boolean
                    val changed = composer.f(checkedState)
                    var toggle = composer.M()
                    // Same remembered-toggle rule as kind 0, with toggle code 10.
                    if (changed || toggle === androidx.compose.runtime.p_2.a) {
                        toggle = androidx.compose.foundation.lazy.layout.n0_2(checkedState, 10)
                        composer.j0(toggle)
                    }
                    val content = u1.e_2.c(-1021393857,
                        ListItemCallback(3, tint, checkedState, sizeState, spacingState, fontFamily), composer)
                    SliderComposables.listItem(
                        "صحنه\u200cهای ترسناک 👻",
                        summary,
                        tint,
                        checked,
                        toggle as nh.a_2,
                        textColor,
                        contentColor,
                        content,
                        composer,
                        14352774
                    )
                } else composer.S()
            }
            2 -> {
                val composer = arg2 as androidx.compose.runtime.w_2
                val flags = arg3 as Int
                if (composer.P(flags and 1, (flags and 0x11) != 16)) {
                    val summary = SliderComposables.formatRange(sizeState.h(), spacingState.h())
                    val checked = checkedState.value as Boolean
                    val changed = composer.f(checkedState)
                    var toggle = composer.M()
                    // Same remembered-toggle rule, with toggle code 5.
                    if (changed || toggle === androidx.compose.runtime.p_2.a) {
                        toggle = androidx.compose.foundation.lazy.layout.n0_2(checkedState, 5)
                        composer.j0(toggle)
                    }
                    val content = u1.e_2.c(-519980199,
                        ListItemCallback(1, tint, checkedState, sizeState, spacingState, fontFamily), composer)
                    SliderComposables.listItem(
                        "خشونت و خونریزی 🔪",
                        summary,
                        tint,
                        checked,
                        toggle as nh.a_2,
                        textColor,
                        contentColor,
                        content,
                        composer,
                        14352774
                    )
                } else composer.S()
            }
            else -> {
                val composer = arg2 as androidx.compose.runtime.w_2
                val flags = arg3 as Int
                if (composer.P(flags and 1, (flags and 0x11) != 16)) {
                    val summary = SliderComposables.formatRange(sizeState.h(), spacingState.h())
                    val checked = checkedState.value as Boolean
                    val changed = composer.f(checkedState)
                    var toggle = composer.M()
                    // Same remembered-toggle rule, with toggle code 4.
                    if (changed || toggle === androidx.compose.runtime.p_2.a) {
                        toggle = androidx.compose.foundation.lazy.layout.n0_2(checkedState, 4)
                        composer.j0(toggle)
                    }
                    val content = u1.e_2.c(-1556990600,
                        ListItemCallback(0, tint, checkedState, sizeState, spacingState, fontFamily), composer)
                    SliderComposables.listItem(
                        "الفاظ رکیک 🤬",
                        summary,
                        tint,
                        checked,
                        toggle as nh.a_2,
                        textColor,
                        contentColor,
                        content,
                        composer,
                        14352774
                    )
                } else composer.S()
            }
        }
    }
}

package app.ui.callbacks

import app.ui.callbacks.IncrementRangeAction
import kotlin.math.roundToInt

class SectionCardContent3(
    val lowerBound: Float,
    val upperBound: Float,
    val onRangeChange: nh.n,
    val backgroundColor: Long,
    val items: List<*>,
    val textStyle: p3.l_2
) : Function3<i0.v_2, androidx.compose.runtime.q_2, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: i0.v_2, composer: androidx.compose.runtime.q_2, changed: Int) {
        // Compose skips the body when the low change bits show nothing changed; then S() skips the
        // group.
        val shouldRun = (changed and 0x11) != 16
        val composerImpl = composer as androidx.compose.runtime.w_2
        if (composerImpl.P(changed and 1, shouldRun)) {
            // Bounds are sorted so the slider range is valid even if lowerBound exceeds
            // upperBound.
            val min = Math.min(lowerBound, upperBound)
            val max = Math.max(lowerBound, upperBound)
            val closedFloatRange = min..max
            val callback = onRangeChange
            val callbackChanged = composerImpl.f(callback)
            var rememberedValue = composerImpl.M()
            // The range callback is rebuilt only when onRangeChange changes or nothing has been
            // remembered yet, so recompositions reuse it.
            if (callbackChanged || rememberedValue === androidx.compose.runtime.p_2.a) {
                rememberedValue = IncrementRangeAction(1, callback)
                composerImpl.j0(rememberedValue)
            }
            i1.l4_2.b(
                closedFloatRange,
                rememberedValue as (ClosedFloatingPointRange<Float>) -> Unit,
                null,
                false,
                0.0f..3.0f,
                ListUtils.sliderColors(backgroundColor, composerImpl),
                composerImpl,
                196608
            )

            // Labels index items by the rounded bounds; with a 0..3 slider, items needs at least
            // four entries or this throws.
            val lowerIndex = lowerBound.roundToInt()
            val list = items
            val lower = list[lowerIndex]
            val upper = list[upperBound.roundToInt()]
            i1.d5.b(
                "از " + lower + " تا " + upper, null, h2.r_2.b(h2.r_2.e, 0.8f), zg.n.O(14), null, textStyle,
                0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24960, 0, 261994
            )
        } else {
            composerImpl.S()
        }
    }
}

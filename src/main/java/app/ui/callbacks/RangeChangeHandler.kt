/*
 * Hands onChange the slider's two ends after passing each through snap. snap treats each end on
 * its own and never reorders the two. With no range it leaves an end as is, and with a step of 0
 * or less it only clamps the end. Otherwise it rounds the end to a step counted from the range's
 * start, then clamps it.
 */
package app.ui.callbacks

import kotlin.math.roundToInt

/**
 * A range slider's move (SectionCardRange, SectionCardContent3): hands the new ends on to
 * [onChange]. With a [step] (above 0), each end is first put on the nearest step from the
 * range's start and kept within [range]. Kind 0 is SectionCardRange's first slider, 1 its
 * second and SectionCardContent3's (the kinds differ in nothing else).
 */
class RangeChangeHandler(
    private val step: Float,
    private val range: ClosedFloatingPointRange<Float>?,
    private val onChange: (Float, Float) -> Unit,
    @Suppress("unused") private val kind: Int,
) : (ClosedFloatingPointRange<Float>) -> Unit {

    /** No step and no bounds: the ends go on as the slider gives them. */
    constructor(kind: Int, onChange: (Float, Float) -> Unit) : this(0f, null, onChange, kind)

    override fun invoke(value: ClosedFloatingPointRange<Float>) {
        onChange(snap(value.start), snap(value.endInclusive))
    }

    private fun snap(end: Float): Float {
        val bounds = range ?: return end
        if (step <= 0f) return end.coerceIn(bounds)
        // With range 0..10 and step 4, an end of 10 gives 10 / 4 = 2.5, which roundToInt takes up
        // to 3, so 12, and the clamp below brings it back to 10.
        val stepped = bounds.start + ((end - bounds.start) / step).roundToInt() * step
        return stepped.coerceIn(bounds)
    }
}

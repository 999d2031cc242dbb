/*
 * Writes a range slider's two ends into two Compose float states, which recomposes whatever reads
 * them; the ends are stored as given, with no ordering or clamping, and kind is never read.
 */
package app.ui.callbacks

import androidx.compose.runtime.MutableFloatState

/** A range slider's change handler: stores the new ends into [start] and [end] (every kind alike:
 * the rating sliders' kinds 12, 13, 20-23, the content advisories' 14-17,
 * the release years' 24). */
class RangeLabelLambda(
    @Suppress("unused") private val kind: Int,
    private val start: MutableFloatState,
    private val end: MutableFloatState,
) : (Float, Float) -> Unit {
    override fun invoke(from: Float, to: Float) {
        start.floatValue = from
        end.floatValue = to
    }
}

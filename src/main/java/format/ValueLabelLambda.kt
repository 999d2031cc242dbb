/*
 * Turns a slider value into its shown text by kind; an unlisted kind throws
 * IllegalArgumentException, so each caller must pass one of the listed kinds.
 */
package format

import java.util.Locale
import kotlin.math.roundToInt

/** How the advanced filter's rating sliders show a value, by [kind]: a score, a vote count or a percentage. */
class ValueLabelLambda(private val kind: Int) : (Float) -> String {
    /**
     * For example, kind 12 with 7.5f gives "7.5" (Locale.US keeps the dot), kind 13 with 4999.6f
     * gives "5000" and with 1,000,000f gives the fixed label, and kind 18 with 42.4f gives "42%".
     */
    override fun invoke(value: Float): String = when (kind) {
        // scores 0..10 by 0.5 (stored times 10)
        12, 14, 15, 16 -> String.format(Locale.US, "%.1f", value)
        // vote counts 0..1,000,000 by 5000; the top end is read as no upper bound
        13, 17 -> if (value >= 1_000_000f) "بی\u200cنهایت" else value.roundToInt().toString()
        // percentages 0..100 by 1
        18, 19 -> "${value.roundToInt()}%"
        else -> throw IllegalArgumentException("no value label of kind $kind")
    }
}

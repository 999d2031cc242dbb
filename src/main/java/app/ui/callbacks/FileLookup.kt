package app.ui.callbacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/** Composables that Compose output in Java (RangeIndicatorContent) calls with its composer. */
object FileLookup {

    /**
     * A content advisory's lowest and highest level (none .. severe); OptionClickAction keeps a
     * range's ends within them, and AdvanceFilterAction sends them as they are.
     */
    const val ADVISORY_MIN = 0f
    const val ADVISORY_MAX = 3f

    /** The advisory levels' labels, level 0 to [ADVISORY_MAX]: none, mild, moderate, severe. */
    @JvmField
    val ADVISORY_LEVELS: List<String> = listOf("هیچ", "کم", "متوسط", "شدید")

    /**
     * A content advisory's level range (violence, profanity, drugs, frightening scenes) as the TV
     * steps it: two rows of cards in [color], the lower end's (RowContentLambda mode 0) and the
     * upper end's (mode 1), each a card that steps the end down, the end's level label and a card
     * that steps it up; a step hands the new ends to [onChange].
     */
    @JvmStatic
    @Composable
    fun rangeIndicator(range: Pair<Float, Float>, color: Long, fontFamily: FontFamily?, onChange: (Float, Float) -> Unit) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            LazyRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                RowContentLambda(range, onChange, color, ADVISORY_LEVELS, fontFamily, 0).invoke(this)
            }
            LazyRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                RowContentLambda(range, onChange, color, ADVISORY_LEVELS, fontFamily, 1).invoke(this)
            }
        }
    }
}

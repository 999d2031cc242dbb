/*
 * Draws a column section with two labelled range sliders. Each pair is label text, then a slider
 * whose value is the stored state pair put into ascending order, then a remembered change handler
 * that is rebuilt only when its limit, allowed range or callback changes. A 6-unit spacer
 * separates the pairs. The first label uses title and valueFormatter; the second uses unit and
 * SliderComposables.formatValue, with secondRange.start as its extra argument. Both sliders take
 * their colours from labelColor.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import app.search.tasks.Texts
import layout.LayoutBuilders
import layout.Sizing

/**
 * startState and secondState hold the current ends of each slider, range and secondRange bound
 * what each slider may reach, and minLimit and secondMinLimit go to each slider's
 * RangeChangeHandler.
 */
class SectionCardRange(
    val title: String,
    val valueFormatter: (Float) -> String,
    val startState: Pair<Float, Float>,
    val textStyle: FontFamily?,
    val labelColor: Long,
    val minLimit: Float,
    val range: ClosedFloatingPointRange<Float>,
    val onRangeChange: (Float, Float) -> Unit,
    val unit: String,
    val secondState: Pair<Float, Float>,
    val secondRange: ClosedFloatingPointRange<Float>,
    val secondMinLimit: Float,
    val onSecondRangeChange: (Float, Float) -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(sectionCardScope: ColumnScope, composer: Composer, changed: Int) {
        // These reads happen before the skip check, but they are only used inside the drawing
        // branch.
        val ty1 = startState.first
        val se1 = secondState.first
        val start = secondRange.start
        val composerImpl = composer
        // When the flag test and composer.skipping show nothing changed, the whole section skips
        // to the end of its group and keeps its previous output.
        if ((changed and 0x11) != 16 || !composerImpl.skipping) {
            val fromStart = startState.second
            // Both ends go through valueFormatter and are joined by the literal separator, in the
            // order they are stored, not sorted.
            val l = "$title: ${valueFormatter(ty1)} تا ${valueFormatter(fromStart)}"
            val colorSs1 = Color.White.value.toLong()
            val sp1 = LibraryCalls.sp(14)
            val gr = null
            val css = textStyle
            val lst = 0L
            val ts2 = null
            val lt = 0L
            val mt =  0
            val md =  false
            val slt = 0
            val rs = 0
            val ks = null
            Texts.text(l,
                gr,
                colorSs1,
                sp1,
                ts2,
                css,
                lt,
                ts2,
                lst,
                mt,
                md, slt, rs,
                ks,
                composerImpl,
                24960,
                0,
                261994);
            // The slider needs a start no greater than its end, so a pair stored as (80f, 20f)
            // becomes 20f..80f.
            val min: Float = minOf(ty1, fromStart)
            val max = maxOf(ty1, fromStart)
            val closedFloatingPointRange = min..max
            val colorS = SliderComposables.sliderColors(labelColor, composerImpl)
            val key = minLimit
            // Kotlin's Boolean or does not short-circuit, so every changed call runs on each
            // composition, and each one records its argument for the next comparison.
            val busy = composerImpl.changed(key) or composerImpl.changed(range)
            val busy2 = busy or composerImpl.changed(onRangeChange)
            var prev = composerImpl.rememberedValue()
            val empty = Composer.Empty
            // The handler is created on first composition, when the slot holds Composer.Empty, or
            // when minLimit, range or onRangeChange changed; otherwise the same instance is
            // reused, so the slider does not see a new callback on each recomposition.
            if (busy2 || prev === empty) {
                val func = RangeChangeHandler(key, range, onRangeChange, 0)
                composerImpl.updateRememberedValue(func)
                prev = func
            }
            // The cast holds because this slot only ever receives a RangeChangeHandler.
            val callback1 = prev as (ClosedFloatingPointRange<Float>) -> Unit
            LibraryCalls.rangeSlider(closedFloatingPointRange, callback1,
                gr,
                false,
                range,
                colorS,
                composerImpl,
                0x30000)
            // The 6-unit spacer sits between the first slider and the second label.
            LayoutBuilders.spacer(Sizing.height(Modifier, 6f), composerImpl)
            val ts = secondState.second
            // This label uses unit instead of title, and formats both ends with
            // SliderComposables.formatValue using secondRange.start, not valueFormatter.
            val me = unit+": "+ SliderComposables.formatValue(se1, start)+" تا "+ SliderComposables.formatValue(ts, start)
            Texts.text(me,
                gr,
                colorSs1,
                LibraryCalls.sp(14),
                ts2,
                css,
                lt,
                ts2,
                lst,
                mt,
                md,
                slt,
                rs,
                ks,
                composerImpl,
                24960,
                0,
                261994)
            // Sorted the same way as the first pair, so (5f, 2f) becomes 2f..5f.
            val min2: Float = minOf(se1, ts)
            val max2 = maxOf(se1, ts)
            val closedFloatingPointRangeSec = min2..max2
            val colors3 = SliderComposables.sliderColors(labelColor, composerImpl)
            val secKey = secondMinLimit
            val secBusy = composerImpl.changed(secKey) or composerImpl.changed(secondRange)
            val secBusy2 = secBusy or composerImpl.changed(onSecondRangeChange)
            // This second rememberedValue reads the next slot after the first handler's, so the
            // two remember blocks must stay in this order on every composition.
            var secPrev = composerImpl.rememberedValue()
            if (secBusy2 || secPrev === empty) {
                val secFunc = RangeChangeHandler(secKey, secondRange, onSecondRangeChange, 1)
                composerImpl.updateRememberedValue(secFunc)
                secPrev = secFunc
            }
            val secCallback = secPrev as (ClosedFloatingPointRange<Float>) -> Unit
            LibraryCalls.rangeSlider(closedFloatingPointRangeSec, secCallback,
                gr,
                false,
                secondRange,
                colors3,
                composerImpl,
                0x30000)
        } else {
            // Skipping leaves both sliders and their remembered handlers untouched.
            composerImpl.skipToGroupEnd()
        }
    }
}

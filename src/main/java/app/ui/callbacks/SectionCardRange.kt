package app.ui.callbacks

import androidx.compose.runtime.Composer

class SectionCardRange(
    val title: String,
    val valueFormatter: (Float) -> String,
    val startState: Pair<Float, Float>,
    val textStyle: p3.l_2,
    val labelColor: Long,
    val minLimit: Float,
    val range: ClosedFloatingPointRange<Float>,
    val onRangeChange: (Float, Float) -> Unit,
    val unit: String,
    val secondState: Pair<Float, Float>,
    val secondRange: ClosedFloatingPointRange<Float>,
    val secondMinLimit: Float,
    val onSecondRangeChange: (Float, Float) -> Unit
) : Function3<i0.v_2, Composer, Int, Unit> {

    override fun invoke(sectionCardScope: i0.v_2, composer: Composer, changed: Int) {
        val ty1 = startState.first
        val se1 = secondState.first
        val start = secondRange.start
        val composerImpl = composer as androidx.compose.runtime.w_2
        // Skips the body when nothing changed and the composer allows skipping; otherwise both
        // labelled sliders are emitted.
        if (composerImpl.P(changed and 1, (changed and 0x11) != 16)) {
            val fromStart = startState.second
            val l = "$title: ${valueFormatter(ty1)} تا ${valueFormatter(fromStart)}"
            val colorSs1 = h2.r_2.e
            val sp1 = zg.n.O(14)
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
            i1.d5.b(l,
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
            // Endpoints are ordered so the range is valid even if the pair is reversed, e.g. (8,
            // 3) gives 3..8.
            val min: Float = minOf(ty1, fromStart)
            val max = maxOf(ty1, fromStart)
            val closedFloatingPointRange = min..max
            val colorS = SliderComposables.sliderColors(labelColor, composerImpl)
            val key = minLimit
            // The change handler is rebuilt only when minLimit, range or onRangeChange changed, or
            // on first composition; otherwise the remembered instance is reused.
            val busy = composerImpl.c(key) or composerImpl.f(range)
            val busy2 = busy or composerImpl.f(onRangeChange)
            var prev = composerImpl.M()
            val empty = androidx.compose.runtime.p_2.a
            if (busy2 || prev === empty) {
                val func = RangeChangeHandler(key, range, onRangeChange, 0)
                composerImpl.j0(func)
                prev = func
            }
            val callback1 = prev as (ClosedFloatingPointRange<Float>) -> Unit
            i1.l4_2.b(closedFloatingPointRange, callback1,
                gr,
                false,
                range,
                colorS,
                composerImpl,
                0x30000)
            i0.c_2.g(i0.x1_2.c(a2.q_2.b, 6), composerImpl)
            val ts = secondState.second
            // The second label formats both values relative to secondRange.start, unlike the
            // first, which uses valueFormatter.
            val me = unit+": "+ SliderComposables.formatValue(se1, start)+" تا "+ SliderComposables.formatValue(ts, start)
            i1.d5.b(me,
                gr,
                colorSs1,
                zg.n.O(14),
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
            val min2: Float = minOf(se1, ts)
            val max2 = maxOf(se1, ts)
            val closedFloatingPointRangeSec = min2..max2
            val colors3 = SliderComposables.sliderColors(labelColor, composerImpl)
            val secKey = secondMinLimit
            val secBusy = composerImpl.c(secKey) or composerImpl.f(secondRange)
            val secBusy2 = secBusy or composerImpl.f(onSecondRangeChange)
            var secPrev = composerImpl.M()
            if (secBusy2 || secPrev === empty) {
                // The final argument selects the second slider's handling; 0 is used for the
                // first.
                val secFunc = RangeChangeHandler(secKey, secondRange, onSecondRangeChange, 1)
                composerImpl.j0(secFunc)
                secPrev = secFunc
            }
            val secCallback = secPrev as (ClosedFloatingPointRange<Float>) -> Unit
            i1.l4_2.b(closedFloatingPointRangeSec, secCallback,
                gr,
                false,
                secondRange,
                colors3,
                composerImpl,
                0x30000)
        } else {
            composerImpl.S()
        }
    }
}

package app.ui.callbacks

class ItemContent2(
    val sizeRange: ClosedFloatingPointRange<Float>,
    val labelPair: Pair<*, *>,
    val onRangeChange: nh.n,
    val color: Long,
    val kind: Int
) : Function3<k0.d_2, androidx.compose.runtime.q_2, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: k0.d_2, composer: androidx.compose.runtime.q_2, changed: Int) {
        // Skips recomposition when the change bits report nothing new, falling back to S().
        val shouldRun = (changed and 0x11) != 16
        val composerImpl = composer as androidx.compose.runtime.w_2
        if (composerImpl.P(changed and 1, shouldRun)) {
            val range = sizeRange
            val rangeChanged = composerImpl.f(range)
            val pair = labelPair
            // The remembered step action is rebuilt when the range, the label pair, the constant
            // 1.0f step, or the callback changes.
            val partChanged = rangeChanged or composerImpl.f(pair) or composerImpl.c(1.0f)
            val callback = onRangeChange
            val anyChanged = partChanged or composerImpl.f(callback)
            var rememberedValue = composerImpl.M()
            if (anyChanged || rememberedValue === androidx.compose.runtime.p_2.a) {
                // Kind 0 builds a decrease step and any other kind an increase step; the button
                // content below follows the same choice.
                rememberedValue = RangeStepAction(range, pair, callback, if (kind == 0) 0 else 1)
                composerImpl.j0(rememberedValue)
            }
            val clickAction = rememberedValue as () -> Unit
            val cornerRadius = 12f
            val shape = p0.f_2.a(cornerRadius)
            // The same 12-unit rounded shape is reused for every state the button style takes.
            val buttonShape = x9.g_2(shape, shape, shape, shape, shape)
            val baseColor = h2.r_2.e
            val buttonColors = u3.a_2.e(
                h2.r_2.b(baseColor, 0.08f),
                baseColor,
                h2.r_2.b(color, 0.4f), composerImpl, 54, 248
            )
            val buttonBorder = u3.a_2.c(
                null,
                x9.b(c0.n.a(baseColor, 3), p0.f_2.a(cornerRadius)),
                composerImpl, 29
            )
            val content = if (kind == 0) ListUtils.decreaseButtonContent else ListUtils.increaseButtonContent
            x9.z_2.a(
                clickAction,
                null,
                false,
                0.0f,
                buttonShape,
                buttonColors,
                x9.f_2.b,
                buttonBorder,
                null,
                content,
                composerImpl,
                0,
                1566
            )
        } else {
            composerImpl.S()
        }
    }

}

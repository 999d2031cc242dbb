package app.ui.callbacks

/**
 * Composable item content: a clickable rounded surface that changes the value by [step] and shows
 * the forward icon (variant 0) or the back icon (other variants).
 */
class ItemCardContent(
    val values: yg.l_2,
    val step: Float,
    val onValueChange: Function2<*, *, *>,
    val accentColor: Long,
    val variant: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * The two branches differ only in the click direction passed to SlideClickAction and in the
     * icon.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p2 as androidx.compose.runtime.q_2
                val flags = p3 as Int
                // Bits 0x11 equal to 16 means unchanged, so the content may be skipped.
                val changed = (flags and 0x11) != 16
                val skipBit = flags and 1
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(skipBit, changed)) {
                    val values = this.values
                    val valuesChanged = composerImpl.f(values)
                    val step = this.step
                    // The click action depends on the values, the step and the callback, so a
                    // change to any of them invalidates the remembered lambda.
                    val stepChanged = valuesChanged or composerImpl.c(step)
                    val onValueChange = this.onValueChange
                    val anyChanged = stepChanged or composerImpl.f(onValueChange)
                    var onClick = composerImpl.M()
                    // The lambda is recreated only when an input changed or no value has been
                    // remembered yet.
                    if (anyChanged || onClick === androidx.compose.runtime.p_2.a) {
                        // Variant 0 pairs SlideClickAction variant 1 with the forward icon; the
                        // other branch pairs variant 0 with the back icon.
                        onClick = SlideClickAction(values, step, onValueChange, 1)
                        composerImpl.j0(onClick)
                    }
                    val clickAction = onClick as () -> Unit
                    val cornerRadius = 12F
                    val shape = p0.f_2.a(cornerRadius)
                    val shapes = x9.g_2(shape, shape, shape, shape, shape)
                    val white = h2.r_2.e
                    // Background is white at 0.08 alpha, content is white, and the accent colour
                    // at 0.4 alpha is the third colour.
                    val colors = u3.a_2.e(h2.r_2.b(white, 0.08F), white, h2.r_2.b(accentColor, 0.4F), composerImpl, 54, 248)
                    // The border is 3 units of white with the same 12-unit corner radius as the
                    // shape.
                    val border = u3.a_2.c(null, x9.b(c0.n.a(white, 3F), p0.f_2.a(cornerRadius)), composerImpl, 29)
                    val icon = SelectionSliderComposables.forwardIcon
                    x9.z_2.a(clickAction, null, false, 0.0F, shapes, colors, x9.f_2.b, border, null, icon, composerImpl, 0, 1566)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            else -> {
                val composer = p2 as androidx.compose.runtime.q_2
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val skipBit = flags and 1
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(skipBit, changed)) {
                    val values = this.values
                    val valuesChanged = composerImpl.f(values)
                    val step = this.step
                    val stepChanged = valuesChanged or composerImpl.c(step)
                    val onValueChange = this.onValueChange
                    val anyChanged = stepChanged or composerImpl.f(onValueChange)
                    var onClick = composerImpl.M()
                    if (anyChanged || onClick === androidx.compose.runtime.p_2.a) {
                        onClick = SlideClickAction(values, step, onValueChange, 0)
                        composerImpl.j0(onClick)
                    }
                    val clickAction = onClick as () -> Unit
                    val cornerRadius = 12F
                    val shape = p0.f_2.a(cornerRadius)
                    val shapes = x9.g_2(shape, shape, shape, shape, shape)
                    val white = h2.r_2.e
                    val colors = u3.a_2.e(h2.r_2.b(white, 0.08F), white, h2.r_2.b(accentColor, 0.4F), composerImpl, 54, 248)
                    val border = u3.a_2.c(null, x9.b(c0.n.a(white, 3F), p0.f_2.a(cornerRadius)), composerImpl, 29)
                    val icon = SelectionSliderComposables.backIcon
                    x9.z_2.a(clickAction, null, false, 0.0F, shapes, colors, x9.f_2.b, border, null, icon, composerImpl, 0, 1566)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
        }
    }
}

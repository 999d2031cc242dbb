package app.ui.callbacks

/**
 * One composable item body, picked by branch; each branch renders the same card with a different
 * content slot and passes a different action code to OptionClickAction (branch 0 gives 0, 1 gives
 * 3, 2 gives 2, 3 gives 1, 4 gives 5, any other value gives 4), so the branch number and the
 * action code are not the same and must not be swapped.
 */
class ComposableItemLambda(
    val onSelect: yg.l_2,
    val onChange: Function2<*, *, *>,
    val color: Long,
    val branch: Int,
) : Function3<Any?, Any?, Any?, Any> {
    /**
     * changedFlags is the Compose changed bitmask; bit 0 and bit 4 together decide whether this
     * group may be skipped.
     */
    override fun invoke(scope: Any?, composerBase: Any?, changedFlags: Any?): Any {
        val composer = composerBase as androidx.compose.runtime.w_2
        var changed = changedFlags as Int
        // Skipping is only possible when bits 0x11 equal exactly 16, meaning no parameter changed;
        // any other combination forces a full run.
        val changedSkipable = (changed and 0x11) != 16
        val markerValid = changed and 1
        when (branch) {
            0 -> {
                // When the composer reports that nothing needs recomposing, skip the body and
                // return without emitting anything.
                if (!composer.P(markerValid, changedSkipable)) {
                    composer.S()
                    return Unit
                }

                val aspect = 1f
                // The click lambda is remembered; it is rebuilt only when onSelect, the aspect
                // value or onChange changed, or when the slot is still empty.
                val validChanged = composer.f(onSelect)
                var select = validChanged or composer.c(aspect)
                select = select or composer.f(onChange)
                var itemValid = composer.M()
                // An empty remembered slot also forces creation, so the first composition always
                // stores a lambda.
                var invalid = select || itemValid === androidx.compose.runtime.p_2.a
                if (invalid) {
                    itemValid = OptionClickAction(onSelect, onChange, 0)
                    // Store the new lambda so the next recomposition reuses it instead of
                    // allocating a new one.
                    composer.j0(itemValid)
                }
                val onClick = itemValid as Function0<*>

                val corner = 12f
                val shapeSpec = corner
                val shapeTmp = p0.f_2.a(shapeSpec)
                // The same 12f corner value is used for every corner of the item shape.
                val itemShape = x9.g_2(shapeTmp, shapeTmp, shapeTmp, shapeTmp, shapeTmp)
                val redVec = h2.r_2.e
                // The container is the red base at 8% alpha, while the border takes the item's own
                // color at 40% alpha.
                val containerColor = h2.r_2.b(redVec, 0.08f)
                val borderColor = h2.r_2.b(color, 0.4f)
                // The border stroke reuses the 12f corner and the red base color; keep it matching
                // itemShape so the outline follows the card's edge.
                val borderStroke = x9.b(c0.n.a(redVec, 3), p0.f_2.a(corner))

                // 54 and 0xF8 are the changed and default masks handed to the colors factory; they
                // must follow its parameter order.
                val colors = u3.a_2.e(containerColor, redVec, borderColor, composer, 54, 0xF8)
                val border = u3.a_2.c(null, borderStroke, composer, 0x1D)

                val content = SliderComposables.firstOptionContent
                // The trailing 0 and 0x61E are the changed and default masks for this call; adding
                // or reordering arguments means recomputing them.
                x9.z_2.a(
                    onClick,
                    null,
                    false,
                    0f,
                    itemShape,
                    colors,
                    x9.f_2.b,
                    border,
                    null,
                    content,
                    composer,
                    0,
                    0x61E
                )
            }
            1 -> {
                if (!composer.P(markerValid, changedSkipable)) {
                    composer.S()
                    return Unit
                }

                val aspect = 1f
                val validChanged = composer.f(onSelect)
                var select = validChanged or composer.c(aspect)
                select = select or composer.f(onChange)
                var itemValid = composer.M()
                var invalid = select || itemValid === androidx.compose.runtime.p_2.a
                if (invalid) {
                    itemValid = OptionClickAction(onSelect, onChange, 3)
                    composer.j0(itemValid)
                }
                val onClick = itemValid as Function0<*>

                val corner = 12f
                val shapeSpec = corner
                val shapeTmp = p0.f_2.a(shapeSpec)
                val itemShape = x9.g_2(shapeTmp, shapeTmp, shapeTmp, shapeTmp, shapeTmp)
                val redVec = h2.r_2.e
                val containerColor = h2.r_2.b(redVec, 0.08f)
                val borderColor = h2.r_2.b(color, 0.4f)
                val borderStroke = x9.b(c0.n.a(redVec, 3), p0.f_2.a(corner))

                val colors = u3.a_2.e(containerColor, redVec, borderColor, composer, 54, 0xF8)
                val border = u3.a_2.c(null, borderStroke, composer, 0x1D)

                val content = SliderComposables.secondOptionContent
                x9.z_2.a(
                    onClick,
                    null,
                    false,
                    0f,
                    itemShape,
                    colors,
                    x9.f_2.b,
                    border,
                    null,
                    content,
                    composer,
                    0,
                    0x61E
                )
            }
            2 -> {
                if (!composer.P(markerValid, changedSkipable)) {
                    composer.S()
                    return Unit
                }

                // This branch has no aspect input, so only onSelect and onChange decide whether
                // the click lambda is rebuilt.
                val selectChanged = composer.f(onSelect)
                var select = selectChanged
                select = select or composer.f(onChange)
                var itemValid = composer.M()
                var invalid = select || itemValid === androidx.compose.runtime.p_2.a
                if (invalid) {
                    itemValid = OptionClickAction(onSelect, onChange, 2)
                    composer.j0(itemValid)
                }
                val onClick = itemValid as Function0<*>

                val corner = 12f
                val shapeSpec = corner
                val shapeTmp = p0.f_2.a(shapeSpec)
                val itemShape = x9.g_2(shapeTmp, shapeTmp, shapeTmp, shapeTmp, shapeTmp)
                val redVec = h2.r_2.e
                val containerColor = h2.r_2.b(redVec, 0.08f)
                val borderColor = h2.r_2.b(color, 0.4f)
                val borderStroke = x9.b(c0.n.a(redVec, 3), p0.f_2.a(corner))

                val colors = u3.a_2.e(containerColor, redVec, borderColor, composer, 54, 0xF8)
                val border = u3.a_2.c(null, borderStroke, composer, 0x1D)

                val content = SliderComposables.thirdOptionContent
                x9.z_2.a(
                    onClick,
                    null,
                    false,
                    0f,
                    itemShape,
                    colors,
                    x9.f_2.b,
                    border,
                    null,
                    content,
                    composer,
                    0,
                    0x61E
                )
            }
            3 -> {
                if (!composer.P(markerValid, changedSkipable)) {
                    composer.S()
                    return Unit
                }

                val selectChanged = composer.f(onSelect)
                var select = selectChanged
                select = select or composer.f(onChange)
                var itemValid = composer.M()
                var invalid = select || itemValid === androidx.compose.runtime.p_2.a
                if (invalid) {
                    itemValid = OptionClickAction(onSelect, onChange, 1)
                    composer.j0(itemValid)
                }
                val onClick = itemValid as Function0<*>

                val corner = 12f
                val shapeSpec = corner
                val shapeTmp = p0.f_2.a(shapeSpec)
                val itemShape = x9.g_2(shapeTmp, shapeTmp, shapeTmp, shapeTmp, shapeTmp)
                val redVec = h2.r_2.e
                val containerColor = h2.r_2.b(redVec, 0.08f)
                val borderColor = h2.r_2.b(color, 0.4f)
                val borderStroke = x9.b(c0.n.a(redVec, 3), p0.f_2.a(corner))

                val colors = u3.a_2.e(containerColor, redVec, borderColor, composer, 54, 0xF8)
                val border = u3.a_2.c(null, borderStroke, composer, 0x1D)

                val content = SliderComposables.fourthOptionContent
                x9.z_2.a(
                    onClick,
                    null,
                    false,
                    0f,
                    itemShape,
                    colors,
                    x9.f_2.b,
                    border,
                    null,
                    content,
                    composer,
                    0,
                    0x61E
                )
            }
            4 -> {
                if (!composer.P(markerValid, changedSkipable)) {
                    composer.S()
                    return Unit
                }

                val selectChanged = composer.f(onSelect)
                var select = selectChanged
                select = select or composer.f(onChange)
                var itemValid = composer.M()
                var invalid = select || itemValid === androidx.compose.runtime.p_2.a
                if (invalid) {
                    itemValid = OptionClickAction(onSelect, onChange, 5)
                    composer.j0(itemValid)
                }
                val onClick = itemValid as Function0<*>

                val corner = 12f
                val shapeSpec = corner
                val shapeTmp = p0.f_2.a(shapeSpec)
                val itemShape = x9.g_2(shapeTmp, shapeTmp, shapeTmp, shapeTmp, shapeTmp)
                val redVec = h2.r_2.e
                val containerColor = h2.r_2.b(redVec, 0.08f)
                val borderColor = h2.r_2.b(color, 0.4f)
                val borderStroke = x9.b(c0.n.a(redVec, 3), p0.f_2.a(corner))

                val colors = u3.a_2.e(containerColor, redVec, borderColor, composer, 54, 0xF8)
                val border = u3.a_2.c(null, borderStroke, composer, 0x1D)

                val content = SliderComposables.fifthOptionContent
                x9.z_2.a(
                    onClick,
                    null,
                    false,
                    0f,
                    itemShape,
                    colors,
                    x9.f_2.b,
                    border,
                    null,
                    content,
                    composer,
                    0,
                    0x61E
                )
            }
            else -> {
                if (!composer.P(markerValid, changedSkipable)) {
                    composer.S()
                    return Unit
                }

                val selectChanged = composer.f(onSelect)
                var select = selectChanged
                select = select or composer.f(onChange)
                var itemValid = composer.M()
                var invalid = select || itemValid === androidx.compose.runtime.p_2.a
                if (invalid) {
                    itemValid = OptionClickAction(onSelect, onChange, 4)
                    composer.j0(itemValid)
                }
                val onClick = itemValid as Function0<*>

                val corner = 12f
                val shapeSpec = corner
                val shapeTmp = p0.f_2.a(shapeSpec)
                val itemShape = x9.g_2(shapeTmp, shapeTmp, shapeTmp, shapeTmp, shapeTmp)
                val redVec = h2.r_2.e
                val containerColor = h2.r_2.b(redVec, 0.08f)
                val borderColor = h2.r_2.b(color, 0.4f)
                val borderStroke = x9.b(c0.n.a(redVec, 3), p0.f_2.a(corner))

                val colors = u3.a_2.e(containerColor, redVec, borderColor, composer, 54, 0xF8)
                val border = u3.a_2.c(null, borderStroke, composer, 0x1D)

                val content = SliderComposables.sixthOptionContent
                x9.z_2.a(
                    onClick,
                    null,
                    false,
                    0f,
                    itemShape,
                    colors,
                    x9.f_2.b,
                    border,
                    null,
                    content,
                    composer,
                    0,
                    0x61E
                )
            }
        }
        return Unit
    }
}

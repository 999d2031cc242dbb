package app.ui.callbacks

import androidx.compose.runtime.Composer

class LazyListItem(
    val colorState: Long,
    val items: List<*>,
    val listState: Pair<*, *>,
    val itemPadding: p3.i_2,
    val variant: Int
) : Function3<k0.d_2, Composer, Int, Unit> {
    /**
     * Both variants draw the same card with the colour at 20% alpha; they differ only in the group
     * key and the CardContent variant, 1 for variant 0 and 0 otherwise.
     */
    override fun invoke(itemScope: k0.d_2, composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                val composerImpl = composer as androidx.compose.runtime.w_2
                // Skips recomposition when the changed flags allow it.
                if (composerImpl.P(changed and 0x1, (changed and 0x11) != 16)) {
                    val shape = p0.f_2.a(12)
                    val color = h2.r_2.b(colorState, 0.2f)
                    i1.s4_2.a(
                        i0.c_2.w(a2.q_2.b, 0.0f, 4, 1),
                        shape,
                        color,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        u1.e_2.c(-1356744235, CardContent(items, listState, itemPadding, 1), composerImpl),
                        composerImpl,
                        12582918,
                        120
                    )
                } else composerImpl.S()
            }else->{
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(changed and 0x1, (changed and 0x11) != 16)) {
                    val shape = p0.f_2.a(12)
                    val color = h2.r_2.b(colorState, 0.2f)
                    i1.s4_2.a(
                        i0.c_2.w(a2.q_2.b, 0.0f, 4, 1),
                        shape,
                        color,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        u1.e_2.c(138067006, CardContent(items, listState, itemPadding, 0), composerImpl),
                        composerImpl,
                        12582918,
                        120
                    )
                } else composerImpl.S()
            }
        }

    }
}

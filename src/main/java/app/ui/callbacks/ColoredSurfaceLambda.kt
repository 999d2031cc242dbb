package app.ui.callbacks

class ColoredSurfaceLambda(
    val color: Long,
    val onTrack: Function1<*, *>,
    val onClick: yg.l_2,
    val state: p3.l_2,
    val branch: Int,
) : Function3<Any?, Any?, Any?, Any> {
    /**
     * Compose body: it is skipped unless bits 0x11 of the changed flags differ from 16.
     */
    override fun invoke(scope: Any?, composerBase: Any?, changedFlags: Any?): Any {
        val changed = changedFlags as Int
        val changedSkipable = (changed and 0x11) != 16
        val markerValid = changed and 1
        val composer = composerBase as androidx.compose.runtime.w_2
        if (branch == 0) {
            if (composer.P(markerValid, changedSkipable)) {
                val corner = 12f
                val shapeSpec = corner
                val shape = p0.f_2.a(shapeSpec)
                // The background is the given color at 20% alpha.
                val backColor = h2.r_2.b(color, 0.2f)
                val surfaceModifier = i0.c_2.w(a2.q_2.b, 0.0f, 4f, 1)

                // The keys -1561756663 and 299543584 identify the two content lambdas; each must
                // stay unique and fixed between compositions.
                val content = u1.e_2.c(-1561756663, SurfaceContentLambda(onTrack, onClick, state, 0), composer)
                // 12582918 and 0x78 are the changed and default masks for this surface call,
                // matched to its argument order.
                i1.s4_2.a(surfaceModifier, shape, backColor, 0L, 0f, 0f, null, content, composer, 12582918, 0x78)
            } else {
                composer.S()
            }
        } else {
            if (composer.P(markerValid, changedSkipable)) {
                val corner = 12f
                val shapeSpec = corner
                val shape = p0.f_2.a(shapeSpec)
                val backColor = h2.r_2.b(color, 0.2f)
                val surfaceModifier = i0.c_2.w(a2.q_2.b, 0.0f, 4f, 1)

                val content = u1.e_2.c(299543584, SurfaceContentLambda(onTrack, onClick, state, 1), composer)
                i1.s4_2.a(surfaceModifier, shape, backColor, 0L, 0f, 0f, null, content, composer, 12582918, 0x78)
            } else {
                composer.S()
            }
        }
        return Unit
    }
}

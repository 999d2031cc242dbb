/*
 * Draws one selectable card inside a composition. A padded column holds a full-width row; inside
 * it, an inner row shows a tinted circular icon beside a title and subtitle, followed by a
 * clickable surface that shows CheckMarkContent for the selected flag. background is invoked after
 * that row. color tints the icon and, when selected is true, the surface fill and border. All four
 * layout nodes are written with the same setter sequence, and each composer.c0() is matched by a
 * later composer.p(true).
 */
package app.ui.callbacks

class WatchCardContent(
    private val background: u1.d_2,
    private val onClick: nh.a_2,
    private val selected: Boolean,
    private val color: Long,
    private val title: String,
    private val subtitle: String
) : nh.o_2 {

    /**
     * p2 must be the composer type and p3 an Int, or the casts throw.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val composer = p2 as androidx.compose.runtime.w_2
        val flags = p3 as Int
        // skip the body when the composer reports nothing to recompose
        if (composer.P(flags and 1, (flags and 0x11) != 16)) {
            val modifier = a2.q_2.b
            // The outer padding uses 24f, and the column arrangement below uses 20f.
            val paddedModifier = i0.c_2.u(modifier, 24f)
            val columnArrangement = i0.h_2.g(20f)
            val start = a2.d_2.n
            val columnPolicy = i0.s_2.a(columnArrangement, start, composer, 6)
            // The key hash, local map and materialized modifier of each node are all read before
            // its c0() and written after it.
            val columnKeyHash = composer.T.hashCode()
            val columnLocalMap = composer.l()
            val columnModifier = a2.a_2.c(paddedModifier, composer)
            val constructor = a3.h_2.b

            // outer column node
            composer.c0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.m0()
            }
            // These five setters are fetched once here and reused by all three later nodes. Each
            // node writes them in the same order: measure policy, local map, key hash, reuse
            // callback, modifier.
            val setMeasurePolicy = a3.h_2.f
            androidx.compose.runtime.k_2.I(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = a3.h_2.e
            androidx.compose.runtime.k_2.I(composer, columnLocalMap, setLocalMap)
            val setKeyHash = a3.h_2.g
            androidx.compose.runtime.k_2.w(composer, columnKeyHash, setKeyHash)
            val reuseCallback = a3.h_2.h
            androidx.compose.runtime.k_2.E(composer, reuseCallback)
            val setModifier = a3.h_2.d
            androidx.compose.runtime.k_2.I(composer, columnModifier, setModifier)

            // full-width row node
            val rowModifier = i0.x1_2.b(modifier, 1.0f)
            val centerVertically = a2.d_2.l
            val rowPolicy = i0.s1_2.a(i0.h_2.f, centerVertically, composer, 54)
            val rowKeyHash = composer.T.hashCode()
            val rowLocalMap = composer.l()
            val rowMaterialized = a2.a_2.c(rowModifier, composer)
            composer.c0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.m0()
            }
            androidx.compose.runtime.k_2.I(composer, rowPolicy, setMeasurePolicy)
            androidx.compose.runtime.k_2.I(composer, rowLocalMap, setLocalMap)
            // This single call takes rowKeyHash, setKeyHash and reuseCallback together, in place
            // of the separate w and E calls used for the outer column.
            com.mbridge.msdk.config.component.common.express.node.k_2.o(rowKeyHash, composer, setKeyHash, composer, reuseCallback)
            androidx.compose.runtime.k_2.I(composer, rowMaterialized, setModifier)

            // weighted inner row holding the icon and the texts
            val baseDp = 16f
            val innerArrangement = i0.h_2.g(baseDp)
            if (!(1.0f > 0.0)) {
                j0.a_2.a("invalid weight; must be greater than zero")
            }
            val weighted = i0.d1(1.0f, true)
            val innerPolicy = i0.s1_2.a(innerArrangement, centerVertically, composer, 54)
            val innerKeyHash = composer.T.hashCode()
            val innerLocalMap = composer.l()
            val innerMaterialized = a2.a_2.c(weighted, composer)
            composer.c0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.m0()
            }
            androidx.compose.runtime.k_2.I(composer, innerPolicy, setMeasurePolicy)
            androidx.compose.runtime.k_2.I(composer, innerLocalMap, setLocalMap)
            com.mbridge.msdk.config.component.common.express.node.k_2.o(innerKeyHash, composer, setKeyHash, composer, reuseCallback)
            androidx.compose.runtime.k_2.I(composer, innerMaterialized, setModifier)

            val circle = p0.f_2.a
            val accent = color
            val iconBackground = h2.r_2.b(accent, 0.2f)
            // The icon box gets the modifier with 56f and accent with 0.2. CardIconContent
            // receives the same accent.
            i1.s4_2.a(i0.x1_2.g(modifier, 56f), circle, iconBackground, 0L, 0.0f, 0.0f, null,
                u1.e_2.c(553059618, CardIconContent(1, accent, 0.toByte()), composer), composer, 12582918, 120)

            // text column node
            val textPolicy = i0.s_2.a(i0.h_2.c, start, composer, 0)
            val textKeyHash = composer.T.hashCode()
            val textLocalMap = composer.l()
            val textMaterialized = a2.a_2.c(modifier, composer)
            composer.c0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.m0()
            }
            androidx.compose.runtime.k_2.I(composer, textPolicy, setMeasurePolicy)
            androidx.compose.runtime.k_2.I(composer, textLocalMap, setLocalMap)
            com.mbridge.msdk.config.component.common.express.node.k_2.o(textKeyHash, composer, setKeyHash, composer, reuseCallback)
            androidx.compose.runtime.k_2.I(composer, textMaterialized, setModifier)

            val titleWeight = p3.r_2.k
            val baseTextColor = h2.r_2.e
            // The title uses 20 and titleWeight. The subtitle below uses 15 and baseTextColor with
            // 0.7.
            val titleSize = zg.n.O(20)
            i1.d5.b(title, null, baseTextColor, titleSize, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 1597824, 0, 262058)
            val subtitleColor = h2.r_2.b(baseTextColor, 0.7f)
            val subtitleSize = zg.n.O(15)
            i1.d5.b(subtitle, null, subtitleColor, subtitleSize, null, null, 0L, null, 0L, 2, false, 2, 0, null,
                composer, 24960, 24960, 241642)
            // These two calls close the text column and then the inner row. This places the
            // surface below inside the full-width row, after the inner row.
            composer.p(true)
            composer.p(true)

            // clickable surface with the selection mark
            val shape = p0.f_2.a(baseDp)
            // The same shape object is passed in all five slots.
            val surfaceShape = x9.g_2(shape, shape, shape, shape, shape)
            val isSelected = selected
            val containerColor: Long
            // For example, selected=false gives baseTextColor with 0.08, and selected=true gives
            // accent with 0.35.
            if (isSelected) {
                containerColor = h2.r_2.b(accent, 0.35f)
            } else {
                containerColor = h2.r_2.b(baseTextColor, 0.08f)
            }
            // The third color also follows the selected flag: accent with 0.55, or baseTextColor
            // with 0.2.
            val surfaceColors = u3.a_2.e(containerColor, baseTextColor,
                if (isSelected) h2.r_2.b(accent, 0.55f) else h2.r_2.b(baseTextColor, 0.2f), composer, 48, 248)
            // focusedBorder always uses baseTextColor and 4f. The regular border uses 2f, with
            // accent when selected and baseTextColor with 0.25 otherwise.
            val focusedBorder = x9.b(c0.n.a(baseTextColor, 4f), p0.f_2.a(baseDp))
            val surfaceBorder = u3.a_2.c(
                x9.b(c0.n.a(if (isSelected) accent else h2.r_2.b(baseTextColor, 0.25f), 2f), p0.f_2.a(baseDp)),
                focusedBorder, composer, 28)
            val surfaceContent = u1.e_2.c(2136775652, CheckMarkContent(isSelected), composer)
            // onClick is passed only to this call, not to the card as a whole.
            x9.z_2.a(onClick, null, false, 0.0f, surfaceShape, surfaceColors, x9.f_2.b, surfaceBorder, null,
                surfaceContent, composer, 0, 1566)
            // This closes the full-width row, so background is emitted inside the outer column
            // after the row. The final p(true) then closes that column.
            composer.p(true)
            background.invoke(composer, 0)
            composer.p(true)
        } else {
            composer.S()
        }
    }
}

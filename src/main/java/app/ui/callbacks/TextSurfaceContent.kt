package app.ui.callbacks

/** Icon and label row rendered inside a Surface; [selected] switches the tint and the weight. */
class TextSurfaceContent(
    val selected: Boolean,
    val label: String,
    val font: p3.l_2,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        scope as i0.p_2
        val composer = composerArg as androidx.compose.runtime.w_2
        val flags = (flagsArg as Number).toInt()
        // The row is emitted only when the composer says it must run; otherwise the group is
        // skipped.
        if (composer.P(flags and 1, (flags and 0x11) != 16)) {
            val modifier = a2.q_2.b
            val padded = i0.c_2.v(modifier, 18, 14)
            val rowPolicy = i0.s1_2.a(i0.h_2.g(10), a2.d_2.l, composer, 54)
            val keyHash = composer.T.hashCode()
            val locals = composer.l()
            val materialized = a2.a_2.c(padded, composer)
            val nodeFactory = a3.h_2.b

            // Row layout node, emitted by hand.
            composer.c0()
            // A new node is created on first insertion; on later runs the existing node is reused.
            if (composer.S) composer.k(nodeFactory)
            else composer.m0()
            // These setters must run after the node is created or reused and before the children
            // are added.
            androidx.compose.runtime.k_2.I(composer, rowPolicy, a3.h_2.f)
            androidx.compose.runtime.k_2.I(composer, locals, a3.h_2.e)
            androidx.compose.runtime.k_2.w(composer, keyHash, a3.h_2.g)
            androidx.compose.runtime.k_2.E(composer, a3.h_2.h)
            androidx.compose.runtime.k_2.I(composer, materialized, a3.h_2.d)

            // Icon, dimmed when not selected.
            val icon = c.a_2.x()
            // Unselected icons use the same colour at 40% alpha.
            val iconTint = if (selected) h2.r_2.e else h2.r_2.b(h2.r_2.e, 0.4f)
            i1.h1_2.b(icon, null, i0.x1_2.g(modifier, 22), iconTint, composer, 432, 0)

            // Label text.
            val textColor = h2.r_2.e
            val fontSize = zg.n.O(15)
            val weight = if (selected) p3.r_2.j else p3.r_2.h
            i1.d5.b(
                label, null, textColor, fontSize, weight, font, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 24960, 0, 261930
            )
            // Closes the node opened above; it must pair with the open call or the composer's
            // groups unbalance.
            composer.p(true)
        } else composer.S()
        return Unit
    }
}

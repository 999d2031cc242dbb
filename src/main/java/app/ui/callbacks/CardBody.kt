package app.ui.callbacks

class CardBody(
    private val title: String,
    private val items: List<String>,
    private val index: Int,
    private val onClick: (String) -> Unit,
    private val tint: Long,
    private val shape: p3.l_2,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, changedFlags: Any?): Any? {
        val clickAction = p1 as i0.v_2
        val p2_ = p2 as androidx.compose.runtime.q_2
        val changedInstance = changedFlags as Int
        // Bit 0 of the changed flags forces the body to run; 0x11 equal to 16 means only the
        // "unchanged" bit is set, so recomposition may be skipped.
        val changedInstance_d = (changedInstance and 0x11) != 16
        val changed = changedInstance and 1
        val p2_w = p2_ as androidx.compose.runtime.w_2
        // Skips the body when the composer reports nothing changed
        if (p2_w.P(changed, changedInstance_d)) {
            val clickAction_u = i0.c_2.u(a2.q_2.b, 24)
            val fillParentMaxWidth_d = i0.s_2.a(i0.h_2.g(16), a2.d_2.n, p2_w, 6)
            val j = java.lang.Long.hashCode(p2_w.T)
            val clickAction_O = p2_w.l()
            val contentReport = a2.a_2.c(clickAction_u, p2_w)
            val value_d = a3.h_2.b
            p2_w.c0()
            // While inserting, the node is created with the factory; on recomposition the existing
            // node is reused instead.
            if (p2_w.S) {
                p2_w.k(value_d)
            } else {
                p2_w.m0()
            }
            androidx.compose.runtime.k_2.I(p2_w, fillParentMaxWidth_d, a3.h_2.f)
            androidx.compose.runtime.k_2.I(p2_w, clickAction_O, a3.h_2.e)
            androidx.compose.runtime.k_2.w(p2_w, j, a3.h_2.g)
            androidx.compose.runtime.k_2.E(p2_w, a3.h_2.h)
            androidx.compose.runtime.k_2.I(p2_w, contentReport, a3.h_2.d)
            val color = h2.r_2.e
            val italic = p3.r_2.k
            val size = zg.n.O(20)
            i1.d5.b(title, null, color, size, italic, null, 0L, null, 0L, 0, false, 0, 0, null, p2_w, 1597824, 0, 262058)
            val default_padding = i0.h_2.g(14)
            // Every captured value is checked with `or` rather than `||` so each check runs and
            // records its slot, keeping the slot order stable across recompositions.
            val remember_shape = p2_w.h(items) or p2_w.d(index) or p2_w.f(onClick) or p2_w.e(tint) or p2_w.f(shape)
            var N = p2_w.M()
            // The row lambda is rebuilt only when an input changed or the slot is still empty;
            // otherwise the remembered instance is reused.
            if (remember_shape || N == androidx.compose.runtime.p_2.a) {
                val i1 = ItemRowContent(index, tint, items, onClick, shape)
                p2_w.j0(i1)
                N = i1
            }
            h6.h_2.c(null, null, null, false, default_padding, null, null, false, null, N as (Any?) -> Unit, p2_w, 24576, 495)
            // Closes the group opened by c0 above; the two calls must stay paired.
            p2_w.p(true)
        } else {
            p2_w.S()
        }
        return Unit
    }
}

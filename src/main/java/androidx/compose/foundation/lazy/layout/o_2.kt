/*
 * Answers a() by passing the item held in b.b, cast to k_2, with index c to app.util.J0; field a
 * is not read.
 */
package androidx.compose.foundation.lazy.layout

class o_2(
    @JvmField val a: p_2,
    @JvmField val b: kotlin.jvm.internal.c0_2,
    @JvmField val c: Int
) : y2.e_2 {
    override fun a(): Boolean {
        val item = this.b.b as k_2
        val index = this.c
        return app.util.J0(item, index)
    }
}

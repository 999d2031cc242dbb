/*
 * Wraps a content value c and a kind b, and invoke treats p1 as a composer and p2 as an Int of
 * flags. Kinds 0 and 1, and any value outside 0 to 5, pass c to a helper along with k_2.L(7).
 * Kinds 2 to 5 run the flag test and call S() when it fails. Kind 3 builds a new kind-4 instance
 * around the same c, so those two kinds work together. Every path returns Unit.
 */
package androidx.compose.foundation.lazy.layout

import app.search.tasks.s2_2

class q1_2 : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch of invoke; set once by a constructor.
     */
    @JvmField
    val b: Int

    /**
     * Content invoked by kinds 2, 4 and 5 and passed on unchanged by the other kinds.
     */
    @JvmField
    val c: u1.d_2

    constructor(content: u1.d_2, kind: Int) {
        b = kind
        c = content
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.b
        val composer = p1 as androidx.compose.runtime.q_2
        // n is read only by kinds 2 to 5, whose test passes its lowest bit and whether its low two
        // bits differ from 2.
        val n = p2 as Int

        when (kind) {
            // The results of kinds 0, 1 and else are discarded, and the method falls through to
            // return Unit.
            0 -> m_2.e(this.c, composer, androidx.compose.runtime.k_2.L(7))
            1 -> hf.q_2.g(this.c, composer, androidx.compose.runtime.k_2.L(7))
            2 -> {
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(n and 1, (n and 3) != 2)) {
                    this.c.invoke(i0.o0_2.a, composerImpl, 6)
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            3 -> {
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(n and 1, (n and 3) != 2)) {
                    val rawHeight = (composerImpl.j(i1.l1_2.c) as x3.f_2).b
                    // Offset is the composer's current value for i1.l1_2.c, with NaN treated as 0,
                    // minus i1.l_2.d.
                    val offset = (if (rawHeight.isNaN()) 0f else rawHeight) - i1.l_2.d
                    val maxHeight = i1.i_2.d
                    // Height is maxHeight minus offset, clamped to [0, maxHeight]. With maxHeight
                    // 100, offset 30 gives 70, offset -10 gives 110 lowered to 100, and offset 130
                    // gives -30 raised to 0.
                    var height = x3.f_2(maxHeight - offset)
                    val lower = x3.f_2(0f)
                    val upper = x3.f_2(maxHeight)
                    // The range is empty only when maxHeight is negative, and that case throws.
                    if (lower.compareTo(upper) > 0) {
                        throw IllegalArgumentException(
                            "Cannot coerce value to an empty range: maximum " + upper +
                                    " is less than minimum " + lower + "."
                        )
                    }
                    if (height.compareTo(lower) < 0) {
                        height = lower
                    } else if (height.compareTo(upper) > 0) {
                        height = upper
                    }
                    // Wraps c in a kind-4 instance under a fixed key, then passes it with the
                    // clamped height's float to i1.i_2.b.
                    val content = u1.e_2.c(-459506658, q1_2(this.c, 4), composerImpl)
                    i1.i_2.b(height.b, content, composerImpl, 390)
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            4 -> {
                val zero = 0
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(n and 1, (n and 3) != 2)) {
                    // Invokes c with the composer and 0 flags, then calls Y with a fixed key
                    // followed by p(false).
                    this.c.invoke(composerImpl, zero)
                    composerImpl.Y(-1102003461)
                    composerImpl.p(false)
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            5 -> {
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(n and 1, (n and 3) != 2)) {
                    val measurePolicy = i0.s_2.a(
                        i0.h_2.c, a2.d_2.n, composerImpl, 0
                    )
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = a2.a_2.c(a2.q_2.b, composerImpl)
                    val factory = a3.h_2.b
                    composerImpl.c0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.m0()
                    }
                    androidx.compose.runtime.k_2.I(composerImpl, measurePolicy, a3.h_2.f)
                    androidx.compose.runtime.k_2.I(composerImpl, localMap, a3.h_2.e)
                    val setHash = a3.h_2.g
                    // Unlike the key-hash step in o1_2 branch 25, this hash is written only when
                    // the S field is set or M() differs from the computed hash.
                    if (composerImpl.S || composerImpl.M() != compositeKeyHash) {
                        com.mbridge.msdk.config.component.common.express.node.k_2.n(
                            compositeKeyHash, composerImpl, compositeKeyHash, setHash
                        )
                    }
                    androidx.compose.runtime.k_2.I(composerImpl, materialized, a3.h_2.d)
                    // c runs after the node's properties are set and before p(true).
                    this.c.invoke(i0.v_2.a, composerImpl, 6)
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            else -> s2_2.a(this.c, composer, androidx.compose.runtime.k_2.L(7))
        }
        return Unit
    }

    /**
     * The middle Int is ignored, and the fields are set as in the two-argument constructor.
     */
    constructor(content: u1.d_2, unused: Int, kind: Int) {
        b = kind
        c = content
    }
}

package app.ui.callbacks

import modifiers.StateModifierBlock

/**
 * Composable content lambda. Variants 0 and 1 draw an item inside a rounded, tinted surface;
 * variant 2 lays out a box whose modifier depends on a state and shows the given content in it.
 */
class ItemRowContent2 private constructor(
    val variant: Int,
    val color: Long,
    val capturedAction: Any?,
    val capturedValue: Any?,
    val capturedContent: Any?,
) : (Any?, Any?, Any?) -> Any? {

    constructor(color: Long, action: Function1<*, *>, value: yg.l_2, image: p3.i_2, variant: Int) :
        this(variant, color, action, value, image)

    constructor(state: a0.v1_2, color: Long, style: l3.p0_2, content: Function2<*, *, *>) :
        this(2, color, state, style, content)

    /**
     * p2 is the composer and p3 holds the changed flags. p1 is read only by variant 2, as its
     * modifier.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val action = capturedAction as Function1<*, *>
                val value = capturedValue as yg.l_2
                val image = capturedContent as p3.i_2
                val composer = p2 as androidx.compose.runtime.q_2
                val flags = p3 as Int
                // Bits 0x11 equal to 16 means nothing changed, so the composer may skip this
                // group.
                val changed = (flags and 0x11) != 16
                val skipBit = flags and 1
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(skipBit, changed)) {
                    val shape = p0.f_2.a(12F)
                    val surfaceColor = h2.r_2.b(color, 0.2F)
                    // The surface is tinted with the colour at 0.2 alpha and has 12-unit rounded
                    // corners.
                    i1.s4_2.a(i0.c_2.w(a2.q_2.b, 0.0F, 4F, 1), shape, surfaceColor, 0L, 0.0F, 0.0F, null,
                        u1.e_2.c(-251620712, ItemSurfaceContent(action, value, image, 0), composerImpl),
                        composerImpl, 12582918, 120)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            1 -> {
                val action = capturedAction as Function1<*, *>
                val value = capturedValue as yg.l_2
                val image = capturedContent as p3.i_2
                val composer = p2 as androidx.compose.runtime.q_2
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val skipBit = flags and 1
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(skipBit, changed)) {
                    val shape = p0.f_2.a(12F)
                    val surfaceColor = h2.r_2.b(color, 0.2F)
                    i1.s4_2.a(i0.c_2.w(a2.q_2.b, 0.0F, 4F, 1), shape, surfaceColor, 0L, 0.0F, 0.0F, null,
                        u1.e_2.c(1305465039, ItemSurfaceContent(action, value, image, 1), composerImpl),
                        composerImpl, 12582918, 120)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            else -> {
                // Variant 2 stores the state, the style and the content lambda in the fields the
                // other variants use for action, value and image.
                val state = capturedAction as androidx.compose.runtime.f3_2
                val style = capturedValue as l3.p0_2
                val content = capturedContent as Function2<Any?, Any?, Unit>
                val modifier = p1 as a2.t_2
                val composer = p2 as androidx.compose.runtime.q_2
                var flags = p3 as Int
                // If bits 6 are unset, the modifier's change state is computed here: 4 if it
                // changed, 2 if not.
                if ((flags and 6) == 0) {
                    flags = flags or if ((composer as androidx.compose.runtime.w_2).f(modifier)) 4 else 2
                }
                // With the extra bit 2 included, 18 means unchanged and skippable.
                val changed = (flags and 0x13) != 18
                val skipBit = flags and 1
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(skipBit, changed)) {
                    val stateChanged = composerImpl.f(state)
                    var block = composerImpl.M()
                    // The modifier block is rebuilt only when the state changed or nothing is
                    // remembered yet, then stored for later recompositions.
                    if (stateChanged || block === androidx.compose.runtime.p_2.a) {
                        block = StateModifierBlock(state, 2)
                        composerImpl.j0(block)
                    }
                    val boxModifier = h2.z_2.q(modifier, block as Function1<Any?, Unit>)
                    val measurePolicy = i0.l_2.d(a2.d_2.b, false)
                    val hashCode = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = a2.a_2.c(boxModifier, composerImpl)
                    val nodeFactory = a3.h_2.b
                    composerImpl.c0()
                    // A new node is created on first insertion; otherwise the existing node is
                    // reused.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    androidx.compose.runtime.k_2.I(composerImpl, measurePolicy, a3.h_2.f)
                    androidx.compose.runtime.k_2.I(composerImpl, localMap, a3.h_2.e)
                    val setHash = a3.h_2.g
                    // The composite hash is written only on insert or when it differs from the
                    // stored value.
                    if (composerImpl.S || composerImpl.M() != hashCode) {
                        com.mbridge.msdk.config.component.common.express.node.k_2.n(hashCode, composerImpl, hashCode, setHash)
                    }
                    androidx.compose.runtime.k_2.I(composerImpl, materialized, a3.h_2.d)
                    j1.y_2.b(color, style, content, composerImpl, 0)
                    // Closes the node opened by c0 above. The two calls must stay paired.
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
        }
    }
}

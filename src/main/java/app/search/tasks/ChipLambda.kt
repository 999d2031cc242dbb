/*
 * Emits a chip's content as a composable lambda. An outer layout node, sized by minHeight and
 * paddingValues, holds three parts in order: an animated leading icon slot, an inner row that
 * draws the label, and an animated trailing icon slot. invoke receives the composer and the change
 * flags, then either runs the body or skips it. Each layout node is built in the same order: open
 * it with c0, create or reuse the node, write the measure policy, local map, key hash and
 * modifier, then close it with p(true). The four motion specs read at the start feed the
 * transitions of both icon slots.
 */
package app.search.tasks

import app.search.tasks.a0_2
import app.search.tasks.f0_2
import app.search.tasks.j0_2

// Chip content: leading icon slot, label row and trailing icon slot
class ChipLambda(
    val minHeight: Float,
    val paddingValues: i0.m1_2,
    val leadingIcon: ((Any?, Any?) -> Any?)?,
    val labelPadding: Float,
    val leadingIconColor: Long,
    val label: u1.d_2,
    val trailingIconColor: Long
) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as androidx.compose.runtime.q_2
        val flags = changedArg as Int
        // shouldRun is false only when the low two bits of flags equal 2; P combines it with the
        // low bit to choose between running the body and skipping through S at the end.
        val shouldRun = (flags and 3) != 2
        val forceFlag = flags and 1
        val impl = composer as androidx.compose.runtime.w_2
        if (impl.P(forceFlag, shouldRun)) {
            // The four specs are read once and shared by the leading and trailing slots.
            val slowEffects = j0_2.m(m1.y_2.SlowEffects, impl)
            val fastEffects = j0_2.m(m1.y_2.FastEffects, impl)
            val fastSpatial = j0_2.m(m1.y_2.FastSpatial, impl)
            val defaultEffects = j0_2.m(m1.y_2.DefaultEffects, impl)
            val baseModifier = a2.q_2.b
            val rowModifier = i0.c_2.t(i0.x1_2.a(baseModifier, Float.NaN, minHeight), this.paddingValues)
            // M reads the stored slot value; only when it is the empty sentinel p_2.a is a new
            // f0_2 created and stored with j0, so later runs reuse the same measure policy.
            var remembered = impl.M()
            if (remembered === androidx.compose.runtime.p_2.a) {
                remembered = f0_2()
                impl.j0(remembered)
            }
            val measurePolicy = remembered as f0_2
            val keyHash = impl.T.hashCode()
            val localMap = impl.l()
            val materialized = a2.a_2.c(rowModifier, impl)
            val nodeFactory = a3.h_2.b
            impl.c0()
            // S is true while new content is being inserted: a node is then created with the
            // factory; otherwise m0 reuses the node already there.
            if (impl.S) {
                impl.k(nodeFactory)
            } else {
                impl.m0()
            }
            val setMeasurePolicy = a3.h_2.f
            androidx.compose.runtime.k_2.I(impl, measurePolicy, setMeasurePolicy)
            val setLocalMap = a3.h_2.e
            androidx.compose.runtime.k_2.I(impl, localMap, setLocalMap)
            val setKeyHash = a3.h_2.g
            // The key hash is written when inserting, or when the stored value differs from the
            // current one.
            if (impl.S || impl.M() != keyHash) {
                com.mbridge.msdk.config.component.common.express.node.k_2.n(keyHash, impl, keyHash, setKeyHash)
            }
            val setModifier = a3.h_2.d
            androidx.compose.runtime.k_2.I(impl, materialized, setModifier)

            // Leading icon, shown only when one is given
            val leadingModifier = y2.x_2.l(baseModifier, "leadingIcon")
            val icon = leadingIcon
            val hasIcon = icon != null
            val leadingAlignment = a2.d_2.n
            // The first argument is hasIcon, so the slot's visibility follows whether leadingIcon
            // is null; arguments three and four each combine two transitions built from the shared
            // specs and the start alignment.
            z.y_2.c(
                hasIcon,
                leadingModifier,
                z.n0_2.a(fastSpatial, leadingAlignment, 12).a(z.n0_2.d(slowEffects, 2)),
                z.n0_2.f(defaultEffects, leadingAlignment, 12).a(z.n0_2.e(fastEffects, 2)),
                null,
                u1.e_2.c(-1720471351, a0_2(icon, leadingIconColor), impl),
                impl,
                196656,
                16
            )

            // Label row
            val labelModifier = i0.c_2.w(y2.x_2.l(baseModifier, "label"), this.labelPadding, 0.0f, 2)
            // The inner row gets its own measure policy from i0.h_2.a and a2.d_2.l, but reuses the
            // node factory and setters taken from a3.h_2 for the outer node.
            val rowPolicy = i0.s1_2.a(i0.h_2.a, a2.d_2.l, impl, 54)
            val labelKeyHash = impl.T.hashCode()
            val labelLocalMap = impl.l()
            val labelMaterialized = a2.a_2.c(labelModifier, impl)
            impl.c0()
            if (impl.S) {
                impl.k(nodeFactory)
            } else {
                impl.m0()
            }
            androidx.compose.runtime.k_2.I(impl, rowPolicy, setMeasurePolicy)
            androidx.compose.runtime.k_2.I(impl, labelLocalMap, setLocalMap)
            if (impl.S || impl.M() != labelKeyHash) {
                com.mbridge.msdk.config.component.common.express.node.k_2.n(labelKeyHash, impl, labelKeyHash, setKeyHash)
            }
            androidx.compose.runtime.k_2.I(impl, labelMaterialized, setModifier)
            // The label draws inside the inner row node, between that node's setup and the p(true)
            // that closes it.
            label.invoke(impl, 0)
            // Closes the label row opened by c0 above, so the trailing slot becomes a child of the
            // outer node.
            impl.p(true)

            // Trailing icon slot, never visible here
            val trailingModifier = y2.x_2.l(baseModifier, "trailingIcon")
            val trailingAlignment = a2.d_2.p
            z.y_2.c(
                false,
                trailingModifier,
                z.n0_2.a(fastSpatial, trailingAlignment, 12).a(z.n0_2.d(slowEffects, 2)),
                z.n0_2.f(defaultEffects, trailingAlignment, 12).a(z.n0_2.e(fastEffects, 2)),
                null,
                u1.e_2.c(-796122176, d0.b(trailingIconColor), impl),
                impl,
                196656,
                16
            )
            // Closes the outer node opened by the first c0; each c0 in invoke is matched by one
            // p(true).
            impl.p(true)
        } else {
            // Skip path taken when P returns false; nothing is emitted.
            impl.S()
        }
        return Unit
    }
}

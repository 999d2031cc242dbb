/*
 * Packs four arguments and a numeric kind into one two-argument function object, so several
 * unrelated composable bodies share a single class. Each secondary constructor fixes the kind and
 * decides which of its parameters lands in which slot. invoke switches on kind, casts the slots
 * back to that constructor's types, and casts its own first argument to a composer type and its
 * second to an Int of flags. Kinds 0, 3, 4 and the fallback branch build a layout node inline,
 * while kinds 1 and 2 hand everything to CollectionUtils. Every branch returns Unit.
 */
package app.pager

import androidx.compose.runtime.f3_2

import i0.m1_2
import i0.s1_2
import i0.x1_2

import app.search.tasks.a5_2
import app.search.tasks.p2_2

import app.state.HomeState
import app.state.RadioGroupState
import app.steps.ContainerKt
import app.steps.Range
import app.util.CollectionUtils

/**
 * Slot order is not uniform across kinds: invoke must read the slots in the same mapping its
 * constructor used, or a cast fails with ClassCastException when invoke runs. Any kind other than
 * 0 to 4 falls into the else branch, which expects a modifier, a d1 state, content and an overlay
 * in the four slots.
 */
class ComposableContent(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any> {

    /**
     * Kind 0: the slots hold the parameters in their declared order.
     */
    constructor(titleText: String, onClick: Function0<*>, icons: List<*>, pillClicked: Function1<*, *>) :
            this(titleText, onClick, icons, pillClicked, 0)

    /**
     * Kind 4: completedSteps and currentStep are stored first, so labels ends up in the third
     * slot, not the first.
     */
    constructor(labels: List<*>, completedSteps: f3_2<*>, currentStep: f3_2<*>, showFinalStep: f3_2<*>) :
            this(completedSteps, currentStep, labels, showFinalStep, 4)

    /**
     * Kind 1: onDismiss goes to the second slot and listState to the third.
     */
    constructor(state: HomeState, listState: k0.a0_2, onSelect: Function1<*, *>, onDismiss: Function0<*>, flags: Int) :
            this(state, onDismiss, listState, onSelect, 1)

    /**
     * Kind 2: listState goes to the second slot, modifier to the third, and onSelect to the
     * fourth.
     */
    constructor(state: RadioGroupState, onSelect: Function1<*, *>, listState: k0.a0_2, modifier: a2.t_2, flags: Int) :
            this(state, listState, modifier, onSelect, 2)

    /**
     * Kinds 1 and 2 ignore p2 and pass their own fixed flag values instead.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        val modifier = a2.q_2.b
        val unit = Unit
        when (kind) {
            0 -> {
                val titleText = first as String
                val onClick = second as Function0<*>
                val icons = third as List<*>
                val pillClicked = fourth as Function1<*, *>

                val recompose = p1 as androidx.compose.runtime.w_2
                val flags = p2 as Int
                // The low two bits of flags decide skipping, which is false only when they equal
                // 2. For example, flags 2 gives skipping false and mask 0, while flags 3 gives
                // skipping true and mask 1. P's result then picks between building the node and
                // calling S(). Kinds 3, 4 and the fallback repeat this test.
                val skipping = (flags and 3) != 2
                val mask = flags and 1
                if (recompose.P(mask, skipping)) {
                    val columnModifier = x1_2.b(modifier, 1.0f)
                    val measurePolicy = i0.s_2.a(i0.h_2.c, a2.d_2.n, recompose, 6)
                    val keyHash = recompose.T.hashCode()
                    val localMap = recompose.l()
                    val materialized = a2.a_2.c(columnModifier, recompose)
                    val factory = a3.h_2.b
                    // The node steps run in a fixed order: c0, then k(factory) or m0 depending on
                    // the S flag, then the measure policy, local map, key hash and materialized
                    // modifier, each with its own a3.h_2 key. After the children, p(true) follows.
                    recompose.c0()
                    if (recompose.S) {
                        recompose.k(factory)
                    } else {
                        recompose.m0()
                    }
                    androidx.compose.runtime.k_2.I(recompose, measurePolicy, a3.h_2.f)
                    androidx.compose.runtime.k_2.I(recompose, localMap, a3.h_2.e)
                    androidx.compose.runtime.k_2.w(recompose, keyHash, a3.h_2.g)
                    androidx.compose.runtime.k_2.E(recompose, a3.h_2.h)
                    androidx.compose.runtime.k_2.I(recompose, materialized, a3.h_2.d)
                    // Children are emitted in order, the title first and then the pill row, each
                    // with flags 0.
                    TitleHeader(titleText, onClick, recompose, 0)
                    PillRow(icons, pillClicked, recompose, 0)
                    recompose.p(true)
                } else {
                    recompose.S()
                }
                return unit
            }

            1 -> {
                val state = first as HomeState
                val onDismiss = second as Function0<*>
                val listState = third as k0.a0_2
                val onSelect = fourth as Function1<*, *>

                val recompose = p1 as androidx.compose.runtime.q_2
                // The argument order differs from the slot order: listState comes before onSelect,
                // and onDismiss comes after it.
                CollectionUtils.HomeContent(
                    state,
                    listState,
                    onSelect,
                    onDismiss,
                    recompose,
                    androidx.compose.runtime.k_2.L(9)
                )
                return unit
            }

            2 -> {
                val state = first as RadioGroupState
                val listState = second as k0.a0_2
                val groupModifier = third as a2.t_2
                val onSelect = fourth as Function1<*, *>

                val recompose = p1 as androidx.compose.runtime.q_2
                // Here onSelect precedes listState, the reverse of the kind 1 call.
                CollectionUtils.LabeledRadioGroup(
                    state, onSelect, listState,
                    groupModifier, recompose, androidx.compose.runtime.k_2.L(3073)
                )
                return unit
            }

            3 -> {
                val valueState = first as androidx.compose.runtime.d1<*>
                val shape = second as a5_2
                val insets = third as m1_2
                val content = fourth as u1.d_2

                val recompose = p1 as androidx.compose.runtime.w_2
                val flags = p2 as Int
                val skipping = (flags and 3) != 2
                val mask = flags and 1
                if (recompose.P(mask, skipping)) {
                    val containerModifier = y2.x_2.l(modifier, "Container")
                    // Builds a reference to d1's value getter instead of reading the value at this
                    // point. The reference then goes into b1.z_2 with the constant 10, the insets
                    // and the alignment derived from shape.
                    val valueRef = j1.u_2(
                        valueState, androidx.compose.runtime.d1::class.java, "value",
                        "getValue()Ljava/lang/Object;", 0
                    )
                    val alignment = j1.y_2.d(shape)
                    p2_2.a
                    val drawnModifier = e2.h_2.f(containerModifier, b1.z_2(valueRef, 10, insets, alignment))
                    val measurePolicy = i0.l_2.d(a2.d_2.b, true)
                    val keyHash = recompose.T.hashCode()
                    val localMap = recompose.l()
                    val materialized = a2.a_2.c(drawnModifier, recompose)
                    val factory = a3.h_2.b
                    recompose.c0()
                    if (recompose.S) {
                        recompose.k(factory)
                    } else {
                        recompose.m0()
                    }
                    androidx.compose.runtime.k_2.I(recompose, measurePolicy, a3.h_2.f)
                    androidx.compose.runtime.k_2.I(recompose, localMap, a3.h_2.e)
                    val setKeyHash = a3.h_2.g
                    // Unlike kinds 0, 4 and the fallback, this branch writes the key hash only
                    // when S is true or M() returns a different hash. No k_2.E call follows it.
                    if (recompose.S || recompose.M() != keyHash) {
                        com.mbridge.msdk.config.component.common.express.node.k_2.n(keyHash, recompose, keyHash, setKeyHash)
                    }
                    androidx.compose.runtime.k_2.I(recompose, materialized, a3.h_2.d)
                    // content receives the same composer with flags 0 and runs inside this node.
                    content.invoke(recompose, 0)
                    recompose.p(true)
                } else {
                    recompose.S()
                }
                return unit
            }

            4 -> {
                // The slots are read in the kind 4 constructor's mapping: labels from the third
                // slot, and the two step states from the first and second.
                val labels = third as List<*>
                val completedSteps = first as f3_2<*>
                val currentStep = second as f3_2<*>
                val showFinalStep = fourth as f3_2<*>

                val recompose = p1 as androidx.compose.runtime.w_2
                val flags = p2 as Int
                val skipping = (flags and 3) != 2
                val mask = flags and 1
                if (recompose.P(mask, skipping)) {
                    val rowPolicy = s1_2.a(i0.h_2.g(8), a2.d_2.l, recompose, 54)
                    val keyHash = recompose.T.hashCode()
                    val localMap = recompose.l()
                    val materialized = a2.a_2.c(modifier, recompose)
                    val factory = a3.h_2.b
                    recompose.c0()
                    if (recompose.S) {
                        recompose.k(factory)
                    } else {
                        recompose.m0()
                    }
                    androidx.compose.runtime.k_2.I(recompose, rowPolicy, a3.h_2.f)
                    androidx.compose.runtime.k_2.I(recompose, localMap, a3.h_2.e)
                    androidx.compose.runtime.k_2.w(recompose, keyHash, a3.h_2.g)
                    androidx.compose.runtime.k_2.E(recompose, a3.h_2.h)
                    androidx.compose.runtime.k_2.I(recompose, materialized, a3.h_2.d)
                    recompose.Y(1870409150)
                    // The first three steps are always drawn, so labels and completedSteps.value
                    // need at least three entries. The loop is bracketed by Y and p(false).
                    for (i in 0 until 3) {
                        val done = (completedSteps.value as List<*>)[i] as Boolean
                        // A step equal to currentStep is ACTIVE_PENDING. Otherwise, a done step
                        // that currentStep has reached or passed is COMPLETED, and anything else
                        // is INACTIVE_PENDING. With currentStep 2 and completed [true, false,
                        // true], step 0 is COMPLETED, step 1 is INACTIVE_PENDING and step 2 is
                        // ACTIVE_PENDING.
                        ContainerKt.StepRow(
                            if (i == (currentStep.value as Number).toInt()) Range.ACTIVE_PENDING
                            else if (done && (currentStep.value as Number).toInt() >= i) Range.COMPLETED
                            else Range.INACTIVE_PENDING,
                            labels[i] as String,
                            false,
                            recompose,
                            384
                        )
                    }
                    recompose.p(false)
                    // Both branches pair a Y call with p(false) and differ only in the key.
                    if (showFinalStep.value as Boolean) {
                        recompose.Y(-2145646175)
                        val finalDone = (completedSteps.value as List<*>)[3] as Boolean
                        // The final row checks completion before currentStep, so a finished step 3
                        // shows COMPLETED even when currentStep is 3. This row needs a fourth
                        // entry in labels and completedSteps.value, and it passes true where the
                        // loop passes false.
                        ContainerKt.StepRow(
                            if (finalDone) Range.COMPLETED
                            else if ((currentStep.value as Number).toInt() == 3 && !finalDone) Range.ACTIVE_PENDING
                            else Range.INACTIVE_PENDING,
                            labels[3] as String,
                            true,
                            recompose,
                            384
                        )
                        recompose.p(false)
                    } else {
                        recompose.Y(-2144547752)
                        recompose.p(false)
                    }
                    recompose.p(true)
                } else {
                    recompose.S()
                }
                return unit
            }

            else -> {
                val boxModifier = first as a2.t_2
                val visibleState = second as androidx.compose.runtime.d1<*>
                val content = third as u1.d_2
                val overlay = fourth as x0.c_2

                val recompose = p1 as androidx.compose.runtime.w_2
                val flags = p2 as Int
                val skipping = (flags and 3) != 2
                val mask = flags and 1
                if (recompose.P(mask, skipping)) {
                    // The value from M() is compared with the sentinel in empty. Only on a match
                    // is a StateSetter over visibleState created and passed to j0; otherwise the
                    // returned value is used as it is.
                    var onPlaced = recompose.M()
                    val empty = androidx.compose.runtime.p_2.a
                    if (onPlaced === empty) {
                        onPlaced = StateSetter(visibleState, 24)
                        recompose.j0(onPlaced)
                    }
                    val placedModifier = y2.x_2.m(boxModifier, onPlaced as Function1<*, *>)
                    val measurePolicy = i0.l_2.d(a2.d_2.b, true)
                    val keyHash = recompose.T.hashCode()
                    val localMap = recompose.l()
                    val materialized = a2.a_2.c(placedModifier, recompose)
                    val factory = a3.h_2.b
                    recompose.c0()
                    if (recompose.S) {
                        recompose.k(factory)
                    } else {
                        recompose.m0()
                    }
                    androidx.compose.runtime.k_2.I(recompose, measurePolicy, a3.h_2.f)
                    androidx.compose.runtime.k_2.I(recompose, localMap, a3.h_2.e)
                    androidx.compose.runtime.k_2.w(recompose, keyHash, a3.h_2.g)
                    androidx.compose.runtime.k_2.E(recompose, a3.h_2.h)
                    androidx.compose.runtime.k_2.I(recompose, materialized, a3.h_2.d)
                    content.invoke(recompose, 0)
                    // The dismiss callback follows the same pattern with n0_2 over visibleState,
                    // and it is read after content has run.
                    var onDismiss = recompose.M()
                    if (onDismiss === empty) {
                        onDismiss = androidx.compose.foundation.lazy.layout.n0_2(visibleState, 20)
                        recompose.j0(onDismiss)
                    }
                    // overlay.b receives the callback, the composer and flags 6.
                    overlay.b(onDismiss as Function0<*>, recompose, 6)
                    recompose.p(true)
                } else {
                    recompose.S()
                }
                return unit
            }
        }
    }
}

/*
 * Implements a two-argument function whose branch is fixed at construction by the integer b_3.
 * invoke switches on that value, casts p1 and p2 to the types the branch expects, and returns that
 * branch's result. Branches 0 to 28 cover several kinds of work. Some take a composer-typed first
 * argument and an Int of flags, some forward both arguments to a static helper, and others build
 * keys and strings or combine contexts. Any other value, including negatives, reaches the
 * horizontal offset branch. An argument of the wrong type fails with ClassCastException at its
 * cast, and nothing changes after construction, so one instance always runs the same branch.
 */
package androidx.compose.foundation.lazy.layout

import PModel.GenericTitle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CancellationSignal

import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController

import com.velvovik.internal.content.zg_2
import com.velvovik.internal.mediation.zz
import com.inmobi.media.Bc
import com.inmobi.media.gi_2
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import com.priridex.app.services.ServiceIntents

import app.search.tasks.d5
import app.search.tasks.j3_2

import org.json.JSONObject

class o1_2 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke; set once by a constructor and read at the start of every call.
     */
    @JvmField
    val b_3: Int

    /**
     * The marker byte is ignored and only selector is stored, so two instances with the same
     * selector behave the same whatever marker they were given.
     */
    constructor(marker: Byte, selector: Int) {
        b_3 = selector
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val selector = b_3
        // Read only by the else branch, where a bias of -1 puts the offset at 0 for Ltr.
        val bias = -1.0f
        // Base modifier shared by branches 10, 25 and 26; it is read on every call even when
        // another branch runs.
        val modifier = a2.q_2.b
        return when (selector) {
            // p1 is cast only to check its type and is not used further; an empty map from
            // p1_2.b() yields null, and a non-empty one is returned as is.
            0 -> {
                p1 as x1.m_2
                val map = (p2 as p1_2).b()
                if (map.isEmpty()) null else map
            }

            1 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                val changed = p2 as Int
                val composerImpl = composer as androidx.compose.runtime.w_2
                // Passes the lowest bit of changed and whether its low two bits differ from 2; for
                // example changed 2 gives (0, false) and changed 3 gives (1, true). When P returns
                // false, S() runs and the branch does nothing else.
                if (!composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    composerImpl.S()
                }
                Unit
            }

            2 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                val changed = p2 as Int
                val composerImpl = composer as androidx.compose.runtime.w_2
                // Identical to branch 1: the same flag test, with S() as the only work when it
                // fails.
                if (!composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    composerImpl.S()
                }
                Unit
            }

            // Branches 3 to 9 each pass the CancellationSignal and the Function0 unchanged to one
            // controller's helper and return whatever that helper returns.
            3 -> CredentialProviderBeginSignInController.`$r8$lambda$s7gLnk0tya07XH5YR16e_nLUe5Y`(
                p1 as CancellationSignal,
                p2 as Function0<Unit>
            )

            4 -> CredentialProviderCreatePasswordController.`$r8$lambda$4xsE6_U8LdShzJF3hGdYEfLpzLA`(
                p1 as CancellationSignal,
                p2 as Function0<Unit>
            )

            5 -> CredentialProviderCreatePublicKeyCredentialController.`$r8$lambda$2HjwAtxekOufSUPFX5duZGbr2_s`(
                p1 as CancellationSignal,
                p2 as Function0<Unit>
            )

            6 -> CredentialProviderGetSignInIntentController.`$r8$lambda$2JnOX4lfJWytLDIv3mbXNALxy_g`(
                p1 as CancellationSignal,
                p2 as Function0<Unit>
            )

            7 -> CreateDigitalCredentialController.`$r8$lambda$J1htrB2uNdrJnHrX43CVgGEgs7o`(
                p1 as CancellationSignal,
                p2 as Function0<Unit>
            )

            8 -> CreatePasswordCredentialController.`$r8$lambda$Quqqj6qbZSWGgsJrcTRm9MJ7N5o`(
                p1 as CancellationSignal,
                p2 as Function0<Unit>
            )

            9 -> CreatePublicKeyCredentialController.`$r8$lambda$uNYywg7u0Ju2PbfZaAH3uLb_Bsk`(
                p1 as CancellationSignal,
                p2 as Function0<Unit>
            )

            10 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                val changed = p2 as Int
                val composerImpl = composer as androidx.compose.runtime.w_2
                // Same flag test as branch 1, but a true result draws the icon from c.a_2.z() with
                // the description "Clear", tinted with h2.r_2.b applied to h2.r_2.e and bf.a1_2.l,
                // and sized from the shared modifier with bf.a1_2.g.
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val icon = c.a_2.z()
                    val tint = h2.r_2.b(h2.r_2.e, bf.a1_2.l)
                    i1.h1_2.b(icon, "Clear", i0.x1_2.g(modifier, bf.a1_2.g), tint, composerImpl, 3504, 0)
                } else {
                    composerImpl.S()
                }
                Unit
            }

            11 -> {
                // Builds a key of the form id_contenttype_index; for example id 42, contenttype 1
                // and index 3 give "42_1_3", so the same title at two indices yields two different
                // keys.
                val index = p1 as Int
                val title = p2 as GenericTitle
                "${title.id}_${title.contenttype}_$index"
            }

            12 -> {
                // p1 is only type-checked, and the result comes entirely from c0.v1_2.a().
                p1 as x1.m_2
                (p2 as c0.v1_2).a()
            }

            13 -> {
                // Works as a fold step: an empty accumulator gives just the element's text,
                // otherwise ", " and the element are appended, so folding A and then B from ""
                // yields "A, B".
                val acc = p1 as String
                val element = p2 as ch.f_2
                if (acc.length == 0) element.toString() else "$acc, $element"
            }

            14 -> {
                // Adds the element to the context, keeping the continuation interceptor outermost
                val acc = p1 as ch.h_2
                val element = p2 as ch.f_2
                var result: ch.h_2 = element
                val removed = acc.minusKey(element.getKey())
                val empty = ch.i_2.b
                // If removing the element's key from the accumulator leaves the empty value
                // ch.i_2.b, the element alone is the result.
                if (removed !== empty) {
                    val interceptorKey = ch.d_2.b
                    val interceptor = removed.get(interceptorKey) as ch.e_2?
                    if (interceptor == null) {
                        // With no interceptor in the remainder, the element and the remainder are
                        // combined through ch.b with the element first.
                        result = ch.b(element, removed)
                    } else {
                        // With an interceptor present, it is taken out and passed as the first
                        // argument of ch.b. If nothing else remains the result is
                        // ch.b(interceptor, element); otherwise it is ch.b(interceptor,
                        // ch.b(element, rest)).
                        val rest = removed.minusKey(interceptorKey)
                        result = if (rest === empty) {
                            ch.b(interceptor, result)
                        } else {
                            ch.b(interceptor, ch.b(element, rest))
                        }
                    }
                }
                result
            }

            // Branches 15 to 20 cast both arguments to the types shown, pass them to one static
            // helper each and return its result.
            15 -> zz.zz(p1 as zg_2, p2 as zg_2)

            16 -> Bc.a(p1 as Bundle, p2 as String)

            17 -> gi_2.a(p1 as String, p2 as Map<String, Any>)

            18 -> ServiceIntents.send(p1 as Context, p2 as Intent)

            19 -> ServiceIntents.start(p1 as Context, p2 as Intent)

            20 -> TimeoutConfigurations.a(p1 as JSONObject, p2 as Int)

            21 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                p2 as Int
                // changed is cast but never read, so k_2.L(1) is passed whatever flags the caller
                // supplies.
                gf.a_2.a(composer, androidx.compose.runtime.k_2.L(1))
                Unit
            }

            22 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                val changed = p2 as Int
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    // Branches 22 to 24 share the flag test and draw one icon with no description
                    // or modifier, tinted h2.r_2.e. Branches 22 and 24 use the same c.a_2.x()
                    // icon, and 23 uses fl.b.u().
                    i1.h1_2.b(c.a_2.x(), null, null, h2.r_2.e, composerImpl, 3120, 4)
                } else {
                    composerImpl.S()
                }
                Unit
            }

            23 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                val changed = p2 as Int
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    i1.h1_2.b(fl.b.u(), null, null, h2.r_2.e, composerImpl, 3120, 4)
                } else {
                    composerImpl.S()
                }
                Unit
            }

            24 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                val changed = p2 as Int
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    i1.h1_2.b(c.a_2.x(), null, null, h2.r_2.e, composerImpl, 3120, 4)
                } else {
                    composerImpl.S()
                }
                Unit
            }

            25 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                val changed = p2 as Int
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    // Pads the shared modifier by 18 and 12, then builds a measure policy from
                    // i0.h_2.g(8f) and a2.d_2.l.
                    val paddedModifier = i0.c_2.v(modifier, 18f, 12f)
                    val verticalAlignment = a2.d_2.l
                    val measurePolicy = i0.s1_2.a(i0.h_2.g(8f), verticalAlignment, composerImpl, 54)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = a2.a_2.c(paddedModifier, composerImpl)
                    val factory = a3.h_2.b
                    // Between c0() and p(true), the S field picks k(factory) or m0(). Then the
                    // measure policy, local map, key hash, a3.h_2.h and the materialized modifier
                    // are applied through k_2 in that order, and the text call follows them.
                    composerImpl.c0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.m0()
                    }
                    androidx.compose.runtime.k_2.I(composerImpl, measurePolicy, a3.h_2.f)
                    androidx.compose.runtime.k_2.I(composerImpl, localMap, a3.h_2.e)
                    androidx.compose.runtime.k_2.w(composerImpl, compositeKeyHash, a3.h_2.g)
                    androidx.compose.runtime.k_2.E(composerImpl, a3.h_2.h)
                    androidx.compose.runtime.k_2.I(composerImpl, materialized, a3.h_2.d)
                    // Emits the fixed string with h2.r_2.e and p3.r_2.k. The remaining arguments
                    // are left at zero, null or false, and the trailing Ints are passed as
                    // written.
                    d5.b(
                        "\u062c\u0633\u062a\u062c\u0648 \ud83d\udd0d", null, h2.r_2.e, 0L, p3.r_2.k, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composerImpl, 1573254, 0, 262074
                    )
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
                Unit
            }

            26 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                val changed = p2 as Int
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    // The icon is built only while wf.e_2.g is null and is then stored there, so
                    // every later call that finds the field set reuses the same object without
                    // rebuilding the path.
                    var icon = wf.e_2.g
                    if (icon == null) {
                        // Builds a 24 by 24 icon named Rounded.ArrowBack. The path below is filled
                        // with h2.r_2.b and added to the builder before b() produces the result.
                        val builder = n2.e_2("Rounded.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = n2.g0_2.a
                        val fill = h2.s0_2(h2.r_2.b)
                        val path = hb.c_2(2)
                        path.i(19.0f, 11.0f)
                        path.e(7.83f)
                        path.h(4.88f, -4.88f)
                        path.d(0.39f, -0.39f, 0.39f, -1.03f, 0.0f, -1.42f)
                        path.d(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                        path.h(-6.59f, 6.59f)
                        path.d(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                        path.h(6.59f, 6.59f)
                        path.d(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                        path.d(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                        path.g(7.83f, 13.0f)
                        path.e(19.0f)
                        path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.k(-0.45f, -1.0f, -1.0f, -1.0f)
                        path.b()
                        n2.e_2.a(builder, path.b, 0, fill)
                        icon = builder.b()
                        wf.e_2.g = icon
                    }
                    val tint = h2.r_2.e
                    // Drawn 28 units in size with tint h2.r_2.e and a fixed description string.
                    i1.h1_2.b(
                        icon, "\u0628\u0627\u0632\u06af\u0634\u062a", i0.x1_2.g(modifier, 28f), tint,
                        composerImpl, 3504, 0
                    )
                } else {
                    composerImpl.S()
                }
                Unit
            }

            27 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                val changed = p2 as Int
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    // Branch 27 calls j3_2.a with i0.x1_2.c and hf.q_2.t, using the same flag test
                    // as the other composer branches.
                    j3_2.a(
                        i0.x1_2.c, null, null, null, null, 0, 0L, 0L, null, hf.q_2.t,
                        composerImpl, 805306374, 510
                    )
                } else {
                    composerImpl.S()
                }
                Unit
            }

            28 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                val changed = p2 as Int
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    // Branch 28 calls jf.c_2.a with three false flags and hf.q_2.u.
                    jf.c_2.a(false, false, false, hf.q_2.u, composerImpl, 3072, 7)
                } else {
                    composerImpl.S()
                }
                Unit
            }

            else -> {
                // Horizontal bias alignment: start in LTR, mirrored to the end otherwise
                val size = p1 as Int
                // With bias -1, Ltr gives (1 - 1) * size/2 = 0 and any other direction gives (1 +
                // 1) * size/2 = size, so size 100 maps to 0 or 100. Math.round returns an Int, and
                // an odd size such as 7 still lands on 0 or 7.
                Math.round(
                    (1 + (if ((p2 as x3.m_2) != x3.m_2.Ltr) -1.0f * -1 else bias)) * (size / 2.0f)
                )
            }
        }
    }

    /**
     * Fixes the selector at 21 and ignores the argument.
     */
    constructor(unused: Int) {
        b_3 = 21
    }
}

/*
 * Bundles many small one-argument callbacks into one class. The kind fixed at construction selects
 * which arm of invoke runs, and each arm casts the argument to the type it expects. The arms cover
 * rotation keyframes, hiding a Back view, rewriting a URL, drawing with a widened clip, building
 * keys and range text, and restoring values from saved lists.
 */
package app.search.tasks

import android.view.View
import android.widget.LinearLayout
import com.priridex.app.R
import effects.EffectDirection
import effects.EffectSpec
import app.search.tasks.b3_2
import model.ContentItem
import proxy.ProxyServer

// Single lambda class for multiple switch arms
class SwitchLambda(val kind: Int) : (Any?) -> Any? {

    /**
     * This constructor ignores state and always yields kind 16; the one below likewise ignores
     * owner and yields kind 1.
     */
    constructor(kind: Int, state: k0.q_2) : this(16)

    constructor(owner: b3_2) : this(1)

    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                // Keyframes: a quarter turn every 1500 ms, 6000 ms in total
                val config = obj as a0.u0_2
                config.a = 6000
                // Each quarter turn takes 300 ms and is then held for 1200 ms. For example, the
                // angle goes from 0 to 90 over 0 to 300 ms and holds until 1500 ms. The easing
                // m1.z_2.b is set only on the first keyframe.
                config.a(300, 90.0f).b = m1.z_2.b
                config.a(1500, 90.0f)
                config.a(1800, 180.0f)
                config.a(3000, 180.0f)
                config.a(3300, 270.0f)
                config.a(4500, 270.0f)
                config.a(4800, 360.0f)
                config.a(6000, 360.0f)
                return Unit
            }
            1 -> {
                obj as Boolean
                return Unit
            }
            2 -> {
                val receiver = obj as i3.y_2
                receiver.a(i3.u_2.l, true)
                return Unit
            }
            3 -> {
                val view = obj as View
                val back: LinearLayout? = view.findViewById(R.id.Back)
                back?.visibility = View.GONE
                return Unit
            }
            4 -> {
                val view = obj as View
                val back: LinearLayout? = view.findViewById(R.id.Back)
                back?.visibility = View.GONE
                return Unit
            }
            5 -> {
                obj as Int
                return Unit
            }
            6 -> {
                obj as Int
                // Ends the process with status 0, so the return below is never reached.
                System.exit(0)
                return Unit
            }
            7 -> {
                val element = obj as ch.f_2
                // Returns the element only when it is an ik.y_2; otherwise returns null.
                return element as? ik.y_2
            }
            8 -> {
                val view = obj as View
                view.findViewById<LinearLayout>(R.id.Back).visibility = View.GONE
                return Unit
            }
            9 -> {
                val receiver = obj as i3.y_2
                val level = j1.b.a
                return Unit
            }
            10 -> {
                val receiver = obj as i3.y_2
                return Unit
            }
            11 -> {
                obj as a3.m2_2
                // Arms 11 and 12 check the argument's type and then always throw.
                throw ClassCastException()
            }
            12 -> {
                obj as a3.m2_2
                throw ClassCastException()
            }
            13 -> {
                return obj as ContentItem
            }
            14 -> {
                obj as Int
                return null
            }
            15 -> {
                val list = obj as List<*>
                // Builds a k0.a0_2 from the first two numbers in the list; for example, [3, 7]
                // gives k0.a0_2(3, 7). Arm 20 does the same for l0.w_2.
                return k0.a0_2((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            16 -> {
                obj as androidx.compose.foundation.lazy.layout.u1_2
                return Unit
            }
            17 -> {
                val spec = obj as EffectSpec
                // The key joins the id, a fixed 1.0, the bottom-to-top direction and a fixed 0,
                // with underscores between them.
                return "${spec.id}_1.0_${EffectDirection.BOTTOM_TO_TOP}_0"
            }
            18 -> {
                obj as LinearLayout
                return Unit
            }
            19 -> {
                // Route the site through the local proxy
                val originalUrl = obj as String
                // The local proxy origin is rebuilt from ProxyServer.port on each call.
                return fk.v_2.i0(originalUrl, "http://filimo.com", "http://127.0.0.1:" + ProxyServer.port)
            }
            20 -> {
                val list = obj as List<*>
                return l0.w_2((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            21 -> {
                obj as Int
                val defaults = l0.y_2.a
                return zg.u_2.b
            }
            22 -> {
                obj as Int
                val defaults = l0.y_2.a
                return -1
            }
            23 -> {
                // Draws the content with the clip widened to the whole plane
                val scope = obj as a3.o0_2
                val context = scope.b.c
                // The value from n is handed back in finally, so the widened clip is undone even
                // when scope.a throws.
                val savedSize = context.n()
                context.l().q()
                try {
                    ((context.c as ie.y_2).c as a3.n).l().b(-3.4028235E38f, 0.0f, Float.MAX_VALUE, Float.MAX_VALUE, 1)
                    scope.a()
                } finally {
                    androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.i_2.u(context, savedSize)
                }
                return Unit
            }
            24 -> {
                val value = obj as Float
                val animatable = a0.d_2(value, a0.e_2.j, null, 12)
                return l1.r_2(animatable)
            }
            25 -> {
                val annotation = obj as l3.b
                // True for every annotation except an l3.t_2.
                return annotation !is l3.t_2
            }
            26 -> {
                val range = obj as l3.q_2
                // The text starts with "[", then b and a comma; v6.t_2.g receives c and the
                // closing ')'. For example, b = 2 and c = 5 would give [2, 5).
                return v6.t_2.g(StringBuilder("[").append(range.b).append(", "), range.c, ')')
            }
            27 -> {
                // Restores four optional styles; false or null means absent
                val list = obj as List<Any?>
                // restore is the restoring function of the saver at l3.d0_2.h. It is applied only
                // to entries that are present.
                val restore = l3.d0_2.h.d as (Any?) -> Any?
                val first = list[0]
                // For example, [styleA, false, null, styleB] restores only the first and last
                // entries.
                val style1 = if (first == false || first == null) null else restore(first) as l3.g0_2
                val second = list[1]
                val style2 = if (second == false || second == null) null else restore(second) as l3.g0_2
                val third = list[2]
                val style3 = if (third == false || third == null) null else restore(third) as l3.g0_2
                val fourth = list[3]
                val style4 = if (fourth == false || fourth == null) null else restore(fourth) as l3.g0_2
                return l3.m0_2(style1, style2, style3, style4)
            }
            28 -> {
                val list = obj as List<Any?>
                val second = list[1]
                val saver = l3.d0_2.a
                val restored = if (second == false || second == null) null
                    else (saver.d as (Any?) -> Any?).invoke(second) as List<*>?
                val text = list[0] as String?
                return l3.g_2(restored, text!!)
            }
            else -> {
                // Any kind without an arm, negative ones included, wraps the Int argument in
                // w3.l_2.
                val value = obj as Int
                return w3.l_2(value)
            }
        }
    }
}

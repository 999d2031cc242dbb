// Library arms of the R8-merged app.bridge.CompositeHandler, moved here whole (lines as they
// were): WebView message listener, appcompat menu/panel callbacks, NestedScrollView fling,
// ContentInfoCompat, kotlin-reflect supertypes, Room migrations, ViewPager2 accessibility action,
// Compose fling/state and the Retrofit call-adapter parts. They call obfuscated library internals
// that no served library exposes; README keeps this file out of the build.
package app.bridge

import app.download.f0_2
import app.download.l2_2
import app.download.u_2
import android.content.ClipData
import android.graphics.Region
import android.net.Uri
import android.os.SystemClock
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.m0_2
import androidx.appcompat.app.w0_2
import androidx.appcompat.view.menu.n
import androidx.appcompat.view.menu.y_2
import androidx.appcompat.widget.q2_2
import androidx.compose.runtime.z_2
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.b0_2
import androidx.leanback.widget.l0_2
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2
import app.bridge.o_2
import app.anim.j2_2
import e5.d1
import e5.e1
import gm.p0_2
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Objects
import java.util.Optional
import java.util.TreeMap
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import lk.h1_2
import okhttp3.ResponseBody
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import tj.v_2
class CompositeHandler : WebMessageListenerBoundaryInterface,
    u_2,
    y_2,
    androidx.appcompat.view.menu.l_2,
    q2_2,
    androidx.core.view.g_2,
    androidx.core.view.j_2,
    l0_2,
    t4.q_2,
    ck.a_2<Any?>,
    com.ismaeldivita.chipnavigation.b,
    f0.b,
    gm.h_2<adProfile>,
    g9.b,
    gm.g_2<Any?, Any?>,
    gm.k_2<ResponseBody, Optional<Any>>,
    Callback {
    /**
     * Collects the class descriptors of each supertype, replacing each one by its mapped form when
     * the mapper returns one and keeping it as is otherwise; non-class supertypes are dropped.
     */
    override fun a(current: Any?): Iterable<Any?> {
        val mapper = target as ci.p_2
        val supertypes = (current as di.e_2).J().c()
        val list = ArrayList<Any?>()
        for (supertype in supertypes as Iterable<v_2>) {
            val descriptor = supertype.s0().b()
            val original = descriptor?.a()
            val classDescriptor = if (original is di.e_2) original else null
            var mapped: di.e_2? = null
            if (classDescriptor != null) {
                mapped = mapper.f(classDescriptor)
                if (mapped == null) {
                    mapped = classDescriptor
                }
            }
            if (mapped != null) {
                list.add(mapped)
            }
        }
        return list
    }

    override fun b(): Int = (target as ContentInfo).source

    override fun c(): Int = (target as ContentInfo).flags

    override fun convert(value: ResponseBody): Optional<Any> =
        Optional.ofNullable((target as gm.k_2<ResponseBody, Any>).convert(value))

    /**
     * Only the result code reaches the receiver; the throwable carried with codes 6 to 8 is not
     * forwarded.
     */
    override fun d(resultCode: Int, data: Any?) {
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            val throwable = data as Throwable
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun e(call: gm.y_2<Any?>): Any {
        val future = gm.i_2(call)
        call.b(kb.d_2(future, 25))
        return future
    }

    override fun f(): ContentInfo = target as ContentInfo

    override fun g(): ClipData = (target as ContentInfo).clip

    override fun get(index: Int): f0_2 = target as f0_2

    override fun getSupportedFeatures(): Array<String> =
        arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    override fun h(menu: n, item: MenuItem) {
        (target as androidx.appcompat.view.menu.h_2).g.removeCallbacksAndMessages(menu)
    }

    override fun i(): Float = -(target as NestedScrollView).verticalScrollFactorCompat

    /**
     * Clears all pending callbacks, then schedules a delayed action 200 ms later for the info
     * after the one owning this menu, or null if it is the last one.
     */
    override fun j(menu: n, item: androidx.appcompat.view.menu.p_2) {
        val popup = target as androidx.appcompat.view.menu.h_2
        val handler = popup.g
        handler.removeCallbacksAndMessages(null)
        val infos = popup.i
        var index = -1
        for (k in 0 until infos.size) {
            if (menu === (infos[k] as androidx.appcompat.view.menu.g_2).b) {
                index = k
                break
            }
        }
        // A menu not found among the infos schedules nothing.
        if (index == -1) {
            return
        }
        val nextIndex = index + 1
        val nextInfo = if (nextIndex < infos.size) infos[nextIndex] as androidx.appcompat.view.menu.g_2 else null
        handler.postAtTime(
            androidx.appcompat.view.menu.f_2(this, nextInfo, item, menu),
            menu,
            SystemClock.uptimeMillis() + 200L
        )
    }

    /**
     * Returning true reports the event as handled even when no window callback is set.
     */
    override fun k(menu: n): Boolean {
        val callback = (target as m0_2).m_3.callback
        callback?.onMenuOpened(108, menu)
        return true
    }

    override fun l(): Type = target as Type

    override fun m(
        scope: j2_2,
        initialValue: Float,
        velocity: Float,
        onFrame: (Any?) -> Unit,
        continuation: f0.f_2
    ): Any? {
        val result = f0.k_2.a(
            scope, initialValue,
            a0.e_2.b(0.0f, velocity, 28),
            target as a0.y_2, onFrame, continuation
        )
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return result as f0.a_2
    }

    /**
     * A zero velocity starts no fling; any running scroll animation is stopped before a new fling
     * begins.
     */
    override fun n(velocity: Float): Boolean {
        if (velocity == 0.0f) {
            return false
        }
        o()
        (target as NestedScrollView).e(velocity.toInt())
        return true
    }

    override fun o() {
        (target as NestedScrollView).e.abortAnimation()
    }

    override fun onCloseMenu(menu: n, allMenusAreClosing: Boolean) {
        (target as m0_2).p(menu)
    }

    override fun onMenuItemSelected(menu: n, item: MenuItem): Boolean = false

    /**
     * 108 is the feature id passed to the window callback; an open overflow menu closes the panel
     * instead of opening it.
     */
    override fun onMenuModeChange(menu: n) {
        val bar = target as w0_2
        val callback = bar.b
        if (bar.a.a.isOverflowMenuShowing) {
            callback.onPanelClosed(108, menu)
            return
        }
        if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    override fun onPostMessage(
        webView: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        reply: InvocationHandler
    ) {
        // Each boundary port is wrapped so the listener receives its own port objects in the same
        // order.
        val boundaryMessage = fl.b.e(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = boundaryMessage.ports
        val portWrappers = arrayOfNulls<kb.d_2>(ports.size)
        for (index in ports.indices) {
            val port = kb.d_2(16, '\u0000')
            port.c = fl.b.e(WebMessagePortBoundaryInterface::class.java, ports[index]) as WebMessagePortBoundaryInterface
            portWrappers[index] = port
        }

        val parsedMessage: ca.d_2?
        if (o_2.d.b()) {
            val payload = fl.b.e(
                WebMessagePayloadBoundaryInterface::class.java,
                boundaryMessage.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            val type = payload.type
            parsedMessage = if (type != 0) {
                if (type != 1) null else ca.d_2(payload.asArrayBuffer)
            } else {
                ca.d_2(payload.asString)
            }
        } else {
            parsedMessage = ca.d_2(boundaryMessage.data)
        }
        if (parsedMessage != null) {
            val replyProxy: IsomorphicObjectBoundaryInterface =
                fl.b.e(JsReplyProxyBoundaryInterface::class.java, reply) as JsReplyProxyBoundaryInterface
            val peer = replyProxy.getOrCreatePeer(androidx.work.impl.utils.c_2(replyProxy, 6)) as da.g_2
            (target as ca.f_2).onPostMessage(webView, parsedMessage, sourceOrigin, isMainFrame, peer)
        }
    }

    /**
     * Migrations are indexed by start version, then by end version in a sorted map; a second
     * migration with the same pair replaces the first.
     */
    fun addMigration(migration: k9.b) {
        val startVersion = migration.startVersion
        val endVersion = migration.endVersion
        val migrations = target as LinkedHashMap<Int, TreeMap<Int, k9.b>>
        var versions = migrations[startVersion]
        if (versions == null) {
            versions = TreeMap()
            migrations[startVersion] = versions
        }
        if (versions.containsKey(endVersion)) {
            Objects.toString(versions[endVersion])
            migration.toString()
        }
        versions[endVersion] = migration
    }

    override fun perform(view: View, arguments: t4.i_2?): Boolean {
        val pager = view as ViewPager2
        val holder = target as l2_2
        // Moves the paired pager one page back from the current item, and only when that pager has
        // its flag s set.
        val index = pager.currentItem - 1
        val targetPager = holder.f as ViewPager2
        if (targetPager.s) {
            targetPager.b(index, true)
        }
        return true
    }

    /**
     * The proxy implements java.util.function.Predicate through the given class loader, so that
     * interface must be loadable there.
     */
    fun createProxy(clazz: uh.d_2<*>, predicate: (Any?) -> Boolean): Any {
        val handler = fa.d_2(clazz, predicate)
        val loader = target as ClassLoader
        val interfaces = arrayOf<Class<*>>(loader.loadClass("java.util.function.Predicate"))
        return Proxy.newProxyInstance(loader, interfaces, handler)
    }

    fun refresh() {
        (target as z_2).javaClass
    }

    fun getState(): d1 {
        return (target as h1_2<*>).value as d1
    }

    /**
     * Compare-and-set loop: a new state replaces the current one only when the current is e5.w0_2,
     * e1.b, or an e5.d_2 with a smaller a; for e5.l0_2 or a d_2 with equal or larger a, the
     * current state is written back unchanged. Any other state type throws.
     */
    fun setState(newState: d1) {
        val flow = target as h1_2<d1>
        var current: d1
        var next: d1
        do {
            current = flow.value
            next = current
            if (next !is e5.w0_2 && next != e1.b) {
                if (next !is e5.d_2) {
                    if (next !is e5.l0_2) {
                        throw b0_2(0)
                    }
                    continue
                }
                if (newState.a <= next.a) {
                    continue
                }
            }
            next = newState
        } while (!flow.i(current, next))
    }

    override fun toString(): String {
        return when (this.kind) {
            8 -> "ContentInfoCompat{" + (this.target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    /**
     * Builds one segment per gap between consecutive values; each segment holds one arc per
     * coordinate pair, so for 4 floats in a rect there are 2 arcs.
     */
    constructor(rawStops: IntArray, values: FloatArray, rects: Array<FloatArray>) {
        this.kind = 1
        val count = values.size - 1
        val arcs = arrayOfNulls<Array<a0.v_2?>>(count)
        var lastMode = 1
        var mode = 1
        for (index in 0 until count) {
            when (rawStops[index]) {
                0 -> mode = 3
                1 -> {
                    lastMode = 1
                    mode = lastMode
                }
                2 -> {
                    lastMode = 2
                    mode = lastMode
                }
                // Stop kind 3 alternates between modes 1 and 2 on each use, starting with 2 after
                // the initial 1.
                3 -> {
                    lastMode = if (lastMode != 1) 1 else 2
                    mode = lastMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val start = rects[index]
            val end = rects[index + 1]
            val startTime = values[index]
            val endTime = values[index + 1]
            // An odd-length rect rounds up, so 5 floats give 3 arcs and the last one reads past
            // the array.
            val size = start.size / 2 + start.size % 2
            val segment = arrayOfNulls<a0.v_2>(size)
            for (k in 0 until size) {
                val offset = k * 2
                segment[k] = a0.v_2(
                    mode, startTime, endTime,
                    start[offset], start[offset + 1], end[offset], end[offset + 1]
                )
            }
            arcs[index] = segment
        }
        target = arcs
    }

    constructor(list: ArrayList<*>) {
        this.kind = 3
        this.target = Collections.unmodifiableList(list)
    }

    constructor(info: ContentInfo) {
        this.kind = 8
        target = info
    }

    /**
     * The kind fixes the initial target's type; kinds not listed get an empty insertion-ordered
     * map.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            14 -> HashSet<Any?>()
            19 -> lk.w0_2.c(e1.b)
            27 -> null
            29 -> Region()
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

/*
 * Bundles several unrelated roles in one class whose five untyped slots, host and first through
 * fourth, take a different meaning under each constructor. Every method casts those slots to the
 * types its role expects, so a method only works on an instance built by the matching constructor;
 * on any other instance it fails with ClassCastException. The Layout constructor precomputes
 * paragraph end offsets, which the bidi, paragraph lookup and caret-position methods share, and
 * caches one Bidi per paragraph as it is first needed. The no-argument constructor sets up a lock,
 * a packed counter and two swappable awaiter lists for the awaiter methods. The lifecycle-owner
 * constructor sets up a watched-entry cache that the prefetch path fills and trims to 200 entries.
 */
package app.state

import PModel.Ctype
import PModel.FileV2
import PModel.OAuth
import PModel.PlayerCarry
import PModel.ids
import app.download.LoadingDialog
import app.download.WatchedPrefetch
import a3.k0_2
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.Layout
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.u0_2
import androidx.appcompat.widget.x3_2
import androidx.compose.runtime.d1
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import b3.t1_2
import com.google.android.material.button.MaterialButton
import com.inmobi.media.ur
import com.priridex.app.Classess.Database.Watched
import com.squareup.wire.a0_2
import com.squareup.wire.e0_2
import com.squareup.wire.n
import com.squareup.wire.v_2
import dl.i_2
import dl.l_2
import app.anim.a2_2
import ei.b
import app.store.WatchedRepository
import gm.h_2
import app.ui.callbacks.PlayerSettingsCallback
import hj.f_2
import app.search.tasks.v0_2
import app.search.tasks.y2_2
import java.text.Bidi
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import app.ui.adapters.FileItem
import app.ui.adapters.IndexRange
import app.ui.adapters.PrefetchRequest
import app.ui.adapters.WatchedEntry
import l3.r_2
import l3.s_2
import l3.t_2
import lk.h1_2
import nh.k_2
import th.g_2
import uh.d_2
import vi.m_2
import x.f0_2
import yg.b0_2
import yg.j_2
import zg.p_2
import zg.q_2
import zg.u_2
import zg.z_2

/**
 * Implements four interfaces at once, and each override reads the slots of one role. Calling an
 * override on an instance built for another role fails at the cast.
 */
class SubtitleDialog : h_2<Ctype>, s_2, wa.h_2, m_2 {
    /**
     * Every constructor assigns it exactly once. Depending on the constructor it is the lock
     * object, the Layout, the lifecycle owner, the value map, the delegate or a view.
     */
    @JvmField
    val host: Any?

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null

    @JvmField
    var first: Any? = null

    constructor(host: Any?, first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.host = host
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Overrides of this kind forward to host as an x3_2. The constructor taking outer, target, key
     * and values makes host the same object as first.
     */
    override fun A(e_: cj.e_2): vi.n = (host as x3_2).A(e_)

    /**
     * Failure callback. A null host skips the dismiss, but first must be the l5.l_2 that shows the
     * fixed message at ERROR level.
     */
    override fun T(call: gm.e_2<Ctype>, t: Throwable) {
        val loading = host as LoadingDialog?
        loading?.dismissIfShowing()
        l5.l_2.f(
            first as l5.l_2, le.n.ERROR,
            "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0633\u0631\u0648\u0631 .."
        )
    }

    /**
     * In the paragraph-building role, fourth holds the r_2 records made at the end of that
     * constructor. Returns true at the first record whose a_5 reports true, and false when none
     * does or the list is empty.
     */
    override fun a(): Boolean {
        val objectStages = fourth as ArrayList<*>
        val size = objectStages.size
        for (i in 0 until size) {
            if ((objectStages[i] as r_2).a_5.a()) {
                return true
            }
        }
        return false
    }

    /**
     * Reads whatever value second currently holds; it must be a Number, and it is widened or
     * narrowed to Float.
     */
    override fun b(): Float {
        return ((second as yg.i_2<*>).value as Number).toFloat()
    }

    /**
     * Runs the outer object's c first, then stores in target's map d, under key, an hj.a_2 built
     * from p_2.l0 of values. An existing entry for that key is replaced.
     */
    override fun c() {
        (first as x3_2).c()
        val d2 = second as x3_2
        val e1 = third as cj.e_2
        val a_ = hj.a_2(p_2.l0(fourth as ArrayList<*>) as b?)
        (d2.d as HashMap<Any?, Any?>)[e1] = a_
    }

    override fun d(): Float {
        return ((third as yg.i_2<*>).value as Number).toFloat()
    }

    override fun f(e_: cj.e_2, f_: f_2) {
        (host as x3_2).f(e_, f_)
    }

    override fun g(b1: cj.b, e_: cj.e_2): m_2 = (host as x3_2).g(b1, e_)

    fun addTransition(transitionHandler: na.f_2<*>, transition: d_2<*>) {
        (third as ArrayList<Any?>).add(ur(6, transitionHandler, transition))
    }

    fun addSlotTransition(handle: qa.a_2<*, *>, id: d_2<*>) {
        (first as ArrayList<Any?>).add(yg.l_2(handle, id))
    }

    /**
     * Registers an awaiter under the lock in host. If a failure is already stored in first, the
     * awaiter receives it at once and the constant handle is returned. Otherwise the packed
     * counter in second is bumped, and the awaiter joins the list in third. The caller whose bump
     * made the count 1 then runs onFirstAwaiter outside the lock.
     */
    fun addAwaiter(awaiter: u1.b, onFirstAwaiter: nh.a_2<*>?): androidx.compose.runtime.i_2 {
        // Starts at -1 and is set to the counter's generation only after a successful bump; it is
        // passed into the returned handle.
        val transitionRunning = kotlin.jvm.internal.a0_2()
        transitionRunning.b = -1
        var isFirst = false
        // The no-argument constructor makes host a fresh Any used only as this lock. It also makes
        // second the counter and third and fourth the two awaiter lists.
        synchronized(host!!) {
            val thrown = first as Throwable?
            if (thrown != null) {
                awaiter.b(thrown)
                return androidx.compose.runtime.h_2.c
            }
            // The low 27 bits count the awaiters, the bits above hold the generation.
            val state = second as u1.a_2
            var current: Int
            var next: Int
            do {
                current = state.get()
                next = current + 1
            } while (!state.compareAndSet(current, next))
            // Example: state 0 gives next 1, so the count is 1, isFirst is true and the generation
            // is 0. State (3 shl 27) + 2 gives count 3 and generation 3.
            isFirst = (0x7ffffff and next) == 1
            transitionRunning.b = (next ushr 27) and 0xf
            (third as f0_2<Any?>).a(awaiter)
        }
        // Only the first awaiter since the last reset triggers the callback. Later callers skip it
        // even while it is still running.
        if (isFirst && onFirstAwaiter != null) {
            try {
                onFirstAwaiter.invoke()
            } catch (t: Throwable) {
                // A throw is stored only if no failure is stored yet. Every awaiter waiting at
                // that moment gets it and the list is cleared. From then on new calls fail
                // immediately through the check at the top.
                synchronized(host) {
                    if (first as Throwable? == null) {
                        first = t
                        val awaiters = third as f0_2<Any?>
                        val held = awaiters.a
                        val count = awaiters.b
                        for (i in 0 until count) {
                            (held[i] as u1.b).b(t)
                        }
                        (third as f0_2<Any?>).d()
                        val state = second as u1.a_2
                        var current: Int
                        // Keeps only the generation plus one, wrapped to four bits, with the count
                        // zeroed. For example, generation 15 becomes 0, and generation 2 with
                        // count 5 becomes generation 3 with count 0.
                        do {
                            current = state.get()
                        } while (!state.compareAndSet(current, ((((current ushr 27) and 0xf) + 1) and 0xf) shl 27))
                    }
                }
            }
        }
        return androidx.media3.session.legacy.p_2(androidx.compose.runtime.r_2(awaiter, 15, this, transitionRunning))
    }

    /**
     * Takes a paragraph index and returns its Bidi, or null when the paragraph needs no
     * reordering. The result, null included, is cached in second, and the flags in third mark it
     * as computed, so each paragraph is analysed at most once. The index must be below the
     * paragraph count.
     */
    fun paragraphBidi(vector: Int): Bidi? {
        val layout = host as Layout
        val paragraphEnds = first as ArrayList<*>
        val bidis = second as ArrayList<Bidi?>
        val computed = third as BooleanArray
        if (computed[vector]) {
            return bidis[vector]
        }
        // Paragraph k spans from the end of paragraph k-1 (0 for the first) to its own stored end.
        // For example, ends [6, 12] make paragraph 1 the range 6 until 12, length 6.
        val start = if (vector == 0) 0 else (paragraphEnds[vector - 1] as Number).toInt()
        val end = (paragraphEnds[vector] as Number).toInt()
        val length = end - start
        val buffer = fourth as CharArray?
        var chars: CharArray? = if (buffer == null || buffer.size < length) CharArray(length) else buffer
        TextUtils.getChars(layout.text, start, end, chars, 0)
        var bidi: Bidi?
        if (Bidi.requiresBidi(chars, 0, length)) {
            // Direction of the layout line holding the paragraph start. -1 means right-to-left and
            // selects Bidi flag 1; anything else selects 0, left-to-right.
            val flags = if (layout.getParagraphDirection(layout.getLineForOffset(paragraphStart(vector))) == -1) 1 else 0
            bidi = Bidi(chars, 0, null, 0, length, flags)
            // One run means the whole paragraph has one direction, which is treated the same as
            // needing no bidi.
            if (bidi.runCount == 1) {
                bidi = null
            }
        } else {
            bidi = null
        }
        bidis[vector] = bidi
        computed[vector] = true
        if (bidi != null) {
            // The Bidi holds on to the text, so the shared buffer is not reused for it.
            val current = fourth as CharArray?
            chars = if (chars === current) null else current
        }
        // With no Bidi kept, the array just used, possibly a larger new one, becomes the scratch
        // for the next call. With a Bidi kept, the old scratch survives only if it was a different
        // array, otherwise the slot is cleared.
        fourth = chars
        return bidi
    }

    override fun m(e_: cj.e_2, o: Any?) {
        (host as x3_2).m(e_, o)
    }

    override fun n(e_: cj.e_2, b1: cj.b, e_1: cj.e_2) {
        (host as x3_2).n(e_, b1, e_1)
    }

    /**
     * Does nothing at 200 entries or fewer. Any exception during the pass is swallowed, so the
     * cache may be left partly trimmed.
     */
    fun trimCache() {
        val cache = first as ConcurrentHashMap<Long, WatchedEntry>
        if (cache.size > 200) {
            val size = cache.size
            try {
                val excess = size - 200
                val entries: Iterable<Map.Entry<Long, WatchedEntry>> = cache.entries
                val pairs = ArrayList<yg.l_2<*, *>>(q_2.w(entries, 10))
                for (entry in entries) {
                    pairs.add(yg.l_2(entry.key, entry.value.b))
                }
                // Sorts (id, entry.b) pairs with the comparator unnamed.d_2(13) and removes the
                // ids of the first excess pairs. For example, 215 entries remove 15 of them.
                for (pair in p_2.r0(p_2.q0(pairs, unnamed.d_2(13)), excess) as List<yg.l_2<*, *>>) {
                    cache.remove((pair.a as Number).toLong())
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Each of the three completion callbacks reads its key from a different slot: host here, first
     * on error and second on success.
     */
    override fun onCancel() {
        val key = host as String
        pf.i_2.b.remove(key)
    }

    override fun onError() {
        val key = first as String
        pf.i_2.b.remove(key)
    }

    /**
     * Success also passes the key to pf.i_2.a.a before dropping it from pf.i_2.b. It then posts a
     * runnable built from fourth onto the Handler in third.
     */
    override fun onSuccess() {
        val key = second as String
        pf.i_2.a.a(key)
        pf.i_2.b.remove(key)
        (third as Handler).post(u0_2(fourth as d1, 10))
    }

    /**
     * Hands every pending awaiter to onAwaiter under the lock. It also resets the count to zero
     * and advances the generation, so the next addAwaiter call is again treated as the first.
     */
    fun flushAwaiters(onAwaiter: k_2<Any?, *>) {
        synchronized(host!!) {
            val pendingTransitionsRef = third as f0_2<Any?>
            // Swapping sends new awaiters into the spare list while the old ones are walked. The
            // walked list is cleared afterwards and becomes the spare for the next flush.
            third = fourth as f0_2<Any?>
            fourth = pendingTransitionsRef
            val state = second as u1.a_2
            var current: Int
            do {
                current = state.get()
            } while (!state.compareAndSet(current, ((((current ushr 27) and 0xf) + 1) and 0xf) shl 27))
            val count = pendingTransitionsRef.b
            for (i in 0 until count) {
                onAwaiter.invoke(pendingTransitionsRef.f(i))
            }
            pendingTransitionsRef.d()
        }
    }

    /**
     * The second parameter picks getPrimaryHorizontal when true and getSecondaryHorizontal when
     * false; getHorizontal passes its primary flag here.
     */
    fun horizontalPosition(
        offset: Int,
        upstream: Boolean
    ): Float {
        val layout = host as Layout
        val lineForOffset = layout.getLineForOffset(offset)
        val lineEnd = layout.getLineEnd(lineForOffset)
        // Clamps offsets past their line's end to that end. For example, offset 15 on a line
        // ending at 12 is measured at 12.
        val i = if (offset > lineEnd) lineEnd else offset
        if (upstream) {
            return layout.getPrimaryHorizontal(i)
        }
        return layout.getSecondaryHorizontal(i)
    }

    /**
     * Horizontal caret position for an offset. Interior offsets, text start and end, and
     * non-upstream queries use the layout directly. At a line start or end, it reorders the line's
     * bidi runs visually and returns the line edge or the neighbouring run's edge that the chosen
     * direction points to.
     */
    fun getHorizontal(offset: Int, primary: Boolean, upstream: Boolean): Float {
        val layout = host as Layout
        if (!upstream) return horizontalPosition(offset, primary)
        val lineForOffset = m3.g_2.d(layout, offset, upstream)
        val lineStart = layout.getLineStart(lineForOffset)
        val lineEnd = layout.getLineEnd(lineForOffset)
        // Only offsets exactly at a line's start or end need the bidi handling below.
        if (offset != lineStart && offset != lineEnd) {
            return horizontalPosition(offset, primary)
        }
        // Offset 0 and the text length also fall back to the plain layout position.
        if (offset != 0 && offset != layout.text.length) {
            val vector = paragraphForOffset(offset, upstream)
            val paragraphDirection = layout.getParagraphDirection(layout.getLineForOffset(paragraphStart(vector))) == -1
            // The line end drops trailing whitespace so the line bidi covers only visible text.
            // Both bounds are made paragraph-relative for createLineBidi.
            val end = lastNonWhitespace(lineEnd, lineStart)
            val paragraphStartOffset = paragraphStart(vector)
            val start = lineStart - paragraphStartOffset
            val lineEndInParagraph = end - paragraphStartOffset
            val bidi = paragraphBidi(vector)
            val bidi2 = bidi?.createLineBidi(start, lineEndInParagraph)
            if (bidi2 != null && bidi2.runCount != 1) {
                val runCount = bidi2.runCount
                val runs = arrayOfNulls<m3.d_2>(runCount)
                for (i in 0 until runCount) {
                    // Run bounds are shifted back to text offsets by adding lineStart; an odd
                    // level marks a right-to-left run.
                    runs[i] = m3.d_2(bidi2.getRunStart(i) + lineStart, bidi2.getRunLimit(i) + lineStart, bidi2.getRunLevel(i) % 2 == 1)
                }
                val runCount2 = bidi2.runCount
                val bs = ByteArray(runCount2)
                for (i in 0 until runCount2) {
                    bs[i] = bidi2.getRunLevel(i).toByte()
                }
                // After reordering, runs is in visual order, so index 0 is the leftmost run and
                // runCount-1 the rightmost.
                Bidi.reorderVisually(bs, 0, runs, 0, runCount)
                if (offset == lineStart) {
                    var i = 0
                    while (true) {
                        if (i >= runCount) {
                            i = -1
                            break
                        }
                        if (runs[i]!!.a_5 == offset) {
                            break
                        }
                        i++
                    }
                    val run = runs[i]!!
                    // Opposite of the paragraph direction when primary is requested or the run
                    // matches the paragraph direction, and the paragraph direction otherwise. True
                    // steps to the left edge or left neighbour, false to the right.
                    val nextRun = if (primary || paragraphDirection == run.c) !paragraphDirection else paragraphDirection
                    if (i == 0 && nextRun) {
                        return layout.getLineLeft(lineForOffset)
                    }
                    if (i == runCount - 1 && !nextRun) {
                        return layout.getLineRight(lineForOffset)
                    }
                    if (nextRun) {
                        return layout.getPrimaryHorizontal(runs[i - 1]!!.a_5)
                    }
                    return layout.getPrimaryHorizontal(runs[i + 1]!!.a_5)
                }
                // At a line end, offsets inside trailing whitespace map back to the last visible
                // character so they can match a run limit b.
                var i3 = offset
                if (offset > end) {
                    i3 = lastNonWhitespace(offset, lineStart)
                }
                var i = 0
                while (true) {
                    if (i >= runCount) {
                        i = -1
                        break
                    }
                    if (runs[i]!!.b == i3) {
                        break
                    }
                    i++
                }
                val run = runs[i]!!
                // Unlike the line-start case, this is opposite to the paragraph direction only
                // when secondary is requested and the run's direction differs from the
                // paragraph's.
                val nextOffset = if (!primary && paragraphDirection != run.c) !paragraphDirection else paragraphDirection
                if (i == 0 && nextOffset) {
                    return layout.getLineLeft(lineForOffset)
                }
                if (i == runCount - 1 && !nextOffset) {
                    return layout.getLineRight(lineForOffset)
                }
                if (nextOffset) {
                    return layout.getPrimaryHorizontal(runs[i - 1]!!.b)
                }
                return layout.getPrimaryHorizontal(runs[i + 1]!!.b)
            }
            // Without multiple line runs, the direction of the line's first character stands in
            // for the single run. A line start picks the left edge when nextRtl is true, and a
            // line end when it is false.
            val rtlCharAt = layout.isRtlCharAt(lineStart)
            val nextRtl = if (primary || paragraphDirection == rtlCharAt) !paragraphDirection else paragraphDirection
            if (if (offset == lineStart) nextRtl else !nextRtl) {
                return layout.getLineLeft(lineForOffset)
            }
            return layout.getLineRight(lineForOffset)
        }
        return horizontalPosition(offset, primary)
    }

    /**
     * Maps an offset to a paragraph index by searching the stored ends. A negative result r
     * becomes -(r+1), and an exact hit moves to the next paragraph because an end starts the
     * following one. For example, with ends [6, 12], offset 6 hits index 0 and gives paragraph 1,
     * but with upstream it gives 0.
     */
    fun paragraphForOffset(
        offset: Int,
        upstream: Boolean
    ): Int {
        val offsets = first as ArrayList<*>
        var vector = ve.a_2.e(offsets, offset)
        if (vector < 0) {
            vector = -(vector + 1)
        } else {
            vector++
        }
        if (upstream && vector > 0) {
            val previous = vector - 1
            if (offset == (offsets[previous] as Number).toInt()) {
                return previous
            }
        }
        return vector
    }

    /**
     * The argument is a paragraph index, not a text offset. Index 0 starts at 0, and index k
     * starts at the end of paragraph k-1.
     */
    fun paragraphStart(offset: Int): Int {
        if (offset == 0) {
            return 0
        }
        return ((first as ArrayList<*>)[offset - 1] as Number).toInt()
    }

    /**
     * Response callback. It closes the loading dialog and rejects an unsuccessful response or an
     * empty item list with fixed messages. Otherwise it opens a selection dialog whose callback
     * a2_2 carries the items, loading dialog, OAuth in third, first and the callback in fourth.
     */
    override fun u(call: gm.e_2<Ctype>, response: gm.p0_2<Ctype>) {
        val c1 = first as l5.l_2
        val layout = host as LoadingDialog?
        layout?.K()
        if (!response.a.r) {
            l5.l_2.f(
                c1, le.n.ERROR,
                "\u0633\u0631\u0648\u0631 \u0645\u0648\u0641\u0642 \u0628\u0647 \u067e\u0631\u062f\u0627\u0632\u0634 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0646\u0634\u062f .."
            )
            return
        }
        val b1 = response.b as Ctype?
        val items: List<ids>? = b1?.items
        // A null body or a null items list falls back to u_2.b before the emptiness check.
        val list = items ?: u_2.b
        if (list.isEmpty()) {
            l5.l_2.f(
                c1, le.n.ERROR,
                "\u0647\u06cc\u0686 \u06af\u0632\u06cc\u0646\u0647\u200c\u0627\u06cc \u0628\u0631\u0627\u06cc \u0646\u0648\u0639 \u0645\u062d\u062a\u0648\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f."
            )
            return
        }
        val d_ = le.d_2()
        val g_ = el.g_2(6)
        val b32 = host as LoadingDialog?
        val e1 = third as OAuth?
        val f = fourth as k_2<*, *>
        le.d_2.c(
            d_,
            "\u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0648\u0639 \u0645\u062d\u0648\u0627\u06cc \u0646\u0645\u0627\u06cc\u0634\u06cc",
            "\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc \u0644\u0637\u0641\u0627 \u0628\u0631 \u0627\u0633\u0627\u0633 \u0641\u0631\u0647\u0646\u06af \u060c \u0633\u0628\u06a9 \u0632\u0646\u062f\u06af\u06cc \u0648 \u0633\u0646 \u062e\u0648\u062f \u0645\u062d\u062a\u0648\u0627\u06cc \u0646\u0645\u0627\u06cc\u0634\u06cc \u0645\u0646\u0627\u0633\u0628 \u062e\u0648\u062f \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0641\u0631\u0645\u0627\u06cc\u06cc\u062f",
            0, false, false, 0.0f, g_, null, a2_2(list, b32, e1, c1, f, 1), 188
        )
        // Shown through second's s() under the tag FancyDialog.
        d_.d((second as je.a_2).s(), "FancyDialog")
    }

    // Steps back over trailing whitespace and returns the end of the visible text.
    fun lastNonWhitespace(end: Int, start: Int): Int {
        var i = end
        while (i > start) {
            val charAt = (host as Layout).text[i - 1]
            // Space, newline, U+1680, U+2000 through U+200A except U+2007, U+205F and U+3000 count
            // as whitespace. For example, text "ab  " with end 4 and start 0 returns 2.
            if (charAt != ' ' && charAt != '\n' && charAt != '\u1680' &&
                (charAt.code < 8192 || charAt.code > 8202 || charAt == '\u2007') &&
                charAt != '\u205f' && charAt != '\u3000'
            ) {
                return i
            }
            i--
        }
        return i
    }

    /**
     * Checks indices start through min(start + 20, size - 1) and launches a WatchedPrefetch only
     * if some FileItem there has an uncached id. Out-of-range indices and non-FileItem entries
     * count as cached, and an empty list returns at once. For example, start 5 with 10 items
     * checks indices 5 to 9.
     */
    fun prefetch(start: Int, items: ArrayList<*>) {
        if (!items.isEmpty()) {
            val size = items.size
            var allCached = true
            val end = Math.min(start + 20, size - 1)
            val range = IndexRange(start, end)
            for (number in p_2.F(g_2(start, end, 1)).b as Iterable<Number>) {
                val index = number.toInt()
                val containsKey: Boolean
                if (index < items.size) {
                    val item = items[index] as? FileItem
                    containsKey = if (item != null) {
                        (first as ConcurrentHashMap<Long, *>).containsKey(item.a.id)
                    } else {
                        true
                    }
                } else {
                    containsKey = true
                }
                if (!containsKey) {
                    allCached = false
                    break
                }
            }
            if (allCached) {
                return
            }
            ik.f0_2.E(host as androidx.lifecycle.s_2, null, null, WatchedPrefetch(this, range, items, null), 3)
            return
        }
    }

    /**
     * Stores the value in the host map, then pushes it to any flow registered for the key in
     * second and third. Keys with no registered flow are only stored.
     */
    fun putValue(value: Any?, key: String) {
        (host as LinkedHashMap<String, Any?>)[key] = value
        val flow = (second as LinkedHashMap<*, *>)[key] as lk.p0_2<*>?
        if (flow != null) {
            (flow as h1_2<Any?>).j(value)
        }
        val stateFlow = (third as LinkedHashMap<*, *>)[key] as lk.p0_2<*>?
        if (stateFlow != null) {
            (stateFlow as h1_2<Any?>).j(value)
        }
    }

    /**
     * Keeps only the current file in host and the callback in first; second, third and fourth stay
     * null.
     */
    constructor(context: Context?, playerCarry: PlayerCarry, currentFile: FileV2, c1: PlayerSettingsCallback?) {
        this.host = currentFile
        this.first = c1
    }

    /**
     * Sets up the watched cache in first, the pending-range set in second and the mutex in third.
     * It then starts two coroutines on the owner through ik.f0_2.E.
     */
    constructor(host: androidx.lifecycle.s_2) {
        this.host = host
        this.first = ConcurrentHashMap<Long, WatchedEntry>()
        this.second = LinkedHashSet<Any?>()
        this.third = rk.d_2.a()
        this.fourth = com.squareup.wire.r_2.a(Int.MAX_VALUE, 6, null)
        AtomicInteger(0)
        ik.f0_2.E(host, pk.d_2.c, null, v0_2(this, null, 6), 2)
        ik.f0_2.E(host, null, null, v0_2(this, null, 7), 3)
    }

    constructor(k: k0_2?) {
        this.host = null
        this.first = null
        this.second = null
        this.third = null
        this.fourth = null
    }

    constructor(initialState: Map<*, *>) {
        this.host = z_2.d0(initialState)
        this.first = LinkedHashMap<Any, Any>()
        this.second = LinkedHashMap<Any, Any>()
        this.third = LinkedHashMap<Any, Any>()
        this.fourth = t1_2(this, 2)
    }

    /**
     * first stays null, meaning no failure is stored; the counter starts at count 0, generation 0.
     */
    constructor() {
        this.host = Any()
        this.second = u1.a_2(0)
        this.third = f0_2<Any?>()
        this.fourth = f0_2<Any?>()
    }

    constructor(callback: Drawable.Callback?) {
        this.host = z0.k_2(20, false)
        this.first = HashMap<Any?, Any?>()
        this.second = HashMap<Any?, Any?>()
        this.fourth = ".ttf"
        // Asset access needs a View's context. Any other callback only logs the message and leaves
        // third null.
        if (callback !is View) {
            nb.c_2.b("LottieDrawable must be inside of a view for images to work.")
            this.third = null
            return
        }
        this.third = callback.context.assets
    }

    /**
     * Records each paragraph end as the index just after a newline, with the text length as the
     * last end. For example, "ab\ncd" gives ends [3, 5], and "ab\n" gives [3].
     */
    constructor(layout: Layout) {
        this.host = layout
        val paragraphEnds = ArrayList<Int>()
        var end = 0
        do {
            end = fk.n.y0('\n', end, 4, (this.host as Layout).text)
            if (end < 0) {
                end = (this.host as Layout).text.length
            } else {
                end++
            }
            paragraphEnds.add(end)
        } while (end < (this.host as Layout).text.length)
        this.first = paragraphEnds
        val size = paragraphEnds.size
        val bidis = ArrayList<Bidi?>(size)
        for (i in 0 until size) {
            bidis.add(null)
        }
        this.second = bidis
        // The cache and the computed flags are sized to the paragraph count, all starting unset.
        this.third = BooleanArray((this.first as ArrayList<*>).size)
    }

    /**
     * Splits the text into paragraph ranges from its paragraph styles, merged with the default
     * style and sorted. Nested ranges are resolved on a stack, and gaps get the default. Each
     * range then becomes a t3.c_2 paragraph with its substring, span styles, merged style and
     * local placeholders, recorded in fourth as r_2 entries.
     */
    constructor(text: l3.g_2, style: l3.p0_2, placeholders: List<*>, metrics: x3.c_2, fontResolver: p3.h_2) {
        this.host = text
        this.first = placeholders
        val mode = j_2.NONE
        this.second = u0.b.P(mode, l3.p_2(this, 0))
        this.third = u0.b.P(mode, l3.p_2(this, 1))
        val defaultStyle = style.b
        val paragraphStyles = text.e
        val content = text.c
        val emptyList = u_2.b
        val sortedStyles: List<*> = if (paragraphStyles != null) {
            p_2.q0(paragraphStyles, l3.f_2(1))
        } else {
            emptyList
        }
        // Splits the text into paragraph ranges, merging nested paragraph styles.
        val ranges = ArrayList<l3.e_2<*>>()
        val stack = zg.l_2<l3.e_2<*>>()
        var lastEnd = 0
        for (i in 0 until sortedStyles.size) {
            val range = sortedStyles[i] as l3.e_2<*>
            val merged = l3.e_2.a(range, defaultStyle.a(range.a_5 as t_2), 0, 14)
            val item = merged.a_5
            val rangeEnd = merged.c
            val rangeStart = merged.b
            // Before a range that starts later, emits stacked ranges up to its start. A stacked
            // range still open past rangeStart is cut there. One ending earlier is emitted whole
            // and popped, together with any others ending at the same point.
            while (lastEnd < rangeStart && !stack.isEmpty()) {
                val top = stack.last()
                val topEnd = top.c
                val topItem = top.a_5
                if (rangeStart < topEnd) {
                    ranges.add(l3.e_2(lastEnd, rangeStart, topItem))
                    lastEnd = rangeStart
                    continue
                }
                ranges.add(l3.e_2(lastEnd, topEnd, topItem))
                lastEnd = top.c
                while (!stack.isEmpty() && lastEnd == stack.last().c) {
                    stack.removeLast()
                }
            }
            // Text covered by no style gets the default. For example, a single style on 5..10
            // first yields a default range 0..5.
            if (lastEnd < rangeStart) {
                ranges.add(l3.e_2(lastEnd, rangeStart, defaultStyle))
                lastEnd = rangeStart
            }
            val top = stack.i() as l3.e_2<*>?
            if (top != null) {
                val topEnd = top.c
                val topItem = top.a_5
                val topStart = top.b
                // Equal bounds merge both styles into one entry, and an empty top is emitted and
                // replaced. Otherwise the new range must end within the top, or
                // IllegalArgumentException is thrown; the nested entry carries the top's style
                // merged with its own.
                if (topStart == rangeStart && topEnd == rangeEnd) {
                    stack.removeLast()
                    stack.addLast(l3.e_2(rangeStart, rangeEnd, (topItem as t_2).a(item as t_2)))
                } else if (topStart == topEnd) {
                    ranges.add(l3.e_2(topStart, topEnd, topItem))
                    stack.removeLast()
                    stack.addLast(l3.e_2(rangeStart, rangeEnd, item))
                } else {
                    if (topEnd < rangeEnd) {
                        throw IllegalArgumentException()
                    }
                    stack.addLast(l3.e_2(rangeStart, rangeEnd, (topItem as t_2).a(item as t_2)))
                }
            } else {
                stack.addLast(l3.e_2(rangeStart, rangeEnd, item))
            }
        }
        // Flushes the remaining stacked ranges, then gives any tail the default style. An empty
        // result still gets one empty default range, so there is always at least one paragraph.
        while (lastEnd <= content.length && !stack.isEmpty()) {
            val top = stack.last()
            val topEnd = top.c
            ranges.add(l3.e_2(lastEnd, topEnd, top.a_5))
            while (!stack.isEmpty() && topEnd == stack.last().c) {
                stack.removeLast()
            }
            lastEnd = topEnd
        }
        if (lastEnd < content.length) {
            ranges.add(l3.e_2(lastEnd, content.length, defaultStyle))
        }
        if (ranges.isEmpty()) {
            ranges.add(l3.e_2(0, 0, defaultStyle))
        }
        val infos = ArrayList<r_2>(ranges.size)
        for (i in 0 until ranges.size) {
            val range = ranges[i]
            val rangeStart = range.b
            val rangeEnd = range.c
            val paragraphText = if (rangeStart != rangeEnd) content.substring(rangeStart, rangeEnd) else ""
            var spanStyles: List<*>? = l3.h_2.a(text, rangeStart, rangeEnd, y2_2(25))
            if (spanStyles == null) {
                spanStyles = emptyList
            }
            val paragraphString = l3.g_2(paragraphText, spanStyles)
            var paragraphStyle = range.a_5 as t_2
            // A paragraph style whose b is 0 takes b from the default style.
            if (paragraphStyle.b == 0) {
                paragraphStyle = t_2(
                    paragraphStyle.a_5, defaultStyle.b, paragraphStyle.c, paragraphStyle.d, paragraphStyle.e,
                    paragraphStyle.f, paragraphStyle.g, paragraphStyle.h, paragraphStyle.i
                )
            }
            val paragraphTextStyle = l3.p0_2(style.a, defaultStyle.a(paragraphStyle))
            val spans = paragraphString.b
            val spanList = spans ?: emptyList
            val allPlaceholders = this.first as List<*>
            val localPlaceholders = ArrayList<l3.e_2<*>>(allPlaceholders.size)
            for (j in 0 until allPlaceholders.size) {
                val placeholder = allPlaceholders[j] as l3.e_2<*>
                val placeholderStart = placeholder.b
                val placeholderEnd = placeholder.c
                // Placeholders that l3.h_2.b reports as touching this range are shifted to
                // paragraph-relative offsets. For example, 12..13 in a range starting at 10
                // becomes 2..3; one that crosses the range bounds first reaches r3.a_2.a with the
                // message.
                if (l3.h_2.b(rangeStart, rangeEnd, placeholderStart, placeholderEnd)) {
                    if (rangeStart > placeholderStart || placeholderEnd > rangeEnd) {
                        r3.a_2.a("placeholder can not overlap with paragraph.")
                    }
                    localPlaceholders.add(l3.e_2(placeholderStart - rangeStart, placeholderEnd - rangeStart, placeholder.a_5))
                }
            }
            val paragraph = t3.c_2(paragraphText, paragraphTextStyle, spanList, localPlaceholders, fontResolver, metrics)
            infos.add(r_2(paragraph, rangeStart, rangeEnd))
        }
        this.fourth = infos
    }

    constructor(layout: CoordinatorLayout?, button: MaterialButton?, first: LinearLayout?, second: LinearLayout?, list: RecyclerView?, label: TextView?) {
        this.host = button
        this.first = first
        this.second = second
        this.third = list
        this.fourth = label
    }

    constructor(messageType: d_2<*>, type: Class<*>?, binding: ur?, fields: Map<*, *>?, typeName: String?, syntax: e0_2?) {
        this.host = messageType
        this.first = binding
        this.second = fields
        this.third = typeName
        this.fourth = syntax
    }

    /**
     * Keeps p_2.z0 of the registry's a, b_3 and c lists. Each factory pair is wrapped as a
     * PairFactoryEntry and each decoder as an ia.c_2.
     */
    constructor(registry: ia.d_2) {
        this.host = p_2.z0(registry.a as Collection<*>)
        this.first = p_2.z0(registry.b_3 as Collection<*>)
        this.second = p_2.z0(registry.c as Collection<*>)
        val factories = registry.f.value as List<*>
        val factoryEntries = ArrayList<Any?>()
        for (pair in factories as Iterable<yg.l_2<*, *>>) {
            factoryEntries.add(com.priridex.app.services.PairFactoryEntry(pair, 16))
        }
        this.third = factoryEntries
        val decoders = registry.g.value as List<*>
        val decoderEntries = ArrayList<Any?>()
        for (decoder in decoders as Iterable<la.i_2>) {
            decoderEntries.add(ia.c_2(decoder, 0))
        }
        this.fourth = decoderEntries
    }

    /**
     * Sets host to outer as well as first, so the delegating overrides forward to the same object
     * that c calls first.
     */
    constructor(outer: x3_2?, target: x3_2?, key: cj.e_2?, values: ArrayList<*>?) {
        this.first = outer
        this.second = target
        this.third = key
        this.fourth = values
        this.host = outer
    }

    companion object {
        @JvmStatic
        suspend fun fetchWatched(owner: SubtitleDialog, request: PrefetchRequest): Any? {
            val cache = owner.first as ConcurrentHashMap<Long, WatchedEntry>
            val pending = owner.second as LinkedHashSet<Any?>
            val mutex = owner.third as rk.c_2
            try {
                val range = request.a
                val end = range.b
                val items = request.b
                val count = end - range.a + 1
                // Capacity is capped at 20. For example, range 5..25 has 21 indices but starts
                // with room for 20.
                val missingIds = ArrayList<Long>(if (count > 20) 20 else count)
                for (number in p_2.F(g_2(range.a, end, 1)).b as Iterable<Number>) {
                    val index = number.toInt()
                    if (index >= 0 && index < items.size) {
                        val item = items[index] as? FileItem ?: continue
                        val id = item.a.id
                        if (id > 0L && !cache.containsKey(id)) {
                            missingIds.add(id)
                        }
                    }
                }
                if (missingIds.isEmpty()) {
                    mutex.a()
                    try {
                        pending.remove(range)
                    } finally {
                        mutex.b(null)
                    }
                    return b0_2.a
                }
                // Ids the repository returns no entry for stay uncached, so a later prefetch over
                // them queries again.
                val watched = WatchedRepository.a.g(missingIds) as Map<*, *>
                for ((key, value) in watched) {
                    cache[(key as Number).toLong()] = WatchedEntry(value as Watched)
                }
                // Trims back to 200 entries only after adding pushes the cache past that limit.
                if (cache.size > 200) {
                    owner.trimCache()
                }
            } finally {
                mutex.a()
                try {
                    pending.remove(request.a)
                } finally {
                    mutex.b(null)
                }
            }
            return b0_2.a
        }

        @JvmStatic
        fun encodeField(builder: n, tag: Int, encoding: com.squareup.wire.h_2, value: Any?) {
            // On the first call for a builder, creates the buffer and writer, writes the content
            // already held in builder.a into the writer and replaces builder.a with l_2.e. Later
            // fields are appended after it.
            if (builder.b == null) {
                val buffer = i_2()
                builder.b = buffer
                val writer = a0_2(buffer)
                builder.c = writer
                writer.a(builder.a)
                builder.a = l_2.e
            }
            // Each field is written with its tag by the ProtoAdapter that encoding.d() returns.
            val adapter = encoding.d() as v_2<Any?>
            adapter.encodeWithTag(builder.c!!, tag, value)
        }
    }
}

/*
 * Lays out a fixed text at a font size given per call and returns result.d() of that layout.
 * invoke builds a style whose line height is the size times scale and forms a k0_2 input with the
 * scope's current constraints. It reuses a cached layout for an equal key unless the paragraph
 * check flags it; otherwise it measures a new paragraph and writes the result to the map in
 * cache.c, or to the single slots cache.d and cache.e when there is no map.
 */
package app.prefetch

import i0.r_2
import kotlin.math.ceil
import l3.f0_2
import l3.j_2
import l3.k0_2
import l3.l0_2
import l3.n0_2
import l3.p0_2
import p3.h_2
import app.units.c_2
import app.units.m_2
import app.units.o_2
import zg.n
import zg.u_2

/**
 * The constructor values stay fixed for the provider's life, and BoxedTextContent builds a new
 * provider when any of them changes, so only the font size varies between calls.
 */
internal class TextLayoutProvider(
    private val scope: r_2,
    private val text: l3.g_2,
    private val textStyle: p0_2,
    private val scale: Float,
    private val maxLines: Int,
    private val layoutDirection: m_2,
    private val softWrap: Boolean,
    private val density: c_2,
    private val fontFamilyResolver: h_2,
    private val resolver: n0_2,
) : (Any?) -> Any {
    override operator fun invoke(fontSizeArg: Any?): Any {
        val fontSize = (fontSizeArg as o_2).a
        n.h(fontSize)
        // Same line-height rule as in BoxedTextContent: size 14 with scale 1.5 gives 21, keeping
        // the size's bits 32 to 39.
        val lineHeight = n.X(0xFF00000000L and fontSize, o_2.c(fontSize) * scale)
        val sizedStyle =
            p0_2.a(
                textStyle,
                0L,
                fontSize,
                null,
                null,
                null,
                0L,
                null,
                0,
                lineHeight,
                null,
                16646141,
            )

        // Constraints are read from scope on every call, not at construction, so each call uses
        // whatever scope.b holds at that moment.
        val constraints = scope.b
        val cache = resolver.a
        val input =
            k0_2(
                text,
                sizedStyle,
                u_2.b,
                maxLines,
                softWrap,
                1,
                density,
                layoutDirection,
                fontFamilyResolver,
                constraints,
            )

        // Reuses a cached layout unless its fonts have gone stale.
        var cachedResult: l0_2? = null
        if (cache != null) {
            val key = j_2(input)
            @Suppress("UNCHECKED_CAST")
            val lruCache = cache.c as x.u_2<j_2, l0_2>?
            val candidate: l0_2? =
                if (lruCache != null) {
                    lruCache.get(key)
                } else if ((cache.d as j_2?) == key) {
                    cache.e as l0_2?
                } else {
                    null
                }
            if (candidate != null && !candidate.b.a.a()) {
                cachedResult = candidate
            }
        }

        val result: l0_2
        if (cachedResult != null) {
            val paragraph = cachedResult.b
            // The reused paragraph keeps its own size rounded up, so width 120.2 and height 40.5
            // become 121 and 41. These are packed width high and height low, then passed with
            // constraints to x3.b.d.
            val width = ceil(paragraph.d).toInt()
            val layoutSize =
                x3.b.d(
                    constraints,
                    (ceil(paragraph.e).toInt().toLong() and 0xFFFFFFFFL) or (width.toLong() shl 32),
                )
            result = l0_2(input, paragraph, layoutSize)
        } else {
            val resolvedStyle = f0_2.h(sizedStyle, layoutDirection)
            val intrinsics = d3.a_2(text, resolvedStyle, u_2.b, density, fontFamilyResolver)
            val minWidth = x3.a_2.j(constraints)
            val maxWidth =
                if (!softWrap || !x3.a_2.d(constraints)) {
                    Integer.MAX_VALUE
                } else {
                    x3.a_2.h(constraints)
                }
            val width =
                if (minWidth != maxWidth) {
                    uh.k0_2.x(ceil(intrinsics.d()).toInt(), minWidth, maxWidth)
                } else {
                    maxWidth
                }
            val paragraph = l3.o_2(intrinsics, u8.g_2.f(0, width, 0, x3.a_2.g(constraints)), maxLines, 1)
            result =
                l0_2(
                    input,
                    paragraph,
                    x3.b.d(
                        constraints,
                        (ceil(paragraph.d).toInt().toLong() shl 32) or
                            (ceil(paragraph.e).toInt().toLong() and 0xFFFFFFFFL),
                    ),
                )

            // The fresh result is written back under a new j_2 key; in single-slot mode it
            // replaces the key and result held before.
            if (cache != null) {
                @Suppress("UNCHECKED_CAST")
                val lruCache = cache.c as x.u_2<j_2, l0_2>?
                if (lruCache != null) {
                    lruCache.put(j_2(input), result)
                } else {
                    cache.d = j_2(input)
                    cache.e = result
                }
            }
        }

        return result.d()
    }
}

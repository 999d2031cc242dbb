/*
 * Picks a font size for a text inside a box, then hands the text with that size to d5.c. It builds
 * a merged style, a text measurer and a TextLayoutProvider that lays the text out at a candidate
 * size. When a preset list survives, the size comes from it; otherwise it comes from a stepped
 * range between a smallest and a largest size derived from the box constraints and the size
 * fields. The chosen size also sets the line height, scaled by lineScale.
 */
package app.prefetch

import androidx.compose.runtime.p_2
import androidx.compose.runtime.w_2
import b3.p1_2
import i0.r_2
import app.search.tasks.d5
import kotlin.math.abs
import kotlin.math.min
import l3.l0_2
import l3.n0_2
import l3.p0_2

/**
 * The fields are read by role rather than by name: constraints supplies the color, size the font
 * size, orientation the alignment, minSize a bound on the largest size, maxSize the smallest size,
 * and maxHeight the step.
 */
class BoxedTextContent(
    val constraints: Long,
    val textStyle: p0_2,
    val size: Long,
    val orientation: a2.k_2,
    val scale: Float,
    val text: l3.g_2,
    val maxLines: Int,
    val softWrap: Boolean,
    val placeholders: List<*>,
    val validity: ValidityState,
    val minLines: Int,
    val inlineContents: Map<*, *>,
    val onTextLayout: (l0_2) -> Unit,
    val maxSize: Long,
    val minSize: Long,
    val maxHeight: Long,
) : (Any?, Any?, Any?) -> Any {
    /**
     * scopeArg must be an r_2 whose b holds the box constraints and whose a converts them,
     * composerArg a w_2 and changedArg an Int, or the casts throw. The result is always Unit.
     */
    override operator fun invoke(
        scopeArg: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any {
        val scope = scopeArg as r_2
        var changed = changedArg as Int
        val boxConstraints = scope.b
        val boxDensity = scope.a
        val composer = composerArg as w_2
        // When bits 1 and 2 (mask 6) are both clear, they are filled with 4 if composer.f(scope)
        // reports a change and 2 otherwise. providerChanged later treats (changed and 0xe) == 4 as
        // a reason to rebuild the provider.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.f(scope)) 4 else 2)
        }
        // When this check is false, the whole body is skipped and composer.S() runs instead. For
        // example, changed = 18 gives (18 and 0x13) == 18, so the second argument is false.
        if (composer.P(changed and 1, (changed and 0x13) != 18)) {
            val localStyle = composer.j(d5.a) as p0_2
            // A value of 16 means no color, so the color falls back to textStyle.b().
            val color = if (constraints == 16L) null else h2.r_2(constraints)
            val textColor = color?.a_5 ?: textStyle.b()
            val spanStyle = textStyle.a
            val family = spanStyle.d
            val weight = spanStyle.c
            val fontStyle = spanStyle.f
            // A size whose bits 32 to 39 are all zero counts as unset, and the style's own size is
            // kept.
            val sizeArg = if ((size and 0xFF00000000L) == 0L) null else x3.o_2(size)
            val sizeValue = sizeArg?.a ?: textStyle.a.h
            val textDecoration = textStyle.a.m
            val textAlign =
                if (textStyle.b.a_5 == 4) {
                    4
                } else {
                    val e = orientation
                    when {
                        e == a2.d_2.b || e == a2.d_2.e || e == a2.d_2.h -> 5
                        e == a2.d_2.c || e == a2.d_2.f || e == a2.d_2.i -> 3
                        e == a2.d_2.d || e == a2.d_2.g || e == a2.d_2.j -> 6
                        else -> 0
                    }
                }

            // The adjusted copy of textStyle is combined with the style read from d5.a through
            // localStyle.d.
            val mergedStyle =
                localStyle.d(
                    p0_2.a(
                        textStyle,
                        textColor,
                        0L,
                        weight,
                        family,
                        fontStyle,
                        sizeValue,
                        textDecoration,
                        textAlign,
                        0L,
                        null,
                        16740178,
                    ),
                )

            val layoutDirectionLocal = p1_2.n
            val layoutDirection = composer.j(layoutDirectionLocal) as x3.m_2
            val densityLocal = p1_2.h
            val density = composer.j(densityLocal) as x3.c_2
            val fontResolverLocal = p1_2.k
            val fontFamilyResolver = composer.j(fontResolverLocal) as p3.h_2
            // The resolver, density and direction are read again for the measurer's own change
            // check, which also includes composer.d(8).
            val measurerResolver = composer.j(fontResolverLocal) as p3.h_2
            val measurerDensity = composer.j(densityLocal) as x3.c_2
            val measurerDirection = composer.j(layoutDirectionLocal) as x3.m_2
            val measurerInputsChanged =
                composer.f(measurerResolver) or
                    composer.f(measurerDensity) or
                    composer.d(measurerDirection.ordinal)
            val measurerChanged = composer.d(8) or measurerInputsChanged
            var measurerValue = composer.M()
            val empty = p_2.a
            // Like every cached value below, the measurer is rebuilt only when an input reports a
            // change or composer.M() still returns the empty marker, and the new value is passed
            // to composer.j0.
            if (measurerChanged || measurerValue === empty) {
                measurerValue = n0_2(measurerResolver, measurerDensity, measurerDirection)
                composer.j0(measurerValue)
            }
            val textMeasurer = measurerValue as n0_2

            // Line height multiplier; falls back to 1 when not finite or below 1.
            val lineScale =
                if (abs(scale) <= Float.MAX_VALUE && scale >= 1.0f) scale else 1.0f

            // A change in the text, merged style, lineScale, maxLines, direction, softWrap,
            // density, font resolver or measurer, or the scope bit set above, yields a new
            // TextLayoutProvider.
            val providerChanged =
                ((changed and 0xe) == 4) or
                    composer.f(text) or
                    composer.f(mergedStyle) or
                    composer.c(lineScale) or
                    composer.d(maxLines) or
                    composer.d(layoutDirection.ordinal) or
                    composer.g(softWrap) or
                    composer.f(density) or
                    composer.h(fontFamilyResolver) or
                    composer.f(textMeasurer)
            var providerValue = composer.M()
            if (providerChanged || providerValue === empty) {
                providerValue =
                    TextLayoutProvider(
                        scope,
                        text,
                        mergedStyle,
                        lineScale,
                        maxLines,
                        layoutDirection,
                        softWrap,
                        density,
                        fontFamilyResolver,
                        textMeasurer,
                    )
                composer.j0(providerValue)
            }
            @Suppress("UNCHECKED_CAST")
            val overflowCheck = providerValue as (Any?) -> Any

            val presetsChanged = composer.f(placeholders) or composer.d(validity.ordinal)
            var presetsValue = composer.M()
            if (presetsChanged || presetsValue === empty) {
                var presets: List<*>? = placeholders
                // With validity VALID the list is kept exactly as given, even when empty, so the
                // preset branch below still runs for an empty list.
                if (validity != ValidityState.VALID) {
                    // Keeps only specified sizes, sorted; null when none remain.
                    val nonEmpty = if (placeholders.isEmpty()) null else placeholders
                    presets =
                        if (nonEmpty != null) {
                            val specified = ArrayList<Any?>(nonEmpty.size)
                            for (index in 0 until nonEmpty.size) {
                                val item = nonEmpty[index]
                                // Every item must be an x3.o_2 or this cast throws; only items
                                // whose packed value passes x3.o_2.d are kept.
                                if (x3.o_2.d((item as x3.o_2).a)) {
                                    specified.add(item)
                                }
                            }
                            if (specified.isEmpty()) null else zg.p_2.q0(specified, unnamed.d_2(18))
                        } else {
                            null
                        }
                }
                composer.j0(presets)
                presetsValue = presets
            }
            val sizes = presetsValue as List<*>?

            val presetSize: x3.o_2?
            if (sizes == null) {
                // Each branch pairs a composer.Y call carrying its own constant with a closing
                // composer.p(false); keep both calls together when editing a branch.
                composer.Y(1397407854)
                composer.p(false)
                presetSize = null
            } else {
                composer.Y(1397407855)
                val presetChanged = composer.f(sizes) or composer.f(overflowCheck)
                var presetValue = composer.M()
                if (presetChanged || presetValue === empty) {
                    // sa.g_2.r receives the presets through ve.a_2.k and e_2(sizes, 2) plus
                    // overflowCheck. Its result's packed value is rewrapped and stored, so later
                    // passes read it back.
                    val found =
                        (
                            sa.g_2.r(
                                ve.a_2.k(sizes as Collection<*>),
                                androidx.work.impl.utils.e_2(sizes, 2),
                                overflowCheck,
                            ) as x3.o_2
                        ).a
                    val foundSize = x3.o_2(found)
                    composer.j0(foundSize)
                    presetValue = foundSize
                }
                val presetFontSize = (presetValue as x3.o_2).a
                composer.p(false)
                presetSize = x3.o_2(presetFontSize)
            }

            val fontSize: Long
            if (presetSize == null) {
                composer.Y(1397668751)
                // Each bounded side of the box is converted through boxDensity.y, and an unbounded
                // side becomes positive infinity, before uh.e_2.b packs the pair.
                val maxDpSize =
                    uh.e_2.b(
                        if (x3.a_2.d(boxConstraints)) boxDensity.y(x3.a_2.h(boxConstraints)) else Float.POSITIVE_INFINITY,
                        if (x3.a_2.c(boxConstraints)) boxDensity.y(x3.a_2.g(boxConstraints)) else Float.POSITIVE_INFINITY,
                    )
                val largestChanged = composer.f(density) or composer.e(minSize) or composer.e(maxDpSize)
                var largestValue = composer.M()
                if (largestChanged || largestValue === empty) {
                    // Width goes in the high 32 bits and height in the low 32 bits, each converted
                    // through density.e0. When maxDpSize equals the constant compared here,
                    // pixelSize is 0 and largest starts at 0.
                    val pixelSize =
                        if (maxDpSize != 9205357640488583168L) {
                            (density.e0(x3.h_2.b(maxDpSize)).toLong() shl 32) or
                                (density.e0(x3.h_2.a(maxDpSize)).toLong() and 0xFFFFFFFFL)
                        } else {
                            0L
                        }
                    // The smaller side wins: a 300 by 120 box gives pixelSize (300 shl 32) or 120,
                    // so largest is 120.
                    var largest = min((pixelSize shr 32).toInt(), (pixelSize and 0xFFFFFFFFL).toInt())
                    val limitArg = if (x3.o_2.d(minSize)) x3.o_2(minSize) else null
                    // When x3.o_2.d accepts minSize, it is converted through density.r0, or taken
                    // as 0 when its bits 32 to 39 are zero, and combined by uh.k0_2.y with
                    // th.g_2(0, largest, 1).
                    if (limitArg != null) {
                        val limit = limitArg.a
                        largest =
                            uh.k0_2.y(
                                if ((limit and 0xFF00000000L) == 0L) 0 else density.r0(limit),
                                th.g_2(0, largest, 1),
                            )
                    }
                    largestValue = largest
                    composer.j0(largestValue)
                }
                val largestSize = (largestValue as Number).toInt()

                val smallestChanged = composer.f(density) or composer.e(maxSize) or composer.d(largestSize)
                var smallestValue = composer.M()
                if (smallestChanged || smallestValue === empty) {
                    // maxSize sets the smallest size the same way, through h6.h_2.S and th.g_2(0,
                    // largestSize, 1); without it, the smallest size is 0.
                    val lowerArg = if (x3.o_2.d(maxSize)) x3.o_2(maxSize) else null
                    smallestValue =
                        if (lowerArg != null) {
                            uh.k0_2.y(h6.h_2.S(lowerArg.a, density), th.g_2(0, largestSize, 1))
                        } else {
                            0
                        }
                    composer.j0(smallestValue)
                }
                val smallestSize = (smallestValue as Number).toInt()

                // Density, smallestSize, largestSize and the wrapped maxHeight are folded into one
                // change check by ve.a_2.n, so a change in any of them recomputes the step.
                val keys = arrayOfNulls<Any>(4)
                keys[0] = density
                keys[1] = smallestSize
                keys[2] = largestSize
                keys[3] = x3.o_2(maxHeight)
                val stepChanged = composer.f(ve.a_2.n(keys))
                var stepValue = composer.M()
                if (stepChanged || stepValue === empty) {
                    // The step comes from maxHeight; when x3.o_2.d rejects it, the step is 1.
                    val stepArg = if (x3.o_2.d(maxHeight)) x3.o_2(maxHeight) else null
                    stepValue =
                        if (stepArg != null) {
                            // The step is clamped to 1 through largest minus smallest (at least
                            // 1), so it is never 0; for 10 and 40 it stays between 1 and 30.
                            uh.k0_2.x(h6.h_2.S(stepArg.a, density), 1, (largestSize - smallestSize).coerceAtLeast(1))
                        } else {
                            1
                        }
                    composer.j0(stepValue)
                }
                val step = (stepValue as Number).toInt()

                val rangeChanged = composer.d(smallestSize) or composer.d(largestSize) or composer.d(step)
                var rangeValue = composer.M()
                if (rangeChanged || rangeValue === empty) {
                    // The range is built from th.g_2(smallestSize, largestSize, 1) and step. With
                    // smallest 10, largest 40 and step 5, those three numbers reach uh.k0_2.n0.
                    rangeValue = uh.k0_2.n0(step, th.g_2(smallestSize, largestSize, 1))
                    composer.j0(rangeValue)
                }
                val sizeRange = rangeValue as th.e_2

                // Searches the size range for a size that passes the overflow check.
                val searchChanged = composer.f(sizeRange) or composer.f(overflowCheck)
                var searchValue = composer.M()
                if (searchChanged || searchValue === empty) {
                    // The search gets k0.w_2(density, 13) as its second argument and overflowCheck
                    // as its third; its result is rewrapped as the font size.
                    val found = (sa.g_2.r(sizeRange, k0.w_2(density, 13), overflowCheck) as x3.o_2).a
                    searchValue = x3.o_2(found)
                    composer.j0(searchValue)
                }
                fontSize = (searchValue as x3.o_2).a
                composer.p(false)
            } else {
                composer.Y(-1756047271)
                composer.p(false)
                // A preset size, when one is found, is used directly, and the range search is
                // skipped entirely.
                fontSize = presetSize.a
            }

            zg.n.O(0)
            zg.n.h(fontSize)
            // The line height is x3.o_2.c(fontSize) times lineScale and keeps fontSize's bits 32
            // to 39, so size 14 with lineScale 1.5 gives 21. TextLayoutProvider builds its style
            // the same way, so the text goes on with the style each candidate size was checked
            // against.
            val sizedStyle =
                p0_2.a(
                    mergedStyle,
                    0L,
                    fontSize,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0,
                    zg.n.X(
                        fontSize and 0xFF00000000L,
                        x3.o_2.c(fontSize) * lineScale,
                    ),
                    null,
                    16646141,
                )

            // d5.c receives the text, sizedStyle, softWrap, maxLines, minLines, inlineContents and
            // onTextLayout; the zero and null arguments are passed as given.
            d5.c(
                text,
                null,
                0L,
                0L,
                0L,
                0L,
                softWrap,
                maxLines,
                minLines,
                inlineContents,
                onTextLayout,
                sizedStyle,
                composer,
                0,
            )
        } else {
            composer.S()
        }

        return Unit
    }
}

/*
 * Runs one of many small Compose and callback behaviours through a single three-argument invoke,
 * with caseIndex choosing the branch and captured carrying that branch's state. Branches 0, 1, 3,
 * 7 and 8 emit UI: a selection wrapper, a check or alternate icon with a spacer, a home entity's
 * title block, a row with two round buttons, and a drawer row. Branches 5 and 6 work as a pair: 5
 * keeps a q0.f1 cache current during composition and builds a case 6 instance that reads that
 * cache at measure time. The rest store positions, open a dialog, call into rk objects, or apply a
 * text selection change and return a Boolean.
 */
package b1

import PModel.GenericTitle
import PModel.HomeEntity
import android.content.Context
import androidx.compose.runtime.f3_2
import androidx.fragment.app.FragmentActivity
import com.inmobi.media.fr
import com.priridex.app.ui.compose.preview.NewHomeActivity
import i0.s1_2
import i0.x1_2
import app.search.tasks.d5
import app.search.tasks.i5_2
import app.search.tasks.j5_2
import app.ads.ui.ComposeScreens
import app.ads.ui.DrawerItem

/** Shared body of several merged lambdas; [caseIndex] selects which one runs on [captured]. */
class HomeComposeLambda(
    val captured: Any?,
    val caseIndex: Int,
) : nh.o_2 {
    /**
     * Fixes caseIndex to 11, so instances made this way always take the branch that clears field i
     * on the captured rk.c_2 and then calls b(null); token is not stored.
     */
    constructor(captured: rk.c_2, token: rk.b) : this(captured, 11)

    /**
     * The meaning of p1, p2 and p3 depends on caseIndex, and each branch casts them with `as`. A
     * caseIndex paired with a captured value or arguments of other types fails with
     * ClassCastException. Nullable casts appear only for the activity in case 10.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Read once per call and shared by the branches: empty is the marker that remembered slots
        // are compared against by identity, modifier is the base that every size and padding chain
        // starts from, and unit is what the UI branches return.
        val empty = androidx.compose.runtime.p_2.a
        val modifier = a2.q_2.b
        val unit = yg.b0_2.a
        return when (caseIndex) {
            0 -> {
                val selectionManager = captured as e1
                val receiver = p1 as a2.t_2
                val composer = p2 as androidx.compose.runtime.w_2
                composer.Y(1980580247)
                val density = composer.j(b3.p1_2.h) as x3.c_2
                // Three cached values follow, each kept from M and replaced through j0 only when
                // its key changes or the slot still holds the empty marker. The size holder is
                // created once with x3.l_2(0L), so it survives later passes and is shared by the
                // two callbacks below.
                var rememberedSize = composer.M()
                if (rememberedSize === empty) {
                    rememberedSize = androidx.compose.runtime.k_2.C(x3.l_2(0L))
                    composer.j0(rememberedSize)
                }
                val sizeState = rememberedSize as androidx.compose.runtime.d1
                // Only the positioned callback depends on selectionManager, so a new manager
                // rebuilds only this callback; the size holder keeps its value.
                val managerChanged = composer.h(selectionManager)
                var onPositioned = composer.M()
                if (managerChanged || onPositioned === empty) {
                    onPositioned = a0.f_2(23, selectionManager, sizeState)
                    composer.j0(onPositioned)
                }
                // Only the size callback captures density, so a density change rebuilds it without
                // touching the positioned callback.
                val densityChanged = composer.f(density)
                var onSizeChanged = composer.M()
                if (densityChanged || onSizeChanged === empty) {
                    onSizeChanged = i1_2(density, sizeState, 0)
                    composer.j0(onSizeChanged)
                }
                // The result is the receiver wrapped with both callbacks, and that value is what
                // case 0 returns, unlike the other UI branches, which return unit.
                val result = a2.a_2.a(receiver, m0_2(0, onPositioned as nh.a_2, onSizeChanged as nh.k_2))
                composer.p(false)
                result
            }

            1 -> {
                val state = captured as bf.f0_2
                val composer = p2 as androidx.compose.runtime.q_2
                // The ordinal picks the icon: 0 gives the cached vector, 1 gives c.a_2.z(), and
                // any other ordinal throws, so a new enum entry needs its own arm here.
                val icon: n2.f_2 = when (state.ordinal) {
                    // The vector is built on first use and stored in sa.g_2.c, so later calls skip
                    // the path building and reuse the same object.
                    0 -> sa.g_2.c ?: run {
                        val builder = n2.e_2("Filled.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = h2.s0_2(h2.r_2.b)
                        val path = ArrayList<Any>(32)
                        path.add(n2.n(9.0f, 16.17f))
                        path.add(n2.m_2(4.83f, 12.0f))
                        path.add(n2.u_2(-1.42f, 1.41f))
                        path.add(n2.m_2(9.0f, 19.0f))
                        path.add(n2.m_2(21.0f, 7.0f))
                        path.add(n2.u_2(-1.41f, -1.41f))
                        path.add(n2.j_2.c)
                        n2.e_2.a(builder, path, 0, fill)
                        val built = builder.b()
                        sa.g_2.c = built
                        built
                    }

                    1 -> c.a_2.z()
                    else -> throw androidx.fragment.app.b0_2(0)
                }
                // The icon is drawn at size 16 and followed by a width-4 spacer, so the caller
                // gets the icon and its gap as one unit.
                i1.h1_2.b(icon, null, x1_2.g(modifier, 16f), h2.r_2.e, composer, 3504, 0)
                i0.c_2.g(x1_2.j(modifier, 4f), composer)
                unit
            }

            2 -> {
                val value = captured as a0_2
                val position = p2 as u2.t_2
                // Passes the c field of the u2.t_2 argument, together with w_2.d, to the captured
                // value's c; p1 and p3 are ignored.
                value.c.c(position.c, w_2.d)
                unit
            }

            3 -> {
                val entity = captured as HomeEntity
                val composer = p2 as androidx.compose.runtime.w_2
                val flags = p3 as Int
                // The mask checks the low flag bits. With flags = 16, (16 and 0x11) is 16, so the
                // second argument is false. With flags = 17 it is 17, so it is true. When P
                // returns false, the else branch calls S instead of emitting the column.
                if (composer.P(flags and 1, (flags and 0x11) != 16)) {
                    val columnModifier = i0.c_2.u(x1_2.b(modifier, 1.0f), 16f)
                    val columnPolicy = i0.s_2.a(i0.h_2.c, a2.d_2.n, composer, 0)
                    // Key hash, locals and the materialized modifier are read before c0 opens the
                    // node, then written into it in the fixed order that follows. Cases 7 and 8
                    // repeat the same sequence for each container.
                    val keyHash = java.lang.Long.hashCode(composer.T)
                    val locals = composer.l()
                    val materialized = a2.a_2.c(columnModifier, composer)
                    val nodeFactory = a3.h_2.b
                    composer.c0()
                    // When S is true a fresh node is created from nodeFactory; otherwise the
                    // existing node is reused through m0, and the setters below apply in both
                    // cases.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    androidx.compose.runtime.k_2.I(composer, columnPolicy, a3.h_2.f)
                    androidx.compose.runtime.k_2.I(composer, locals, a3.h_2.e)
                    androidx.compose.runtime.k_2.w(composer, keyHash, a3.h_2.g)
                    androidx.compose.runtime.k_2.E(composer, a3.h_2.h)
                    androidx.compose.runtime.k_2.I(composer, materialized, a3.h_2.d)
                    val white = h2.r_2.e
                    // Both texts read their style from the same typography local: field h for the
                    // title and field l for the type line.
                    val typography = j5_2.a
                    d5.b(
                        entity.title, null, white, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.j(typography) as i5_2).h, composer, 384, 0, 131066
                    )
                    i0.c_2.g(x1_2.c(modifier, 8f), composer)
                    // The type line shows entity.type combined with a fixed prefix string, in a
                    // color derived from the title's white with factor 0.7.
                    d5.b(
                        a.a_2.i(entity.type, "نوع ناشناخته: "), null, h2.r_2.b(white, 0.7f), 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, (composer.j(typography) as i5_2).l, composer, 384, 0, 131066
                    )
                    // Pairs with the single c0 above that opened the column.
                    composer.p(true)
                } else {
                    composer.S()
                }
                unit
            }

            4 -> {
                (captured as k0.w_2).invoke(p1 as Throwable)
                unit
            }

            5 -> {
                val style = captured as l3.p0_2
                val composer = p2 as androidx.compose.runtime.w_2
                composer.Y(1582736677)
                val density = composer.j(b3.p1_2.h) as x3.c_2
                val fontFamilyResolver = composer.j(b3.p1_2.k) as p3.h_2
                val layoutDirection = composer.j(b3.p1_2.n) as x3.m_2
                // Uses `or` rather than `||`, so composer.f(style) and composer.d(ordinal) are
                // both called on every pass even when the first already reports a change.
                val styleChanged = composer.f(style) or composer.d(layoutDirection.ordinal)
                // The remembered style is rebuilt from style and layout direction only when either
                // changes, so resolvedStyle stays the same object across passes otherwise.
                var rememberedStyle = composer.M()
                if (styleChanged || rememberedStyle === empty) {
                    rememberedStyle = l3.f0_2.h(style, layoutDirection)
                    composer.j0(rememberedStyle)
                }
                val resolvedStyle = rememberedStyle as l3.p0_2
                // The typeface lookup is keyed on both the resolver and the resolved style. A new
                // style object from the step above forces a new lookup even if the resolver is
                // unchanged.
                val resolverChanged = composer.f(fontFamilyResolver) or composer.f(resolvedStyle)
                var rememberedTypeface = composer.M()
                if (resolverChanged || rememberedTypeface === empty) {
                    val spanStyle = resolvedStyle.a
                    val fontFamily = spanStyle.f
                    // Missing span fields fall back to defaults: weight p3.r_2.h, style 0, and
                    // synthesis 65535.
                    val fontWeight = spanStyle.c ?: p3.r_2.h
                    val fontStyle = spanStyle.d?.a ?: 0
                    val fontSynthesis = spanStyle.e?.a ?: 65535
                    rememberedTypeface =
                        (fontFamilyResolver as p3.j_2).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
                    composer.j0(rememberedTypeface)
                }
                val typefaceState = rememberedTypeface as f3_2
                // The cache is created once and filled with the current direction, density,
                // resolver, style and typeface, and f is computed from them. After that it is only
                // updated in place by the check below.
                var rememberedCache = composer.M()
                if (rememberedCache === empty) {
                    val initialTypeface = typefaceState.value
                    val newCache = q0.f1()
                    rememberedCache = newCache
                    newCache.a = layoutDirection
                    newCache.b = density
                    newCache.c = fontFamilyResolver
                    newCache.d = style
                    newCache.e = initialTypeface
                    newCache.f = q0.x0_2.b(style, density, fontFamilyResolver)
                    composer.j0(rememberedCache)
                }
                val sizeCache = rememberedCache as q0.f1
                val typeface = typefaceState.value
                // Any difference among the five inputs refreshes every stored input and recomputes
                // f. Layout direction is compared by identity, the others with equals.
                if (layoutDirection !== sizeCache.a || density != sizeCache.b ||
                    fontFamilyResolver != sizeCache.c || resolvedStyle != sizeCache.d || typeface != sizeCache.e
                ) {
                    sizeCache.a = layoutDirection
                    sizeCache.b = density
                    sizeCache.c = fontFamilyResolver
                    sizeCache.d = resolvedStyle
                    sizeCache.e = typeface
                    sizeCache.f = q0.x0_2.b(resolvedStyle, density, fontFamilyResolver)
                }
                // Because the cache is changed in place, the measure lambda already built for it
                // sees new f values without being rebuilt. A new lambda is made only when h
                // reports a change or the slot is empty.
                val cacheChanged = composer.h(sizeCache)
                var measure = composer.M()
                if (cacheChanged || measure === empty) {
                    // The case 6 instance captures this same cache object, which links
                    // composition-time updates here to measure-time reads there.
                    measure = HomeComposeLambda(sizeCache, 6)
                    composer.j0(measure)
                }
                // The returned value is modifier extended with the case 6 measure lambda and is
                // the result of case 5.
                val result = y2.x_2.k(modifier, measure as nh.o_2)
                composer.p(false)
                result
            }

            6 -> {
                val sizeCache = captured as q0.f1
                val scope = p1 as y2.q0_2
                val measurable = p2 as y2.n0_2
                val constraints = p3 as x3.a_2
                // f packs two 32-bit values: the upper half is used with the width bounds and the
                // lower half with the height bounds. For f = 0x0000006400000020, the upper half is
                // 100 and the lower half is 32.
                val minSize = sizeCache.f
                val value = constraints.a_5
                val minWidth = x3.a_2.j(value)
                val current = constraints.a_5
                // New constraints are derived from the incoming ones, with each packed half passed
                // to uh.k0_2.x alongside the matching bounds read from current, and the measurable
                // is measured against them.
                val placeable = measurable.X(
                    x3.a_2.a(
                        value,
                        uh.k0_2.x((minSize shr 32).toInt(), minWidth, x3.a_2.h(current)),
                        0,
                        uh.k0_2.x((minSize and 0xffffffffL).toInt(), x3.a_2.i(current), x3.a_2.g(current)),
                        0,
                        10
                    )
                )
                // The placeable's b_3 and c values and a placement lambda built from the placeable
                // are handed to the scope, and that call's result is what case 6 returns.
                scope.t0(placeable.b_3, placeable.c, zg.v_2.b, a1.g_2(placeable, 12))
            }

            7 -> {
                val context = captured as Context
                val composer = p2 as androidx.compose.runtime.w_2
                val flags = p3 as Int
                // Same flag test as case 3. When it passes, three containers are opened in
                // sequence: a padded full-width column, a full-width row inside it, and a button
                // row inside that.
                if (composer.P(flags and 1, (flags and 0x11) != 16)) {
                    val columnModifier = i0.c_2.u(x1_2.b(modifier, 1.0f), 16f)
                    val columnPolicy = i0.s_2.a(i0.h_2.c, a2.d_2.n, composer, 0)
                    val columnKeyHash = java.lang.Long.hashCode(composer.T)
                    val columnLocals = composer.l()
                    val columnMaterialized = a2.a_2.c(columnModifier, composer)
                    val nodeFactory = a3.h_2.b
                    composer.c0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy = a3.h_2.f
                    androidx.compose.runtime.k_2.I(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = a3.h_2.e
                    androidx.compose.runtime.k_2.I(composer, columnLocals, setLocals)
                    val setKeyHash = a3.h_2.g
                    androidx.compose.runtime.k_2.w(composer, columnKeyHash, setKeyHash)
                    val updateNode = a3.h_2.h
                    androidx.compose.runtime.k_2.E(composer, updateNode)
                    val setModifier = a3.h_2.d
                    androidx.compose.runtime.k_2.I(composer, columnMaterialized, setModifier)

                    // The outer row uses policy flag 54 with vertical alignment a2.d_2.l; the
                    // version text goes in it before the button row.
                    val rowModifier = x1_2.b(modifier, 1.0f)
                    val rowPolicy = s1_2.a(i0.h_2.f, a2.d_2.l, composer, 54)
                    val rowKeyHash = java.lang.Long.hashCode(composer.T)
                    val rowLocals = composer.l()
                    val rowMaterialized = a2.a_2.c(rowModifier, composer)
                    composer.c0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    androidx.compose.runtime.k_2.I(composer, rowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.k_2.I(composer, rowLocals, setLocals)
                    // For the inner containers, the key hash and node update are applied through
                    // this helper instead of the separate w and E calls used for the column.
                    com.mbridge.msdk.config.component.common.express.node.k_2.o(
                        rowKeyHash, composer, setKeyHash, composer, updateNode
                    )
                    androidx.compose.runtime.k_2.I(composer, rowMaterialized, setModifier)
                    val bodyStyle = (composer.j(j5_2.a) as i5_2).l
                    d5.b(
                        "نسخه 2.0.35", null, h2.r_2.d, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        bodyStyle, composer, 384, 0, 131066
                    )

                    val buttonsPolicy = s1_2.a(i0.h_2.a, a2.d_2.k, composer, 0)
                    val buttonsKeyHash = java.lang.Long.hashCode(composer.T)
                    val buttonsLocals = composer.l()
                    val buttonsMaterialized = a2.a_2.c(modifier, composer)
                    composer.c0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    androidx.compose.runtime.k_2.I(composer, buttonsPolicy, setMeasurePolicy)
                    androidx.compose.runtime.k_2.I(composer, buttonsLocals, setLocals)
                    com.mbridge.msdk.config.component.common.express.node.k_2.o(
                        buttonsKeyHash, composer, setKeyHash, composer, updateNode
                    )
                    androidx.compose.runtime.k_2.I(composer, buttonsMaterialized, setModifier)

                    // Each button's click lambda is cached separately and rebuilt only when the
                    // context changes. They differ only in the int passed to fr (8 and 9).
                    val contextChanged = composer.h(context)
                    var onFirstClick = composer.M()
                    if (contextChanged || onFirstClick === empty) {
                        onFirstClick = fr(context, 8)
                        composer.j0(onFirstClick)
                    }
                    val buttonSize = 40f
                    val circleShape = p0.f_2.a
                    // Both buttons are size 40 and clipped with the same circle shape. The first
                    // gets a four-color brush background, the second a single solid color.
                    val clipped = e2.h_2.b(x1_2.g(modifier, buttonSize), circleShape)
                    val gradientColors = arrayOf(
                        h2.r_2(h2.z_2.d(4286790324L)),
                        h2.r_2(h2.z_2.d(4292948076L)),
                        h2.r_2(h2.z_2.d(4294778141L)),
                        h2.r_2(h2.z_2.d(4294407991L)),
                    )
                    val colors = ve.a_2.n(gradientColors)
                    i1.j0_2.d(
                        onFirstClick as nh.a_2,
                        c0.n.d(clipped, h2.d0_2(colors, 0L, 9187343241974906880L), null, 6),
                        false, null, null, ComposeScreens.gradientButtonIcon, composer, 1572864, 60
                    )
                    i0.c_2.g(x1_2.j(modifier, 20f), composer)
                    // A second h(context) check is needed because every remembered slot reads its
                    // own change state; the result of the first check is not reused.
                    val contextChangedAgain = composer.h(context)
                    var onSecondClick = composer.M()
                    if (contextChangedAgain || onSecondClick === empty) {
                        onSecondClick = fr(context, 9)
                        composer.j0(onSecondClick)
                    }
                    i1.j0_2.d(
                        onSecondClick as nh.a_2,
                        c0.n.e(
                            e2.h_2.b(x1_2.g(modifier, buttonSize), circleShape),
                            h2.z_2.d(4278225100L),
                            h2.z_2.b_3
                        ),
                        false, null, null, ComposeScreens.blueButtonIcon, composer, 1572864, 60
                    )
                    // One p(true) for each of the three c0 openings above, closing the button row,
                    // the outer row and the column in that order.
                    composer.p(true)
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.S()
                }
                unit
            }

            8 -> {
                val current = captured as DrawerItem
                val composer = p2 as androidx.compose.runtime.w_2
                val flags = p3 as Int
                // The drawer row has horizontal padding 16 and vertical padding 12. The same 16 is
                // reused as the width of the spacer between icon and title.
                if (composer.P(flags and 1, (flags and 0x11) != 16)) {
                    val rowModifier = x1_2.b(modifier, 1.0f)
                    val horizontalPadding = 16f
                    val paddedRow = i0.c_2.v(rowModifier, horizontalPadding, 12f)
                    val centerVertically = a2.d_2.l
                    val rowPolicy = s1_2.a(i0.h_2.f, centerVertically, composer, 54)
                    val rowKeyHash = java.lang.Long.hashCode(composer.T)
                    val rowLocals = composer.l()
                    val rowMaterialized = a2.a_2.c(paddedRow, composer)
                    val nodeFactory = a3.h_2.b
                    composer.c0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy = a3.h_2.f
                    androidx.compose.runtime.k_2.I(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = a3.h_2.e
                    androidx.compose.runtime.k_2.I(composer, rowLocals, setLocals)
                    val setKeyHash = a3.h_2.g
                    androidx.compose.runtime.k_2.w(composer, rowKeyHash, setKeyHash)
                    val updateNode = a3.h_2.h
                    androidx.compose.runtime.k_2.E(composer, updateNode)
                    val setModifier = a3.h_2.d
                    androidx.compose.runtime.k_2.I(composer, rowMaterialized, setModifier)

                    val innerPolicy = s1_2.a(i0.h_2.a, centerVertically, composer, 48)
                    val innerKeyHash = java.lang.Long.hashCode(composer.T)
                    val innerLocals = composer.l()
                    val innerMaterialized = a2.a_2.c(modifier, composer)
                    composer.c0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.m0()
                    }
                    androidx.compose.runtime.k_2.I(composer, innerPolicy, setMeasurePolicy)
                    androidx.compose.runtime.k_2.I(composer, innerLocals, setLocals)
                    com.mbridge.msdk.config.component.common.express.node.k_2.o(
                        innerKeyHash, composer, setKeyHash, composer, updateNode
                    )
                    androidx.compose.runtime.k_2.I(composer, innerMaterialized, setModifier)

                    val icon = current.icon
                    val contentDescription = current.title
                    // The icon is tinted with r_2.e when r_2.c(current.color, r_2.h) holds;
                    // otherwise a fixed color is used.
                    val tint = if (h2.r_2.c(current.color, h2.r_2.h)) h2.r_2.e else h2.z_2.d(4285293567L)
                    i1.h1_2.b(icon, contentDescription, x1_2.g(modifier, 24f), tint, composer, 384, 0)
                    i0.c_2.g(x1_2.j(modifier, horizontalPadding), composer)
                    val typography = j5_2.a
                    d5.b(
                        current.title, null, h2.r_2.e, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.j(typography) as i5_2).k, composer, 384, 0, 131066
                    )
                    // Closes the inner icon-and-title row, so the optional subtitle is placed in
                    // the outer row after it.
                    composer.p(true)
                    // Both branches open a group with their own key and close it with p(false), so
                    // the group structure matches whether or not subtitle is null. A null subtitle
                    // emits nothing inside its group.
                    if (current.subtitle != null) {
                        composer.Y(-685455659)
                        d5.b(
                            current.subtitle, null, h2.r_2.d, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.j(typography) as i5_2).l, composer, 384, 0, 131066
                        )
                        composer.p(false)
                    } else {
                        composer.Y(-685259615)
                        composer.p(false)
                    }
                    // Closes the outer row opened at the start of this branch.
                    composer.p(true)
                } else {
                    composer.S()
                }
                unit
            }

            9 -> {
                (captured as NewHomeActivity).itemPositions.put(p1 as Int, yg.l_2(p2 as Int, p3 as Int))
                unit
            }

            10 -> {
                val activity = captured as FragmentActivity?
                val title = p1 as GenericTitle
                val position = p2 as Int
                // A null activity makes this branch do nothing; otherwise the dialog receives the
                // title's id and the position.
                if (activity != null) {
                    ComposeScreens.showDeleteWatchedDialog(activity, title.id, position, null)
                }
                unit
            }

            11 -> {
                val mutex = captured as rk.c_2
                // Clears field i of the captured object before calling b(null), so i is already
                // null when b runs.
                rk.c_2.i.set(mutex, null)
                mutex.b(null)
                unit
            }

            12 -> {
                (captured as rk.h_2).e()
                unit
            }

            else -> {
                val manager = captured as z0.f_2
                var start = p1 as Int
                var end = p2 as Int
                val isOriginalOffset = p3 as Boolean
                // When the offsets are not original, both are first mapped through manager.v.a.
                // Every later range check and comparison uses the mapped values.
                if (!isOriginalOffset) {
                    start = manager.v.a(start)
                }
                if (!isOriginalOffset) {
                    end = manager.v.a(end)
                }
                var handled = true
                // When u is false, nothing changes and the branch returns false.
                if (manager.u) {
                    val selection = manager.s.b
                    // The current selection is packed with the start in the upper 32 bits and the
                    // end in the lower 32. For 0x0000000500000008, start is 5 and end is 8, and a
                    // request for exactly 5..8 returns false without calling anything.
                    if (start != (selection shr 32).toInt() || end != (selection and 0xffffffffL).toInt()) {
                        // Both offsets must lie within 0..length of the current text. Reversed
                        // pairs such as end < start pass, because only min and max are checked.
                        if (Math.min(start, end) >= 0 && Math.max(start, end) <= manager.s.a.c.length) {
                            // Only a mapped, non-empty range calls j(true). Original offsets or a
                            // collapsed range instead call v(false) and set the handle state to
                            // None.
                            if (!isOriginalOffset && start != end) {
                                manager.w.j(true)
                            } else {
                                val selectionManager = manager.w
                                selectionManager.v(false)
                                selectionManager.s(q0.e0_2.None)
                            }
                            // The new value keeps the existing text and swaps in the requested
                            // range, and is sent to the t.v callback.
                            val onValueChange = manager.t.v
                            val text = manager.s.a
                            val range = l3.f0_2.b(start, end)
                            onValueChange.invoke(q3.v_2(text, range, null))
                        } else {
                            // Out-of-range offsets reset the selection manager the same way as a
                            // collapsed range, but no new value is sent and the result is false.
                            val selectionManager = manager.w
                            selectionManager.v(false)
                            selectionManager.s(q0.e0_2.None)
                            handled = false
                        }
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                // True only when a new value was sent through onValueChange.
                handled
            }
        }
    }
}

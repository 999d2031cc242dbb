/*
 * Implements one three-argument function object whose integer kind chooses what a call does: emit
 * Jetpack Compose content, run a layout measure block, or build a modifier. Most content kinds
 * cast the second argument to ComposerImpl and the third to an Int change mask. They build their
 * nodes only when impl.P accepts the mask test, and call impl.S() otherwise. Kinds that emit
 * layout nodes with children follow one fixed sequence. They compute a measure policy, key hash,
 * locals and a materialized modifier, pass each to its NodeUpdaters setter, and then emit the
 * children. Measure kinds 20–22 return the MeasureContext layout result, and kind 23 returns a
 * combined UiModifier.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.State
import androidx.compose.runtime.k_2
import animation.AnimationScope
import brush.GradientBrushes
import checks.Preconditions
import com.priridex.app.R
import constraints.ConstraintOps
import constraints.ConstraintsBox
import draw.DrawModifiers
import font.FontWeights
import fonts.FontFamilies
import foundation.Backgrounds
import graphics.ColorValue
import graphics.Shapes
import graphics.SolidPaint
import graphics.TextShadow
import header.ListHeaderContent
import icons.AppIcons
import layout.Arrangements
import layout.BoxContentScope
import layout.Boxes
import layout.ColumnContentScope
import layout.Columns
import layout.PaddingSet
import layout.Paddings
import layout.RowContentScope
import layout.Rows
import layout.Sizes
import layout.WeightModifier
import lazylist.ItemScope
import local.ColorHolder
import local.ColorLocals
import material.IconDrawing
import material.MaterialLines
import material.Texts
import material.TypeScale
import material.TypeScaleLocals
import measure.MeasureContext
import measure.MeasureTarget
import node.NodeUpdaters
import paths.PathSteps
import placement.PlaceAction
import screen.ScreenContent
import shapes.RoundShapes
import spacing.EdgeInsets
import spacing.InsetPlacement
import text.TextAppearance
import theme.AppColors
import ui.Alignments
import ui.BaseModifier
import ui.ModifierMaterializer
import ui.UiModifier
import units.TextUnits
import vector.VectorBuilder
import vector.VectorDefaults

/**
 * Lambda holder whose [kind] selects one of several composable contents, measure blocks or modifier factories.
 */
class DrawLambda(val kind: Int) : (Any?, Any?, Any?) -> Any {

    // Always selects the animated content kind; the value itself is not used.
    constructor(unused: Long) : this(19)

    /** Card content prompting the user to log in, on a gradient background with an arrow icon. */
    private fun drawLoginPrompt(first: Any?, second: Any?, third: Any?): Any {
        first as ColumnContentScope
        val composer = second as Composer
        val changed = third as Int
        // shouldDraw is false only when the bits selected by 0x11 read exactly 16. For example,
        // changed = 16 gives 16 and 0x11 = 16, so false is passed to impl.P, while changed = 17
        // gives 17 and the content is built. The Row, Item, Box and Column scope kinds in this
        // file use the same test.
        val shouldDraw = (changed and 0x11) != 16
        val impl = composer as ComposerImpl
        if (impl.P(changed and 1, shouldDraw)) {
            val base = BaseModifier.instance
            val fullWidth = Sizes.fillWidth(base, 1f)
            val primary = AppColors.primary
            // Three stops from left to right: primary, primary at 0.8 alpha, then secondary.
            val gradientColors = listOf(
                ColorValue(primary),
                ColorValue(ColorValue.copy(primary, 0.8f)),
                ColorValue(AppColors.secondary)
            )
            val background = Backgrounds.brushBackground(
                fullWidth, GradientBrushes.linearGradient(8, gradientColors), null, 6
            )
            // The outer box is aligned top-start, and its modifier chain is fillWidth followed by
            // the gradient background. It is materialized against impl before the node starts.
            val boxPolicy = Boxes.boxMeasurePolicy(Alignments.topStart, false)
            val boxKeyHash = impl.T.hashCode()
            val boxLocals = impl.l()
            val boxModifier = ModifierMaterializer.materialize(background, impl)
            val constructor = NodeUpdaters.constructor
            // When impl.S is true, impl.k receives NodeUpdaters.constructor; otherwise impl.m0()
            // runs. The same branch precedes each layout node built below.
            impl.c0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.m0()
            }
            val setMeasurePolicy = NodeUpdaters.setMeasurePolicy
            // The setters are applied in a fixed order: measure policy, composition locals,
            // composite key hash, init block, then modifier. The nested row, circle and column
            // repeat this order.
            k_2.I(impl, boxPolicy, setMeasurePolicy)
            val setLocals = NodeUpdaters.setCompositionLocals
            k_2.I(impl, boxLocals, setLocals)
            // Despite its name, this holds the outer box's key hash, which was read before the box
            // node was begun, not the row's.
            val rowKeyHashBoxed: Int = boxKeyHash
            val setKeyHash = NodeUpdaters.setCompositeKeyHash
            k_2.w(impl, rowKeyHashBoxed, setKeyHash)
            val initBlock = NodeUpdaters.initBlock
            k_2.E(impl, initBlock)
            val setModifier = NodeUpdaters.setModifier
            k_2.I(impl, boxModifier, setModifier)

            val rowWidth = Sizes.fillWidth(base, 1f)
            val outerPadding = 24f
            // outerPadding (24) pads all four sides of the row and is reused as the arrow icon
            // size at the end, so changing it resizes both.
            val rowModifier = Paddings.paddingAll(rowWidth, outerPadding)
            val centerVertically = Alignments.centerVertically
            // Children are spaced 16 apart and centered vertically.
            val rowPolicy = Rows.rowMeasurePolicy(Arrangements.spacedBy(16f), centerVertically, impl, 54)
            val rowKeyHash = impl.T.hashCode()
            val rowLocals = impl.l()
            val rowMaterialized = ModifierMaterializer.materialize(rowModifier, impl)
            impl.c0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.m0()
            }
            k_2.I(impl, rowPolicy, setMeasurePolicy)
            k_2.I(impl, rowLocals, setLocals)
            // Key hash and init block go to one helper call with (rowKeyHash, impl, setKeyHash,
            // impl, initBlock), instead of the separate k_2.w and k_2.E calls used for the outer
            // box.
            com.mbridge.msdk.config.component.common.express.node.k_2.o(rowKeyHash, impl, setKeyHash, impl, initBlock)
            k_2.I(impl, rowMaterialized, setModifier)

            // A 56-unit square is clipped to a circle, then given a radial gradient fading from
            // onPrimary at 0.2 alpha to transparent.
            val circle = DrawModifiers.clip(Sizes.size(base, 56f), RoundShapes.circle)
            val onPrimary = AppColors.onPrimary
            val circleColors = listOf(
                ColorValue(ColorValue.copy(onPrimary, 0.2f)),
                ColorValue(ColorValue.transparent)
            )
            val circleModifier = Backgrounds.brushBackground(
                circle, GradientBrushes.radialGradient(circleColors, 0f, 14), null, 6
            )
            val circlePolicy = Boxes.boxMeasurePolicy(Alignments.center, false)
            val circleKeyHash = impl.T.hashCode()
            val circleLocals = impl.l()
            val circleMaterialized = ModifierMaterializer.materialize(circleModifier, impl)
            impl.c0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.m0()
            }
            k_2.I(impl, circlePolicy, setMeasurePolicy)
            k_2.I(impl, circleLocals, setLocals)
            com.mbridge.msdk.config.component.common.express.node.k_2.o(circleKeyHash, impl, setKeyHash, impl, initBlock)
            k_2.I(impl, circleMaterialized, setModifier)
            // The 32-unit icon sits in the 56-unit circle, whose policy centers it, leaving 12
            // units on each side. It is drawn with onPrimary.
            IconDrawing.icon(com.bumptech.glide.f_2.s(), null, Sizes.size(base, 32f), onPrimary, impl, 3504, 0)
            // This closing call ends the circle box before the column starts, so the column
            // becomes the row's next child rather than the circle's.
            impl.p(true)

            if (!(1.0f > 0.0)) {
                Preconditions.fail("invalid weight; must be greater than zero")
            }
            // Weight 1 with the fill flag set lets the column take the row width left over. For
            // example, a row of width W loses 48 to padding, 56 to the circle, 24 to the arrow and
            // 32 to two 16-unit gaps, leaving W − 160 for the column.
            val weight = WeightModifier(1f, true)
            // The column stacks the title above the subtitle, arranged from the top and aligned to
            // the start.
            val columnPolicy = Columns.columnMeasurePolicy(Arrangements.top, Alignments.start, impl, 0)
            val columnKeyHash = impl.T.hashCode()
            val columnLocals = impl.l()
            val columnMaterialized = ModifierMaterializer.materialize(weight, impl)
            impl.c0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.m0()
            }
            k_2.I(impl, columnPolicy, setMeasurePolicy)
            k_2.I(impl, columnLocals, setLocals)
            com.mbridge.msdk.config.component.common.express.node.k_2.o(columnKeyHash, impl, setKeyHash, impl, initBlock)
            k_2.I(impl, columnMaterialized, setModifier)

            val boldFamily = FontFamilies.fromFont(com.bumptech.glide.d_2.e(R.font.vazir_bold, null, 14))
            val black = ColorValue.black
            // The title is 18sp, bold, in the bold font and in onPrimary. Its shadow is black at
            // 0.4 alpha, with an offset packed as two raw float halves: 0f in the high 32 bits and
            // 2f in the low 32 bits. The third TextShadow value is 5f.
            Texts.text(
                "\u0648\u0631\u0648\u062f \u0628\u0647 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc",
                null, onPrimary, TextUnits.sp(18), FontWeights.bold, boldFamily, 0L, null, 0L, 0, false, 0, 0,
                TextAppearance(
                    0L, 0L, null, null, 0L,
                    TextShadow(
                        ColorValue.copy(black, 0.4f),
                        (0f.toRawBits().toLong() shl 32) or (2f.toRawBits().toLong() and 0xffffffffL),
                        5f
                    ),
                    0, 0, 0L, 16769023
                ),
                impl, 1597830, 12582912, 130858
            )
            // The subtitle uses the regular font at 14sp and onPrimary at 0.8 alpha. Its shadow is
            // lighter: the packed offset has 1f in the low half, and the third value is 3f.
            val regularFamily = FontFamilies.fromFont(com.bumptech.glide.d_2.e(R.font.vazir, null, 14))
            val smallSize = TextUnits.sp(14)
            Texts.text(
                "\u0628\u0631\u0627\u06cc \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u062a\u0645\u0627\u0645\u06cc \u0627\u0645\u06a9\u0627\u0646\u0627\u062a \u0627\u067e",
                null, ColorValue.copy(onPrimary, 0.8f), smallSize, null, regularFamily, 0L, null, 0L, 0, false, 0, 0,
                TextAppearance(
                    0L, 0L, null, null, 0L,
                    TextShadow(
                        ColorValue.copy(black, 0.4f),
                        (0f.toRawBits().toLong() shl 32) or (1f.toRawBits().toLong() and 0xffffffffL),
                        3f
                    ),
                    0, 0, 0L, 16769023
                ),
                impl, 24966, 12582912, 130922
            )
            // This closes the column, so the arrow that follows is the row's last child.
            impl.p(true)

            // The arrow vector is built once and cached for later compositions.
            var arrow = com.squareup.wire.r_2.a
            // The cache lives in a static field, so every DrawLambda instance reuses the first
            // arrow built.
            if (arrow == null) {
                // Both the size and the viewport are 24 by 24, so path coordinates map one to one
                // onto the icon.
                val builder = VectorBuilder("AutoMirrored.Filled.ArrowForward", 24f, 24f, 24f, 24f, 0L, 0, true, 96)
                val fillType = VectorDefaults.fillType
                val fill = SolidPaint(black)
                val path = PathSteps(2)
                // Trace of the outline: start (12,4), then (10.59,5.41), (16.17,11), left to
                // (4,11), down to (4,13), right to (16.17,13), relative (−5.58,5.59) to
                // (10.59,18.59), then (12,20), and the tip at (20,12). Closing returns to (12,4).
                path.moveTo(12f, 4f)
                path.lineToRelative(-1.41f, 1.41f)
                path.lineTo(16.17f, 11f)
                path.horizontalLineTo(4f)
                path.verticalLineToRelative(2f)
                path.horizontalLineToRelative(12.17f)
                path.lineToRelative(-5.58f, 5.59f)
                path.lineTo(12f, 20f)
                path.lineToRelative(8f, -8f)
                path.close()
                // The path is filled solid black, and the icon call below passes onPrimary as its
                // color.
                VectorBuilder.addPath(builder, path.nodes, 0, fill)
                arrow = builder.build()
                com.squareup.wire.r_2.a = arrow
            }
            // The arrow is sized by outerPadding, so it is 24 units square.
            IconDrawing.icon(arrow, null, Sizes.size(base, outerPadding), onPrimary, impl, 3504, 0)
            // These two closing calls must mirror the nesting opened above: first the row, then
            // the gradient box.
            impl.p(true)
            impl.p(true)
        } else {
            // This is reached when impl.P rejects the mask; no nodes are emitted on this call.
            impl.S()
        }
        return Unit
    }

    /** Label of a cancel text button. */
    private fun drawCancelLabel(first: Any?, second: Any?, third: Any?): Any {
        first as RowContentScope
        val composer = second as Composer
        val changed = third as Int
        val shouldDraw = (changed and 0x11) != 16
        val impl = composer as ComposerImpl
        if (impl.P(changed and 1, shouldDraw)) {
            // A fixed label drawn in ColorValue.gray with default size and font.
            Texts.text(
                "\u0627\u0646\u0635\u0631\u0627\u0641", null, ColorValue.gray, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, impl, 390, 0, 262138
            )
        } else {
            impl.S()
        }
        return Unit
    }

    /** Bold single-line-wrapped title text of up to two lines. */
    private fun drawTitle(first: Any?, second: Any?, third: Any?): Any {
        val title = first as String
        val composer = second as Composer
        var changed = third as Int
        // When the two bits selected by 6 are clear, they are filled with 4 or 2 depending on
        // impl.f(title). For example, changed = 0 becomes 4 or 2.
        if ((changed and 6) == 0) {
            changed = changed or if ((composer as ComposerImpl).f(title)) 4 else 2
        }
        // The 0x13 test is false only for exactly 18. For example, changed = 18 skips, while
        // changed = 4 gives 4 and draws.
        val shouldDraw = (changed and 0x13) != 18
        val impl = composer as ComposerImpl
        if (impl.P(changed and 1, shouldDraw)) {
            val fontSize = TextUnits.sp(15)
            val bold = FontWeights.bold
            val white = ColorValue.white
            val family = FontFamilies.fromFont(com.bumptech.glide.d_2.e(R.font.iransans, null, 14))
            // The style is white, 15sp, bold, in the iransans font.
            val style = TextAppearance(white, fontSize, bold, family, 0L, null, 0, 0, 0L, 16777176)
            // The title fills the width and is capped at 2 lines. The mask passed on keeps bits
            // 1–3 of changed and adds 0x30. For example, changed = 4 gives (4 and 0xe) or 0x30 =
            // 52.
            Texts.text(
                title, Sizes.fillWidth(BaseModifier.instance, 1f), 0L, 0L, null, null, 0L, null, 0L, 2, false, 2, 0,
                style, impl, (changed and 0xe) or 0x30, 24960, 110588
            )
        } else {
            impl.S()
        }
        return Unit
    }

    /** Padded box showing a single bold symbol such as "+" or a minus sign. */
    private fun drawSymbolBox(first: Any?, second: Any?, third: Any?, symbol: String): Any {
        first as BoxContentScope
        val composer = second as Composer
        val changed = third as Int
        val shouldDraw = (changed and 0x11) != 16
        val impl = composer as ComposerImpl
        if (impl.P(changed and 1, shouldDraw)) {
            // The symbol box is padded 16 horizontally and 10 vertically, and its policy centers
            // the symbol.
            val modifier = Paddings.paddingSymmetric(BaseModifier.instance, 16f, 10f)
            val measurePolicy = Boxes.boxMeasurePolicy(Alignments.center, false)
            val keyHash = impl.T.hashCode()
            val localMap = impl.l()
            val materialized = ModifierMaterializer.materialize(modifier, impl)
            val constructor = NodeUpdaters.constructor
            impl.c0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.m0()
            }
            k_2.I(impl, measurePolicy, NodeUpdaters.setMeasurePolicy)
            k_2.I(impl, localMap, NodeUpdaters.setCompositionLocals)
            k_2.w(impl, keyHash, NodeUpdaters.setCompositeKeyHash)
            k_2.E(impl, NodeUpdaters.initBlock)
            k_2.I(impl, materialized, NodeUpdaters.setModifier)
            val fontSize = TextUnits.sp(20)
            // The symbol is drawn as 20sp bold white text.
            Texts.text(
                symbol, null, ColorValue.white, fontSize, FontWeights.bold, null, 0L, null, 0L, 0, false, 0, 0, null,
                impl, 1597830, 0, 262058
            )
            // This ends the padded box begun above.
            impl.p(true)
        } else {
            impl.S()
        }
        return Unit
    }

    override fun invoke(first: Any?, second: Any?, third: Any?): Any {
        // Kind selects the branch. Content kinds return Unit, measure kinds 20–22 return the
        // layout result, and kind 23 returns a UiModifier.
        when (kind) {
            0 -> {
                val item = first as ColoredItem
                val composer = second as Composer
                var changed = third as Int
                // The mask bits 6 are filled from impl.f(item) as in drawTitle, so the 0x13 test
                // can react to the item argument.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as ComposerImpl).f(item)) 4 else 2
                }
                val shouldDraw = (changed and 0x13) != 18
                val impl = composer as ComposerImpl
                if (impl.P(changed and 1, shouldDraw)) {
                    // Padding is the first modifier in the chain, so the colored rectangle of
                    // ItemDimens.height spans the full width inside the vertical padding.
                    Boxes.box(
                        Backgrounds.colorBackground(
                            Sizes.height(
                                Sizes.fillWidth(
                                    Paddings.paddingSymmetricDefault(BaseModifier.instance, 0f, ItemDimens.verticalPadding, 1),
                                    1f
                                ),
                                ItemDimens.height
                            ),
                            item.color,
                            Shapes.rectangle
                        ),
                        impl,
                        0
                    )
                } else {
                    impl.S()
                }
                return Unit
            }

            1 -> {
                first as RowContentScope
                val composer = second as Composer
                val changed = third as Int
                val shouldDraw = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.P(changed and 1, shouldDraw)) {
                    // A fixed label with color 0L and default style values.
                    Texts.text(
                        "\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f", null, 0L, 0L, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, impl, 6, 0, 262142
                    )
                } else {
                    impl.S()
                }
                return Unit
            }

            2 -> {
                first as ItemScope
                val composer = second as Composer
                val changed = third as Int
                val shouldDraw = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.P(changed and 1, shouldDraw)) {
                    // Renders the list header inside the lazy list item scope.
                    ListHeaderContent.render(impl, 0)
                } else {
                    impl.S()
                }
                return Unit
            }

            3 -> {
                first as RowContentScope
                val composer = second as Composer
                val changed = third as Int
                val shouldDraw = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.P(changed and 1, shouldDraw)) {
                    // The same fixed label as kind 1, but drawn in ColorValue.white.
                    Texts.text(
                        "\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f", null, ColorValue.white, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, impl, 390, 0, 262138
                    )
                } else {
                    impl.S()
                }
                return Unit
            }

            4 -> {
                first as ItemScope
                val composer = second as Composer
                val changed = third as Int
                val shouldDraw = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.P(changed and 1, shouldDraw)) {
                    // A 40-unit tall spacer used as a list item.
                    Paddings.spacer(Sizes.height(BaseModifier.instance, 40f), impl)
                } else {
                    impl.S()
                }
                return Unit
            }

            // Each of these kinds draws a plus symbol box.
            5, 7, 9, 11, 14, 16 -> return drawSymbolBox(first, second, third, "+")

            // Each of these kinds draws the U+2212 minus sign in a symbol box.
            6, 8, 10, 13, 15, 17 -> return drawSymbolBox(first, second, third, "\u2212")

            12 -> {
                first as BoxContentScope
                val composer = second as Composer
                val changed = third as Int
                val shouldDraw = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.P(changed and 1, shouldDraw)) {
                    val base = BaseModifier.instance
                    // The header row fills the width, has 22 units of vertical padding, and
                    // centers its children both ways.
                    val modifier = Paddings.paddingSymmetricDefault(Sizes.fillWidth(base, 1f), 0f, 22f, 1)
                    val measurePolicy = Rows.rowMeasurePolicy(Arrangements.center, Alignments.centerVertically, impl, 54)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = ModifierMaterializer.materialize(modifier, impl)
                    val constructor = NodeUpdaters.constructor
                    impl.c0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.m0()
                    }
                    k_2.I(impl, measurePolicy, NodeUpdaters.setMeasurePolicy)
                    k_2.I(impl, localMap, NodeUpdaters.setCompositionLocals)
                    k_2.w(impl, keyHash, NodeUpdaters.setCompositeKeyHash)
                    k_2.E(impl, NodeUpdaters.initBlock)
                    k_2.I(impl, materialized, NodeUpdaters.setModifier)
                    val icon = AppIcons.filterIcon()
                    val white = ColorValue.white
                    // A 32-unit white filter icon, followed by a 14-unit gap and 22sp bold white
                    // text.
                    IconDrawing.icon(icon, null, Sizes.size(base, 32f), white, impl, 3504, 0)
                    Paddings.spacer(Sizes.width(base, 14f), impl)
                    val bold = FontWeights.bold
                    Texts.text(
                        "\u0627\u0639\u0645\u0627\u0644 \u0641\u06cc\u0644\u062a\u0631 \u0648 \u062c\u0633\u062a\u062c\u0648",
                        null, white, TextUnits.sp(22), bold, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 1597830, 0,
                        262058
                    )
                    // This ends the row begun above.
                    impl.p(true)
                } else {
                    impl.S()
                }
                return Unit
            }

            18 -> {
                val padding = first as PaddingSet
                val composer = second as Composer
                var changed = third as Int
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as ComposerImpl).f(padding)) 4 else 2
                }
                val shouldDraw = (changed and 0x13) != 18
                val impl = composer as ComposerImpl
                if (impl.P(changed and 1, shouldDraw)) {
                    // Applies the given PaddingSet to the base modifier before rendering the
                    // screen content.
                    ScreenContent.render(Paddings.paddingValues(BaseModifier.instance, padding), impl, 6, 0)
                } else {
                    impl.S()
                }
                return Unit
            }

            19 -> {
                // Unlike the other content kinds, this kind has no mask test, so the box is
                // emitted on every call.
                first as AnimationScope
                val composer = second as Composer
                third as Int
                val impl = composer as ComposerImpl
                impl.Y(-1218883371)
                impl.p(false)
                // The stored slot is compared with p_2.a. When they are equal, k_2.C(null) creates
                // a new value, which is stored with impl.j0, so later calls reuse it.
                var stored = impl.M()
                if (stored == androidx.compose.runtime.p_2.a) {
                    stored = k_2.C(null)
                    impl.j0(stored)
                }
                // The value is held as a State, and its current value is read below on each call.
                val state: State<*> = stored as androidx.compose.runtime.d1
                val measurePolicy = Boxes.boxMeasurePolicy(Alignments.center, false)
                val keyHash = k_2.u(composer)
                val localMap = impl.l()
                val materialized = ModifierMaterializer.materialize(BaseModifier.instance, composer)
                val constructor = NodeUpdaters.constructor
                impl.c0()
                if (impl.S) {
                    impl.k(constructor)
                } else {
                    impl.m0()
                }
                k_2.I(composer, measurePolicy, NodeUpdaters.setMeasurePolicy)
                k_2.I(composer, localMap, NodeUpdaters.setCompositionLocals)
                val setKeyHash = NodeUpdaters.setCompositeKeyHash
                // The key hash is only applied when impl.S is true or impl.M() differs from
                // keyHash.
                if (impl.S || impl.M() != keyHash) {
                    com.mbridge.msdk.config.component.common.express.node.k_2.n(keyHash, impl, keyHash, setKeyHash)
                }
                k_2.I(composer, materialized, NodeUpdaters.setModifier)
                // The stored content may be absent; the box then stays empty.
                val content = state.value as ((Any?, Any?) -> Any?)?
                if (content == null) {
                    // The two branches pass different integer keys to impl.Y, keeping them apart.
                    impl.Y(1761514291)
                } else {
                    impl.Y(472465038)
                    // The stored content is invoked with the composer and a change mask of 0.
                    content.invoke(composer, 0)
                }
                // The two closing calls match the content group and the box.
                impl.p(false)
                impl.p(true)
                return Unit
            }

            20 -> {
                val scope = first as MeasureContext
                // The child is measured with the incoming constraints unchanged, and the layout
                // reports the child's own size.
                val placeable = (second as MeasureTarget).measure((third as ConstraintsBox).value)
                val height = placeable.height
                val half = height / 2
                val width = placeable.width
                val line = MaterialLines.textBaseline
                // The textBaseline alignment line is reported at half the height. For example, a
                // 48-pixel child reports a baseline of 24. Integer division rounds down for odd
                // heights.
                return scope.layout(width, height, mapOf(line to half), PlaceAction(placeable, 7))
            }

            21 -> {
                val scope = first as MeasureContext
                val measurable = second as MeasureTarget
                val constraints = third as ConstraintsBox
                // EdgeInsets.horizontal is rounded to whole pixels. The constraints are offset by
                // twice that amount horizontally before measuring.
                val inset = scope.roundToPx(EdgeInsets.horizontal)
                val packed = constraints.value
                val doubled = inset * 2
                val placeable = measurable.measure(ConstraintOps.offset(doubled, 0, packed))
                val height = placeable.height
                // The reported width is the child's width minus both insets. For example, an inset
                // of 8 and a child width of 116 give 100. The height is passed through unchanged.
                val width = placeable.width - doubled
                val placement = InsetPlacement(inset, 0, placeable)
                return scope.layout(width, height, emptyMap(), placement)
            }

            22 -> {
                val scope = first as MeasureContext
                val measurable = second as MeasureTarget
                val constraints = third as ConstraintsBox
                // This mirrors kind 21 on the vertical axis, using EdgeInsets.vertical.
                val inset = scope.roundToPx(EdgeInsets.vertical)
                val packed = constraints.value
                val doubled = inset * 2
                val placeable = measurable.measure(ConstraintOps.offset(0, doubled, packed))
                // The height shrinks by twice the inset while the width is kept. For example, an
                // inset of 8 and a child height of 80 give 64.
                val height = placeable.height - doubled
                val width = placeable.width
                val placement = InsetPlacement(inset, 1, placeable)
                return scope.layout(width, height, emptyMap(), placement)
            }

            23 -> {
                val modifier = first as UiModifier
                val composer = second as Composer
                third as Int
                val impl = composer as ComposerImpl
                impl.Y(-2126899193)
                // Reads the current color from the color holder provided through ColorLocals.
                val color = (impl.j(ColorLocals.localColorHolder) as ColorHolder).color
                val colorChanged = impl.e(color)
                var stored = impl.M()
                // The draw block is rebuilt only when impl.e reports the color as changed or the
                // slot holds p_2.a. Otherwise the block built for the earlier color is reused.
                if (colorChanged || stored == androidx.compose.runtime.p_2.a) {
                    stored = androidx.compose.runtime.d_2(color, 5)
                    impl.j0(stored)
                }
                @Suppress("UNCHECKED_CAST")
                val drawBlock = stored as (Any?) -> Any?
                val result = modifier.then(DrawModifiers.drawBehind(BaseModifier.instance, drawBlock))
                // This closes the group begun with the key -2126899193.
                impl.p(false)
                return result
            }

            24 -> return drawLoginPrompt(first, second, third)

            25 -> {
                first as RowContentScope
                val composer = second as Composer
                val changed = third as Int
                val shouldDraw = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.P(changed and 1, shouldDraw)) {
                    val icon = com.bumptech.glide.c_2.C()
                    val base = BaseModifier.instance
                    // An 18-unit icon labelled "Update", followed by an 8-unit gap.
                    IconDrawing.icon(icon, "Update", Sizes.size(base, 18f), 0L, impl, 432, 8)
                    Paddings.spacer(Sizes.width(base, 8f), impl)
                    // The label takes its style from buttonStyle in the current TypeScale read
                    // from TypeScaleLocals.
                    Texts.text(
                        "\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f", null,
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (impl.j(TypeScaleLocals.localTypeScale) as TypeScale).buttonStyle, impl, 6, 0, 131070
                    )
                } else {
                    impl.S()
                }
                return Unit
            }

            26 -> return drawCancelLabel(first, second, third)

            27 -> return drawTitle(first, second, third)

            else -> {
                first as RowContentScope
                val composer = second as Composer
                val changed = third as Int
                val shouldDraw = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.P(changed and 1, shouldDraw)) {
                    // The same fixed label as kind 1, but styled with the regular vazir font
                    // family.
                    Texts.text(
                        "\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f", null, 0L, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0,
                        TextAppearance(
                            0L, 0L, null,
                            FontFamilies.fromFont(com.bumptech.glide.d_2.e(R.font.vazir, null, 14)), 0L,
                            null, 0, 0, 0L, 16777183
                        ),
                        impl, 6, 0, 131070
                    )
                } else {
                    impl.S()
                }
                return Unit
            }
        }
    }
}

/*
 * Draws the body of a card in one of two ways, chosen by the constructor. Kind 0 lays out a year
 * range slider followed by a text line reporting the chosen bounds. Kind 1 lays out a titled
 * column with one clickable card per option string and highlights the one at selectedIndex. Both
 * paths cast their Any fields back according to kind, and both run their body only when composer.P
 * allows it, otherwise calling composer.S. Callbacks built inside the body are rebuilt only when
 * the composer reports a change in their inputs or M returns p_2.a, and are then passed to j0.
 */
package app.ui.callbacks

import androidx.compose.runtime.k_2
import androidx.compose.runtime.p_2
import androidx.compose.runtime.s1_2
import androidx.compose.runtime.s2_2
import androidx.compose.runtime.w_2
import app.pager.IndexClickAction
import app.search.tasks.Label
import app.search.tasks.RangeSliders
import cards.CardBorder
import cards.CardButtons
import cards.CardShapes
import cards.CardStyles
import composables.ComposableLambda2
import functions.ActionCallback
import functions.BooleanCallback
import functions.ContentLambda
import graphics.Color2
import layout.CardScope
import layout.ColumnPolicies
import layout.LayoutBuilders
import layout.Sizing
import layout.Spacings
import math.MathUtils
import nodes.NodeSetters
import ranges.FloatSpan
import shapes.Corners
import strokes.Strokes
import styling.CardStyleFactory
import text.ClickAction
import text.WeightStyle
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import units.Sizes

// kind 0 shows a year range slider, kind 1 a card with one selectable entry per option
class SectionCardContent private constructor(
    val kind: Int,
    val selectedIndex: Int,
    val selectedColor: Long,
    val options: Any,
    val onSelect: Any,
    val textStyle: ClickAction
) : ContentLambda {
    /**
     * Kind 1: options is the list of option strings, onSelect is the callback given to each card's
     * IndexClickAction, and selectedColor tints the selected card.
     */
    constructor(
        selectedIndex: Int,
        selectedColor: Long,
        options: List<*>,
        onSelect: BooleanCallback,
        textStyle: ClickAction
    ) : this(
        kind = 1,
        selectedIndex = selectedIndex,
        selectedColor = selectedColor,
        options = options,
        onSelect = onSelect,
        textStyle = textStyle
    )

    /**
     * Kind 0: options and onSelect hold the start and end s2_2 states of the slider, and
     * selectedIndex holds the top of the year range.
     */
    constructor(
        selectedIndex: Int,
        selectedColor: Long,
        options: s2_2,
        onSelect: s2_2,
        textStyle: ClickAction
    ) : this(
        kind = 0,
        selectedIndex = selectedIndex,
        selectedColor = selectedColor,
        options = options,
        onSelect = onSelect,
        textStyle = textStyle
    )

    /**
     * p1 must be the CardScope, p2 the w_2 composer and p3 the Int flags; any other types fail at
     * the casts. The result is always Unit.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any? {
        when (kind) {
            0 -> {
                val startState = options as s2_2
                val endState = onSelect as s2_2
                p1 as CardScope
                val composer = p2 as w_2
                val flags = p3 as Int
                // Only bits 0x01 and 0x10 are checked, e.g. flags 16 masks to 16 and counts as
                // unchanged, while 17 or 0 count as changed.
                val changed = (flags and 0x11) != 16
                if (composer.P(flags and 1, changed)) {
                    val start = startState.h()
                    val end = endState.h()
                    // Sorting the two values gives the slider an ordered span even when the start
                    // state is above the end, e.g. 2010 and 1995 give FloatSpan(1995, 2010).
                    val min = Math.min(start, end)
                    val max = Math.max(start, end)
                    val range = FloatSpan(min, max)
                    // selectedIndex holds the last selectable year here
                    val upperYear = selectedIndex
                    // The allowed years run from 1900 to upperYear, e.g. 1900 to 2025 when
                    // selectedIndex is 2025.
                    val yearRange = FloatSpan(1900.0f, upperYear.toFloat())
                    val sliderColors = SliderComposables.sliderColors(selectedColor, composer)
                    // Bitwise or, not ||, is used, so all three composer checks run on every pass;
                    // the change callback is rebuilt when upperYear or either state differs, or
                    // when M returns p_2.a.
                    val hasChanged = composer.d(upperYear) or composer.f(startState) or composer.f(endState)
                    var onChange = composer.M()
                    if (hasChanged || onChange === p_2.a) {
                        onChange = s1_2(upperYear, startState, endState)
                        composer.j0(onChange)
                    }
                    RangeSliders.show(
                        range,
                        onChange as BooleanCallback,
                        null,
                        false,
                        yearRange,
                        sliderColors,
                        composer,
                        196608
                    )
                    // A spacer 6 units tall separates the slider from the text below it.
                    LayoutBuilders.spacer(Sizing.height(EmptyModifier.instance, 6f), composer)

                    // The start is shown rounded. The end is shown rounded unless it reaches
                    // upperYear, in which case the fixed word replaces the number: with upperYear
                    // 2025, an end of 2025 shows the word and an end of 2010 shows 2010. This text
                    // reads the raw start and end states, not the sorted pair.
                    val rangeText = "انتخاب بازه: " + MathUtils.round(startState.h()) + " تا " +
                        (if (MathUtils.round(endState.h()) >= upperYear) "بی\u200cنهایت" else MathUtils.round(endState.h())).toString()
                    // The text is the light color at 80% alpha, at 14sp, drawn with textStyle.
                    val rangeTextColor = Color2.withAlpha(Color2.light, 0.8f)
                    val rangeTextSize = Sizes.fromSp(14)
                    Label.show(
                        rangeText,
                        null,
                        rangeTextColor,
                        rangeTextSize,
                        null,
                        textStyle,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        24960,
                        0,
                        261994
                    )
                } else {
                    // Reached when composer.P returns false; none of the slider or text calls
                    // above run in this pass.
                    composer.S()
                }
                return Unit
            }

            else -> {
                val list = options as List<*>
                val onSelectCallback = onSelect as BooleanCallback
                p1 as CardScope
                val composer = p2 as w_2
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                if (composer.P(flags and 1, changed)) {
                    val base = EmptyModifier.instance
                    // The outer column has 24 units of padding on every side.
                    val padded = LayoutBuilders.padAll(base, 24f)
                    // gap serves both as the 14-unit spacing inside the outer column and as the
                    // corner radius of every option card.
                    val gap = 14f
                    val arrangement = Spacings.spaced(gap)
                    val alignment = Alignments.columnAlign
                    val column = ColumnPolicies.columnPolicy(arrangement, alignment, composer, 6)
                    // The key hash, locals and materialized modifier are read before c0. The
                    // setters below then apply them in a fixed order: policy, locals, key hash,
                    // reuse, modifier.
                    val compositeKey = composer.T.hashCode()
                    val compositionLocals = composer.l()
                    val materialized = ModifierMaterializer.materialize(padded, composer)
                    val constructEmit = NodeSetters.create
                    composer.c0()
                    // Branches on composer.S to call k with NodeSetters.create, or m0 otherwise;
                    // the inner column repeats the same pattern.
                    if (composer.S) {
                        composer.k(constructEmit)
                    } else {
                        composer.m0()
                    }
                    val setPolicy = NodeSetters.setPolicy
                    k_2.I(composer, column, setPolicy)
                    val setLocals = NodeSetters.setLocals
                    k_2.I(composer, compositionLocals, setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    k_2.w(composer, compositeKey, setKeyHash)
                    val reuse = NodeSetters.reuse
                    k_2.E(composer, reuse)
                    val setModifier = NodeSetters.setModifier
                    k_2.I(composer, materialized, setModifier)

                    val titleColor = Color2.light
                    val titleWeight = WeightStyle.strong
                    // The title is drawn at 20sp in the strong weight, above the options column.
                    Label.show("ترتیب نمایش 🔢", null, titleColor, Sizes.fromSp(20), titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058)

                    // The inner column spaces its cards 10 units apart, with the same alignment as
                    // the outer column and the unpadded base modifier.
                    val optionsColumn = ColumnPolicies.columnPolicy(Spacings.spaced(10f), alignment, composer, 6)
                    val compositeKey2 = composer.T.hashCode()
                    val compositionLocals2 = composer.l()
                    val materialized2 = ModifierMaterializer.materialize(base, composer)
                    composer.c0()
                    if (composer.S) {
                        composer.k(constructEmit)
                    } else {
                        composer.m0()
                    }
                    k_2.I(composer, optionsColumn, setPolicy)
                    k_2.I(composer, compositionLocals2, setLocals)
                    // A fully qualified k_2.o takes the key hash setter and the reuse setter in
                    // one call, where the outer column used k_2.w and k_2.E separately.
                    com.mbridge.msdk.config.component.common.express.node.k_2.o(compositeKey2, composer, setKeyHash, composer, reuse)
                    k_2.I(composer, materialized2, setModifier)
                    // This Y call with its fixed key comes before the loop, and the three p calls
                    // come after it.
                    composer.Y(-1088867125)

                    // Each element is cast to String, so a non-string option throws
                    // ClassCastException; an empty list emits only the title and an empty inner
                    // column.
                    list.forEachIndexed { index, item ->
                        val choice = item as String
                        // Only the item whose position equals selectedIndex is highlighted, so a
                        // selectedIndex outside 0 until list.size highlights none.
                        val selected = index == selectedIndex
                        val corner = Corners.rounded(gap)
                        val customShape = CardShapes(corner, corner, corner, corner, corner)
                        var borderBase = selectedColor
                        // A selected card uses selectedColor at 30% alpha with a border at 50%;
                        // otherwise the card is the light color at 5% with a border at 15%.
                        // borderBase is reassigned in the else branch so that the unselected
                        // border uses the light color.
                        val color = if (selected) Color2.withAlpha(borderBase, 0.3f) else Color2.withAlpha(Color2.light, 0.05f)
                        val alpha: Float
                        if (selected) {
                            alpha = 0.5f
                        } else {
                            borderBase = Color2.light
                            alpha = 0.15f
                        }
                        val borderTint = Color2.withAlpha(borderBase, alpha)
                        val contentColor = Color2.light
                        val cardColors = CardStyleFactory.colors(color, contentColor, borderTint, composer, 48, 248)
                        // activeBorder is a 3-unit stroke in the content color, passed second to
                        // CardStyleFactory.borders after a zero-width clear border.
                        val activeBorder = CardBorder(Strokes.create(contentColor, 3f), Corners.rounded(gap))
                        val cardBorders = CardStyleFactory.borders(
                            CardBorder(Strokes.create(Color2.clear, 0f), Corners.rounded(gap)),
                            activeBorder,
                            composer,
                            28
                        )
                        // Each card fills the full width of the column.
                        val fullWidth = Sizing.fillWidth(base, 1.0f)
                        // The IndexClickAction is rebuilt only when the callback or index changed,
                        // or when M returns p_2.a; it captures this item's index, the number 2 and
                        // onSelectCallback.
                        val hasChanged = composer.f(onSelectCallback) or composer.d(index)
                        var clickAction = composer.M()
                        if (hasChanged || clickAction === p_2.a) {
                            clickAction = IndexClickAction(index, 2, onSelectCallback)
                            composer.j0(clickAction)
                        }
                        // The inside of the card is a ChoiceLabelContent built from the selection
                        // state, the option text and textStyle.
                        val content = ComposableLambda2.remember(
                            2100566029,
                            ChoiceLabelContent(selected, choice, textStyle),
                            composer
                        )
                        CardButtons.show(
                            clickAction as ActionCallback,
                            fullWidth,
                            false,
                            0.0f,
                            customShape,
                            cardColors,
                            CardStyles.standard,
                            cardBorders,
                            null,
                            content,
                            composer,
                            48,
                            1564
                        )
                    }

                    // Three p calls follow the loop, one with false and then two with true,
                    // matching in number the Y call and the two c0 calls made above.
                    composer.p(false)
                    composer.p(true)
                    composer.p(true)
                } else {
                    // Reached when composer.P returns false; none of the column, title or card
                    // calls above run in this pass.
                    composer.S()
                }
                return Unit
            }
        }
    }
}

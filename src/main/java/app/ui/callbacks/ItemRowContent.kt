/*
 * Renders one row of a lazy list in Compose: first a spacer, then a slider row that receives a
 * filter callback built from the many state holders this class captures. The callback, an
 * AdvanceFilterAction, is cached in the composer's remember slot and rebuilt only when a compared
 * input changes, so repeated recompositions hand SliderRow the same instance. When Compose reports
 * that nothing changed, the whole group is skipped and the earlier output stays.
 */
package app.ui.callbacks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import layout.LayoutBuilders
import layout.Sizing

class ItemRowContent(
    val itemId:Int,
    val uid:Long,
    val items:FontFamily,
    val selection:MutableState<*>,
    val highlight:MutableFloatState,
    val onItemClick:MutableFloatState,
    val columnCount:Int,
    val contentPadding:MutableState<*>,
    val stableKey:MutableState<*>,
    val detail:MutableState<*>,
    val detailFactory:MutableState<*>,
    val itemSpacing:MutableState<*>,
    val modifier:MutableFloatState,
    val colControls:MutableFloatState,
    val autoPlay:MutableFloatState,
    val columnSpacing:MutableFloatState,
    val details:MutableState<*>,
    val itemFactory:MutableFloatState,
    val state:MutableFloatState,
    val imageModifier:MutableFloatState,
    val textAlign:MutableFloatState,
    val textModifier:MutableState<*>,
    val badgeFactory:MutableFloatState,
    val aspectRatio:MutableFloatState,
    val coverRatio:MutableFloatState,
    val colors:MutableFloatState,
    val labels:MutableState<*>,
    val fontWeight:MutableFloatState,
    val style:MutableFloatState,
    val altStyle:MutableFloatState,
    val textStyle:MutableFloatState,
    val brush:MutableState<*>,
    val shadowElevation:MutableFloatState,
    val strikethrough:MutableFloatState,
    val maxLines:MutableState<*>,
    val minLines:MutableFloatState,
    val letterSpacing:MutableFloatState,
    val lineHeight:MutableState<*>,
    val fontSize:MutableFloatState,
    val fontFamily:MutableFloatState,
    val textDecoration:MutableState<*>,
    val overflow:MutableFloatState,
    val softWrap:MutableFloatState,
    val lines:MutableIntState,
    val dp:MutableIntState,
    val corner:MutableIntState,
    val onFilterChange:Function1<*, *>
):(LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changedFlags: Int) {
        val composerImpl = composer
        // Masked with 0b10001, flags of exactly 16 with a skipping composer mean nothing needs
        // redrawing. For example, flags 17 give 17 and flags 0 give 0, so both recompose, while
        // flags 20 give 16 and, if the composer is skipping, lead to skipToGroupEnd.
        if ((changedFlags and 0b10001) != 16 || !composerImpl.skipping) {
            LayoutBuilders.spacer(Sizing.height(Modifier, 8f), composerImpl)
            // Rebuild the filter callback only when one of its inputs changed.
            val changed = composerImpl.changed(selection) or composerImpl.changed(highlight) or composerImpl.changed(onItemClick) or
                // Each input is compared with the non-short-circuit or, so every changed call runs
                // on every composition. Composer.changed also stores the new value, and stopping
                // early would leave later comparisons out of step.
                composerImpl.changed(columnCount) or composerImpl.changed(contentPadding) or composerImpl.changed(stableKey) or
                composerImpl.changed(detail) or composerImpl.changed(detailFactory) or composerImpl.changed(itemSpacing) or
                composerImpl.changed(modifier) or composerImpl.changed(colControls) or composerImpl.changed(autoPlay) or
                composerImpl.changed(columnSpacing) or composerImpl.changed(details) or composerImpl.changed(itemFactory) or
                composerImpl.changed(state) or composerImpl.changed(imageModifier) or composerImpl.changed(textAlign) or
                composerImpl.changed(textModifier) or composerImpl.changed(badgeFactory) or composerImpl.changed(aspectRatio) or
                composerImpl.changed(coverRatio) or composerImpl.changed(colors) or composerImpl.changed(labels) or
                composerImpl.changed(fontWeight) or composerImpl.changed(style) or composerImpl.changed(altStyle) or
                composerImpl.changed(textStyle) or composerImpl.changed(brush) or composerImpl.changed(shadowElevation) or
                composerImpl.changed(strikethrough) or composerImpl.changed(maxLines) or composerImpl.changed(minLines) or
                composerImpl.changed(letterSpacing) or composerImpl.changed(lineHeight) or composerImpl.changed(fontSize) or
                composerImpl.changed(fontFamily) or composerImpl.changed(textDecoration) or composerImpl.changed(overflow) or
                composerImpl.changed(softWrap) or composerImpl.changed(lines) or composerImpl.changed(dp) or
                // itemId, uid and items are not compared, because AdvanceFilterAction is not given
                // them; they reach only SliderRow.
                composerImpl.changed(corner) or composerImpl.changed(onFilterChange)
            // On the first composition the slot holds Composer.Empty, so the action is always
            // created then, even with no reported change.
            var remembered = composerImpl.rememberedValue()
            if (changed || remembered == Composer.Empty) {
                // The arguments follow AdvanceFilterAction's own order, with columnCount and
                // onFilterChange first, unlike the order of this class's fields.
                val filterAction = AdvanceFilterAction(columnCount, onFilterChange, selection, highlight, onItemClick, contentPadding, stableKey, detail, detailFactory, itemSpacing, modifier, colControls, autoPlay, columnSpacing, details, itemFactory, state, imageModifier, textAlign, textModifier, badgeFactory, aspectRatio, coverRatio, colors, labels, fontWeight, style, altStyle, textStyle, brush, shadowElevation, strikethrough, maxLines, minLines, letterSpacing, lineHeight, fontSize, fontFamily, textDecoration, overflow, softWrap, lines, dp, corner)
                // Storing the new instance lets the next unchanged composition reuse it instead of
                // allocating another.
                composerImpl.updateRememberedValue(filterAction)
                remembered = filterAction
            }
            // The remembered value must be a Function0; SliderRow gets the row identity, the font
            // family and the cached callback.
            SliderComposables.SliderRow(itemId, uid, items, remembered as Function0<*>, composerImpl, 0b110000)
        } else {
            // Skipping keeps the spacer and slider row emitted earlier without running this body
            // again.
            composerImpl.skipToGroupEnd()
        }
    }
}

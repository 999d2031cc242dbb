package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.d1
import androidx.compose.runtime.s2_2
import androidx.compose.runtime.u2_2
import androidx.compose.runtime.w_2
import app.lambda.d_2
import p3.l_2

/**
 * Composable lambda body for one item row. It caches a filter callback built from every captured
 * setting, so the row gets a stable callback instead of a fresh one on every recomposition.
 */
class ItemRowContent(
    val itemId:Int,
    val uid:Long,
    val items:l_2,
    val selection:d1,
    val highlight:s2_2,
    val onItemClick:s2_2,
    val columnCount:Int,
    val contentPadding:d1,
    val stableKey:d1,
    val detail:d1,
    val detailFactory:d1,
    val itemSpacing:d1,
    val modifier:s2_2,
    val colControls:s2_2,
    val autoPlay:s2_2,
    val columnSpacing:s2_2,
    val details:d1,
    val itemFactory:s2_2,
    val state:s2_2,
    val imageModifier:s2_2,
    val textAlign:s2_2,
    val textModifier:d1,
    val badgeFactory:s2_2,
    val aspectRatio:s2_2,
    val coverRatio:s2_2,
    val colors:s2_2,
    val labels:d1,
    val fontWeight:s2_2,
    val style:s2_2,
    val altStyle:s2_2,
    val textStyle:s2_2,
    val brush:d1,
    val shadowElevation:s2_2,
    val strikethrough:s2_2,
    val maxLines:d1,
    val minLines:s2_2,
    val letterSpacing:s2_2,
    val lineHeight:d1,
    val fontSize:s2_2,
    val fontFamily:s2_2,
    val textDecoration:d1,
    val overflow:s2_2,
    val softWrap:s2_2,
    val lines:u2_2,
    val dp:u2_2,
    val corner:u2_2,
    val onFilterChange:Function1<*, *>
):(d_2, Composer, Int) -> Unit {
    /**
     * changedFlags is the Compose change bitmask. Bit 0 and the 0b10001 mask decide whether this
     * body can be skipped.
     */
    override fun invoke(scope: d_2, composer: Composer, changedFlags: Int) {
        val composerImpl = composer as w_2
        // If the masked flags equal exactly 16 and bit 0 is clear, nothing relevant changed, and
        // the else branch skips the group.
        if (composerImpl.P(changedFlags and 1, (changedFlags and 0b10001) != 16)) {
            i0.c_2.g(i0.x1_2.c(a2.q_2.b, 8), composerImpl)
            // Rebuild the filter callback only when one of its inputs changed.
            val changed = composerImpl.f(selection) or composerImpl.f(highlight) or composerImpl.f(onItemClick) or
                // columnCount is a primitive Int, so it is compared with the int overload rather
                // than the object one.
                composerImpl.d(columnCount) or composerImpl.f(contentPadding) or composerImpl.f(stableKey) or
                composerImpl.f(detail) or composerImpl.f(detailFactory) or composerImpl.f(itemSpacing) or
                composerImpl.f(modifier) or composerImpl.f(colControls) or composerImpl.f(autoPlay) or
                composerImpl.f(columnSpacing) or composerImpl.f(details) or composerImpl.f(itemFactory) or
                composerImpl.f(state) or composerImpl.f(imageModifier) or composerImpl.f(textAlign) or
                composerImpl.f(textModifier) or composerImpl.f(badgeFactory) or composerImpl.f(aspectRatio) or
                composerImpl.f(coverRatio) or composerImpl.f(colors) or composerImpl.f(labels) or
                composerImpl.f(fontWeight) or composerImpl.f(style) or composerImpl.f(altStyle) or
                composerImpl.f(textStyle) or composerImpl.f(brush) or composerImpl.f(shadowElevation) or
                composerImpl.f(strikethrough) or composerImpl.f(maxLines) or composerImpl.f(minLines) or
                composerImpl.f(letterSpacing) or composerImpl.f(lineHeight) or composerImpl.f(fontSize) or
                composerImpl.f(fontFamily) or composerImpl.f(textDecoration) or composerImpl.f(overflow) or
                composerImpl.f(softWrap) or composerImpl.f(lines) or composerImpl.f(dp) or
                composerImpl.f(corner) or composerImpl.f(onFilterChange)
            // This reads the slot value stored by a previous composition, or the empty sentinel on
            // first composition.
            var remembered = composerImpl.M()
            // Rebuild when any input changed, or when the slot still holds the empty sentinel on
            // first composition. Otherwise the old callback would keep stale captured values.
            if (changed || remembered == androidx.compose.runtime.p_2.a) {
                val filterAction = AdvanceFilterAction(columnCount, onFilterChange, selection, highlight, onItemClick, contentPadding, stableKey, detail, detailFactory, itemSpacing, modifier, colControls, autoPlay, columnSpacing, details, itemFactory, state, imageModifier, textAlign, textModifier, badgeFactory, aspectRatio, coverRatio, colors, labels, fontWeight, style, altStyle, textStyle, brush, shadowElevation, strikethrough, maxLines, minLines, letterSpacing, lineHeight, fontSize, fontFamily, textDecoration, overflow, softWrap, lines, dp, corner)
                // The new callback must be written back into the slot so later recompositions
                // reuse it.
                composerImpl.j0(filterAction)
                remembered = filterAction
            }
            // The remembered value is always an AdvanceFilterAction here, so the cast to Function0
            // relies on that type being a no-arg function.
            SliderComposables.SliderRow(itemId, uid, items, remembered as Function0<*>, composerImpl, 0b110000)
        } else {
            // This skips the whole group and keeps previously emitted UI untouched.
            composerImpl.S()
        }
    }
}

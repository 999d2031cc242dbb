/*
 * Draws one clickable tile as a composable lambda. The second argument is the Composer and the
 * third holds the change flags; the first is not read. Each pass caches a SlideClickAction built
 * from the captured values, step and onValueChange. It then draws a surface with a 12 dp rounded
 * shape, a white border, colours derived from white and accentColor, and an icon. Variant 0 shows
 * forwardIcon and creates its action with variant 1. Any other variant shows backIcon and uses
 * variant 0. The work is skipped when the flags report no change and the composer allows skipping.
 */
package app.ui.callbacks

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape
import surfaces.ClickableSurfaces

/**
 * Composable item content: a clickable rounded surface that changes the value by [step] and shows
 * the forward icon (variant 0) or the back icon (other variants).
 */
class ItemCardContent(
    val values: Pair<*, *>,
    val step: Float,
    val onValueChange: Function2<*, *, *>,
    val accentColor: Long,
    val variant: Int,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p2 as Composer
                val flags = p3 as Int
                // The body runs unless the masked flags equal 16 and the composer is skipping. For
                // example, flags 16 gives 16 and 0x11 = 16, so changed is false, while flags 17
                // gives 17, which forces the body to run.
                val changed = (flags and 0x11) != 16
                val skipBit = flags and 1
                val composerImpl = composer
                if (changed || !composerImpl.skipping) {
                    val values = this.values
                    // Each changed() result is combined with or, which evaluates both sides, so
                    // every capture is checked on each pass. A change in any one of them marks the
                    // cached action stale.
                    val valuesChanged = composerImpl.changed(values)
                    val step = this.step
                    val stepChanged = valuesChanged or composerImpl.changed(step)
                    val onValueChange = this.onValueChange
                    val anyChanged = stepChanged or composerImpl.changed(onValueChange)
                    var onClick = composerImpl.rememberedValue()
                    // Composer.Empty means nothing was remembered yet, as on first composition, so
                    // an action is created even when no capture changed.
                    if (anyChanged || onClick === Composer.Empty) {
                        onClick = SlideClickAction(values, step, onValueChange, 1)
                        // Storing the action lets later passes reuse the same instance until
                        // values, step or onValueChange changes.
                        composerImpl.updateRememberedValue(onClick)
                    }
                    val clickAction = onClick as () -> Unit
                    val cornerRadius = 12F
                    val shape = RoundedCornerShape(cornerRadius.dp)
                    // The same shape is given for every interaction state, so the outline keeps
                    // its 12 dp corners when focused or pressed.
                    val shapes = ClickableSurfaceShape(shape, shape, shape, shape, shape)
                    val white = Color.White
                    // accentColor is read as a packed Compose colour through toULong and given 40
                    // % alpha. It is passed together with white at 8 % alpha and plain white, and
                    // each is converted back to its raw Long value.
                    val colors = ClickableSurfaces.colors(white.copy(alpha = 0.08F).value.toLong(), white.value.toLong(), Color(accentColor.toULong()).copy(alpha = 0.4F).value.toLong(), composerImpl, 54, 248)
                    // The border is a 3 dp white stroke on a shape with the same 12 dp radius as
                    // the surface.
                    val border = ClickableSurfaces.border(null, Border(BorderStroke(3.dp, white), shape = RoundedCornerShape(cornerRadius.dp)), composerImpl, 29)
                    val icon = SelectionSliderComposables.forwardIcon
                    // ClickableSurfaceScale.None keeps the tile at its normal size when it is
                    // focused or pressed.
                    ClickableSurfaces.surface(clickAction, null, false, 0.0F, shapes, colors, ClickableSurfaceScale.None, border, null, icon, composerImpl, 0, 1566)
                } else {
                    // Skipping jumps past this group's slots and leaves the previously emitted
                    // surface in place.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // This branch repeats variant 0 step for step. Only the icon and the variant given
                // to SlideClickAction differ.
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val skipBit = flags and 1
                val composerImpl = composer
                if (changed || !composerImpl.skipping) {
                    val values = this.values
                    val valuesChanged = composerImpl.changed(values)
                    val step = this.step
                    val stepChanged = valuesChanged or composerImpl.changed(step)
                    val onValueChange = this.onValueChange
                    val anyChanged = stepChanged or composerImpl.changed(onValueChange)
                    var onClick = composerImpl.rememberedValue()
                    if (anyChanged || onClick === Composer.Empty) {
                        onClick = SlideClickAction(values, step, onValueChange, 0)
                        composerImpl.updateRememberedValue(onClick)
                    }
                    val clickAction = onClick as () -> Unit
                    val cornerRadius = 12F
                    val shape = RoundedCornerShape(cornerRadius.dp)
                    val shapes = ClickableSurfaceShape(shape, shape, shape, shape, shape)
                    val white = Color.White
                    val colors = ClickableSurfaces.colors(white.copy(alpha = 0.08F).value.toLong(), white.value.toLong(), Color(accentColor.toULong()).copy(alpha = 0.4F).value.toLong(), composerImpl, 54, 248)
                    val border = ClickableSurfaces.border(null, Border(BorderStroke(3.dp, white), shape = RoundedCornerShape(cornerRadius.dp)), composerImpl, 29)
                    val icon = SelectionSliderComposables.backIcon
                    ClickableSurfaces.surface(clickAction, null, false, 0.0F, shapes, colors, ClickableSurfaceScale.None, border, null, icon, composerImpl, 0, 1566)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}

/*
 * Composable lazy-list item that draws one rounded clickable surface: a decrease button when kind
 * is 0, otherwise an increase button. A remembered IncrementRangeAction, keyed on the range, the
 * label pair and the callback, is the click handler. The colors come from white at several alphas
 * and from the given color.
 */
package app.ui.callbacks

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape
import surfaces.ClickableSurfaces

class ItemContent2(
    val sizeRange: ClosedFloatingPointRange<Float>,
    val labelPair: Pair<*, *>,
    val onRangeChange: (Float, Float) -> Unit,
    val color: Long,
    val kind: Int
) : Function3<LazyItemScope, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips recomposition when the change bits report nothing new, falling back to
        // skipToGroupEnd().
        val shouldRun = (changed and 0x11) != 16
        val composerImpl = composer
        if (shouldRun || !composerImpl.skipping) {
            val range = sizeRange
            val rangeChanged = composerImpl.changed(range)
            val pair = labelPair
            // The constant 1.0f key never differs between compositions, so in practice only the
            // range, the pair or the callback can invalidate the remembered action.
            val partChanged = rangeChanged or composerImpl.changed(pair) or composerImpl.changed(1.0f)
            val callback = onRangeChange
            val anyChanged = partChanged or composerImpl.changed(callback)
            var rememberedValue = composerImpl.rememberedValue()
            // The action is rebuilt only when a key changed or on first composition, when the slot
            // is Empty; otherwise the same instance is reused and the surface receives a stable
            // click lambda.
            if (anyChanged || rememberedValue === Composer.Empty) {
                // The last argument is 1 for the decrease button and 0 for increase, matching the
                // content chosen below.
                rememberedValue = IncrementRangeAction(range, pair, callback, if (kind == 0) 1 else 0)
                composerImpl.updateRememberedValue(rememberedValue)
            }
            val clickAction = rememberedValue as () -> Unit
            val cornerRadius = 12f
            val shape = RoundedCornerShape(cornerRadius.dp)
            // The same 12dp shape is used for all five interaction states, so the outline never
            // changes with focus or press.
            val buttonShape = ClickableSurfaceShape(shape, shape, shape, shape, shape)
            val baseColor = Color.White
            // Three packed colors: white at 8% alpha, plain white, and the given color at 40%
            // alpha.
            val buttonColors = ClickableSurfaces.colors(
                baseColor.copy(alpha = 0.08f).value.toLong(),
                baseColor.value.toLong(),
                Color(color.toULong()).copy(alpha = 0.4f).value.toLong(), composerImpl, 54, 248
            )
            // The first border argument is null; the second is a 3dp white stroke with the same
            // 12dp corners as the shape.
            val buttonBorder = ClickableSurfaces.border(
                null,
                Border(BorderStroke(3.dp, baseColor), shape = RoundedCornerShape(cornerRadius.dp)),
                composerImpl, 29
            )
            val content = if (kind == 0) ListUtils.decreaseButtonContent else ListUtils.increaseButtonContent
            // ClickableSurfaceScale.None keeps the button from growing or shrinking on
            // interaction.
            ClickableSurfaces.surface(
                clickAction,
                null,
                false,
                0.0f,
                buttonShape,
                buttonColors,
                ClickableSurfaceScale.None,
                buttonBorder,
                null,
                content,
                composerImpl,
                0,
                1566
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
    }

}

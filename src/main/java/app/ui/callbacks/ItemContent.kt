/*
 * Supplies the item content for a lazy list as a composable lambda that draws one rounded,
 * clickable TV surface card. Both branches follow the same steps: check the change flags, remember
 * a click action built from the four captured inputs, derive the colours and a white border, and
 * call ClickableSurfaces.surface. Mode 0 builds IncrementBoundedAction with mode 1 and shows
 * SliderComposables.primaryCardBody. Any other mode builds IncrementBoundedAction with mode 0 and
 * shows secondaryCardBody. When nothing requires recomposition, the body is skipped with
 * skipToGroupEnd.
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

/**
 * shape, colorScheme, elevation and onClick are only passed through to IncrementBoundedAction.
 * color tints one of the surface colours, and mode picks the branch.
 */
class ItemContent(
    @JvmField val shape: ClosedFloatingPointRange<Float>,
    @JvmField val colorScheme: Pair<*, *>,
    @JvmField val elevation: Float,
    @JvmField val onClick: Function2<Any?, Any?, Any?>,
    @JvmField val color: Long,
    @JvmField val mode: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * p1 is the LazyItemScope, p2 the Composer and p3 the Int change flags. Both branches return
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                val shouldRun = (changedFlags and 0x11) != 16
                val skipFlag = changedFlags and 1
                val composerImpl = composer
                // The body runs when the flag test passes or the composer is not skipping.
                // Otherwise skipToGroupEnd keeps the previous output of this group.
                if (shouldRun || !composerImpl.skipping) {
                    val launchScope = shape
                    // changed is called on every input even after one has already reported a
                    // change, because Kotlin's Boolean or does not short-circuit. This records
                    // each current value for comparison at the next recomposition.
                    val scopeChanged = composerImpl.changed(launchScope)
                    val extra = colorScheme
                    val extraChanged = scopeChanged or composerImpl.changed(extra)
                    val cardElevation = elevation
                    val elevationChanged = extraChanged or composerImpl.changed(cardElevation)
                    val clickHandler = onClick
                    val anyChanged = elevationChanged or composerImpl.changed(clickHandler)
                    var remembered = composerImpl.rememberedValue()
                    // The click action is rebuilt only on first composition, when the slot holds
                    // Composer.Empty, or when an input changed. Otherwise recompositions reuse the
                    // same action instance.
                    if (anyChanged || remembered === Composer.Empty) {
                        remembered = IncrementBoundedAction(launchScope, extra, cardElevation, clickHandler, 1)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val action = remembered as Function0<Any?>
                    val cornerSize = 12f
                    // One 12 dp rounded shape is reused for all five shape arguments.
                    val roundedShape = RoundedCornerShape(cornerSize.dp)
                    val shapes = ClickableSurfaceShape(roundedShape, roundedShape, roundedShape, roundedShape, roundedShape)
                    val surface = Color.White
                    // The colours passed are white at 8% alpha, opaque white, and the color field
                    // with its alpha forced to 0.4. Color(color.toULong()) reads the Long as a
                    // packed Compose colour value.
                    val cardColors = ClickableSurfaces.colors(
                        surface.copy(alpha = 0.08f).value.toLong(),
                        surface.value.toLong(),
                        Color(color.toULong()).copy(alpha = 0.4f).value.toLong(),
                        composerImpl,
                        54,
                        248
                    )
                    // The border is a 3 dp white stroke on a 12 dp rounded shape; the first
                    // argument is null.
                    val cardDepth = ClickableSurfaces.border(
                        null,
                        Border(BorderStroke(3.dp, surface), shape = RoundedCornerShape(cornerSize.dp)),
                        composerImpl,
                        29
                    )
                    val content = SliderComposables.primaryCardBody
                    // The remembered action becomes the surface's click handler, and scaling is
                    // turned off with ClickableSurfaceScale.None. The card body comes from
                    // SliderComposables.
                    ClickableSurfaces.surface(
                        action,
                        null,
                        false,
                        0.0f,
                        shapes,
                        cardColors,
                        ClickableSurfaceScale.None,
                        cardDepth,
                        null,
                        content,
                        composerImpl,
                        0,
                        1566
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // This branch mirrors mode 0 step for step. Only the IncrementBoundedAction mode
                // (0 here) and the body (secondaryCardBody) differ, so keep the two branches in
                // step when editing either.
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                val shouldRun = (changedFlags and 0x11) != 16
                val skipFlag = changedFlags and 1
                val composerImpl = composer
                if (shouldRun || !composerImpl.skipping) {
                    val launchScope = shape
                    val scopeChanged = composerImpl.changed(launchScope)
                    val extra = colorScheme
                    val extraChanged = scopeChanged or composerImpl.changed(extra)
                    val cardElevation = elevation
                    val elevationChanged = extraChanged or composerImpl.changed(cardElevation)
                    val clickHandler = onClick
                    val anyChanged = elevationChanged or composerImpl.changed(clickHandler)
                    var remembered = composerImpl.rememberedValue()
                    if (anyChanged || remembered === Composer.Empty) {
                        remembered = IncrementBoundedAction(launchScope, extra, cardElevation, clickHandler, 0)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val action = remembered as Function0<Any?>
                    val cornerSize = 12f
                    val roundedShape = RoundedCornerShape(cornerSize.dp)
                    val shapes = ClickableSurfaceShape(roundedShape, roundedShape, roundedShape, roundedShape, roundedShape)
                    val surface = Color.White
                    val cardColors = ClickableSurfaces.colors(
                        surface.copy(alpha = 0.08f).value.toLong(),
                        surface.value.toLong(),
                        Color(color.toULong()).copy(alpha = 0.4f).value.toLong(),
                        composerImpl,
                        54,
                        248
                    )
                    val cardDepth = ClickableSurfaces.border(
                        null,
                        Border(BorderStroke(3.dp, surface), shape = RoundedCornerShape(cornerSize.dp)),
                        composerImpl,
                        29
                    )
                    val content = SliderComposables.secondaryCardBody
                    ClickableSurfaces.surface(
                        action,
                        null,
                        false,
                        0.0f,
                        shapes,
                        cardColors,
                        ClickableSurfaceScale.None,
                        cardDepth,
                        null,
                        content,
                        composerImpl,
                        0,
                        1566
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}

package app.ui.callbacks

import androidx.compose.runtime.Composer
import app.lambda.ListItemScope
import base.ExtraParam
import carddefaults.CardStyles
import app.ui.callbacks.CardBody
import cards.CardShape
import cards.ItemPadding
import cards.ShapeSet
import colors.Color2
import scope.LaunchScope
import shapes.CornerShapes
import strokes.Strokes

/**
 * Composable content for a list item card. mode 0 renders the primary card body with action
 * variant 1; any other mode renders the secondary body with variant 0.
 */
class ItemContent(
    @JvmField val shape: LaunchScope,
    @JvmField val colorScheme: ExtraParam,
    @JvmField val elevation: Float,
    @JvmField val onClick: Function2<Any?, Any?, Any?>,
    @JvmField val color: Long,
    @JvmField val mode: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val itemScope = p1 as ListItemScope
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                val shouldRun = (changedFlags and 0x11) != 16
                val skipFlag = changedFlags and 1
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(skipFlag, shouldRun)) {
                    val launchScope = shape
                    val scopeChanged = composerImpl.f(launchScope)
                    val extra = colorScheme
                    val extraChanged = scopeChanged or composerImpl.f(extra)
                    val cardElevation = elevation
                    // Elevation is a Float, so it goes through the float-specific change check,
                    // not the object one.
                    val elevationChanged = extraChanged or composerImpl.c(cardElevation)
                    val clickHandler = onClick
                    val anyChanged = elevationChanged or composerImpl.f(clickHandler)
                    var remembered = composerImpl.M()
                    // The click action is remembered and rebuilt only when the scope, extra param,
                    // elevation or click handler changes.
                    if (anyChanged || remembered === Composer.Empty) {
                        remembered = IncrementBoundedAction(launchScope, extra, cardElevation, clickHandler, 1)
                        composerImpl.j0(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val action = remembered as Function0<Any?>
                    val cornerSize = 12f
                    val roundedShape = CornerShapes.rounded(cornerSize)
                    // All five shape slots share one 12-unit rounded shape.
                    val shapes = ShapeSet(roundedShape, roundedShape, roundedShape, roundedShape, roundedShape)
                    val surface = Color2.contentColor
                    // Container at 8% of the content color, content in full, and the disabled
                    // color at 40% of the item's color.
                    val cardColors = CardStyles.colors(
                        Color2.withAlpha(surface, 0.08f),
                        surface,
                        Color2.withAlpha(color, 0.4f),
                        composerImpl,
                        54,
                        248
                    )
                    // The card border is a 3-unit stroke in the content color, with the same
                    // corner radius as the card.
                    val cardDepth = CardStyles.elevation(
                        null,
                        ItemPadding(Strokes.of(surface, 3), CornerShapes.rounded(cornerSize)),
                        composerImpl,
                        29
                    )
                    val content = SliderComposables.primaryCardBody
                    CardBody.render(
                        action,
                        null,
                        false,
                        0.0f,
                        shapes,
                        cardColors,
                        CardShape.standard,
                        cardDepth,
                        null,
                        content,
                        composerImpl,
                        0,
                        1566
                    )
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            else -> {
                val itemScope = p1 as ListItemScope
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                val shouldRun = (changedFlags and 0x11) != 16
                val skipFlag = changedFlags and 1
                val composerImpl = composer as androidx.compose.runtime.w_2
                if (composerImpl.P(skipFlag, shouldRun)) {
                    val launchScope = shape
                    val scopeChanged = composerImpl.f(launchScope)
                    val extra = colorScheme
                    val extraChanged = scopeChanged or composerImpl.f(extra)
                    val cardElevation = elevation
                    val elevationChanged = extraChanged or composerImpl.c(cardElevation)
                    val clickHandler = onClick
                    val anyChanged = elevationChanged or composerImpl.f(clickHandler)
                    var remembered = composerImpl.M()
                    if (anyChanged || remembered === Composer.Empty) {
                        remembered = IncrementBoundedAction(launchScope, extra, cardElevation, clickHandler, 0)
                        composerImpl.j0(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val action = remembered as Function0<Any?>
                    val cornerSize = 12f
                    val roundedShape = CornerShapes.rounded(cornerSize)
                    val shapes = ShapeSet(roundedShape, roundedShape, roundedShape, roundedShape, roundedShape)
                    val surface = Color2.contentColor
                    val cardColors = CardStyles.colors(
                        Color2.withAlpha(surface, 0.08f),
                        surface,
                        Color2.withAlpha(color, 0.4f),
                        composerImpl,
                        54,
                        248
                    )
                    val cardDepth = CardStyles.elevation(
                        null,
                        ItemPadding(Strokes.of(surface, 3), CornerShapes.rounded(cornerSize)),
                        composerImpl,
                        29
                    )
                    val content = SliderComposables.secondaryCardBody
                    CardBody.render(
                        action,
                        null,
                        false,
                        0.0f,
                        shapes,
                        cardColors,
                        CardShape.standard,
                        cardDepth,
                        null,
                        content,
                        composerImpl,
                        0,
                        1566
                    )
                } else {
                    composerImpl.S()
                }
                return Unit
            }
        }
    }
}

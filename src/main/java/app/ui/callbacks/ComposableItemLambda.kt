/*
 * Renders one of six focusable option cards, each a TV Material clickable surface with a 12dp
 * rounded shape, a faint white container, a tinted color and a white 3dp outline. The branch field
 * selects both the fixed content lambda from SliderComposables and the index handed to
 * OptionClickAction. That click action is remembered in the composition, so it is rebuilt only
 * when its inputs change. Every branch follows the same order: skip check, change checks,
 * remembered click action, styling, then the surface call.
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
 * onSelect and onChange are untyped and are only forwarded to OptionClickAction; color holds a
 * packed Color value.
 */
class ComposableItemLambda(
    val onSelect: Pair<*, *>,
    val onChange: Function2<*, *, *>,
    val color: Long,
    val branch: Int,
) : Function3<Any?, Any?, Any?, Any> {
    /**
     * Receives the scope, the Composer and the Int change flags; the scope is not read. Every
     * branch applies the same skip rule: when the masked flags equal 16 and the composer is
     * skipping, the group is closed with skipToGroupEnd and nothing is drawn.
     */
    override fun invoke(scope: Any?, composerBase: Any?, changedFlags: Any?): Any {
        val composer = composerBase as Composer
        var changed = changedFlags as Int
        val changedSkipable = (changed and 0x11) != 16
        val markerValid = changed and 1
        // The mapping from branch to action index is not in order: 0 gives 0, 1 gives 3, 2 gives
        // 2, 3 gives 1, 4 gives 5, and any other value gives 4. The content, by contrast, follows
        // branch order from first to sixth, so changing one side without the other moves a click
        // to a different option.
        when (branch) {
            0 -> {
                if (!(changedSkipable || !composer.skipping)) {
                    composer.skipToGroupEnd()
                    return Unit
                }

                val aspect = 1f
                // Each composer.changed call records its key in the next slot and reports whether
                // it differs from the previous pass, so these calls must run in the same order on
                // every recomposition of this branch. The constant aspect only adds a slot and
                // never reports a change after the first pass.
                val validChanged = composer.changed(onSelect)
                var select = validChanged or composer.changed(aspect)
                select = select or composer.changed(onChange)
                // On the first composition the slot holds Composer.Empty, which forces creation;
                // afterwards the stored action is reused unless one of the keys changed.
                var itemValid = composer.rememberedValue()
                var invalid = select || itemValid === Composer.Empty
                if (invalid) {
                    itemValid = OptionClickAction(onSelect, onChange, 0)
                    composer.updateRememberedValue(itemValid)
                }
                // The cast relies on this remembered slot holding the OptionClickAction stored
                // just above.
                val onClick = itemValid as Function0<*>

                val corner = 12f
                val shapeSpec = corner
                val shapeTmp = RoundedCornerShape(shapeSpec.dp)
                // All five state slots receive the same shape, so the card keeps its 12dp corners
                // whether focused, pressed or disabled.
                val itemShape = ClickableSurfaceShape(shapeTmp, shapeTmp, shapeTmp, shapeTmp, shapeTmp)
                val redVec = Color.White
                // The container is the white base at 8% alpha, while the focused container takes the
                // item's own color at 40% alpha.
                val containerColor = redVec.copy(alpha = 0.08f)
                // Color(color.toULong()) rebuilds the packed value before its alpha is set to 40%.
                val borderColor = Color(color.toULong()).copy(alpha = 0.4f)
                // The focused border stroke reuses the 12f corner and the white base color; keep it
                // matching itemShape so the outline follows the card's edge.
                val borderStroke = Border(BorderStroke(3.dp, redVec), shape = RoundedCornerShape(corner.dp))

                // Colors are passed as packed Longs in the order 8% white, plain white, then the
                // 40% item color; the trailing ints are forwarded unchanged.
                val colors = ClickableSurfaces.colors(containerColor.value.toLong(), redVec.value.toLong(), borderColor.value.toLong(), composer, 54, 0xF8)
                // Both styling calls take the composer, so they run inside the composition and
                // must keep their place on every pass.
                val border = ClickableSurfaces.border(null, borderStroke, composer, 0x1D)

                // The content comes from a fixed property of SliderComposables rather than from
                // constructor fields, so only the click action and the color vary with this
                // instance.
                val content = SliderComposables.firstOptionContent
                // ClickableSurfaceScale.None keeps the card at its size, so focus is shown through
                // the colors and the border rather than by scaling.
                ClickableSurfaces.surface(
                    onClick,
                    null,
                    false,
                    0f,
                    itemShape,
                    colors,
                    ClickableSurfaceScale.None,
                    border,
                    null,
                    content,
                    composer,
                    0,
                    0x61E
                )
            }
            // This branch matches branch 0 except for click-action index 3 and
            // secondOptionContent.
            1 -> {
                if (!(changedSkipable || !composer.skipping)) {
                    composer.skipToGroupEnd()
                    return Unit
                }

                val aspect = 1f
                val validChanged = composer.changed(onSelect)
                var select = validChanged or composer.changed(aspect)
                select = select or composer.changed(onChange)
                var itemValid = composer.rememberedValue()
                var invalid = select || itemValid === Composer.Empty
                if (invalid) {
                    // Index 3 goes with the second option, following the mapping above.
                    itemValid = OptionClickAction(onSelect, onChange, 3)
                    composer.updateRememberedValue(itemValid)
                }
                val onClick = itemValid as Function0<*>

                val corner = 12f
                val shapeSpec = corner
                val shapeTmp = RoundedCornerShape(shapeSpec.dp)
                val itemShape = ClickableSurfaceShape(shapeTmp, shapeTmp, shapeTmp, shapeTmp, shapeTmp)
                val redVec = Color.White
                val containerColor = redVec.copy(alpha = 0.08f)
                val borderColor = Color(color.toULong()).copy(alpha = 0.4f)
                val borderStroke = Border(BorderStroke(3.dp, redVec), shape = RoundedCornerShape(corner.dp))

                val colors = ClickableSurfaces.colors(containerColor.value.toLong(), redVec.value.toLong(), borderColor.value.toLong(), composer, 54, 0xF8)
                val border = ClickableSurfaces.border(null, borderStroke, composer, 0x1D)

                val content = SliderComposables.secondOptionContent
                ClickableSurfaces.surface(
                    onClick,
                    null,
                    false,
                    0f,
                    itemShape,
                    colors,
                    ClickableSurfaceScale.None,
                    border,
                    null,
                    content,
                    composer,
                    0,
                    0x61E
                )
            }
            // From this branch on, aspect is not checked, so the remembered action depends only on
            // onSelect and onChange.
            2 -> {
                if (!(changedSkipable || !composer.skipping)) {
                    composer.skipToGroupEnd()
                    return Unit
                }

                val selectChanged = composer.changed(onSelect)
                var select = selectChanged
                select = select or composer.changed(onChange)
                var itemValid = composer.rememberedValue()
                var invalid = select || itemValid === Composer.Empty
                if (invalid) {
                    itemValid = OptionClickAction(onSelect, onChange, 2)
                    composer.updateRememberedValue(itemValid)
                }
                val onClick = itemValid as Function0<*>

                val corner = 12f
                val shapeSpec = corner
                val shapeTmp = RoundedCornerShape(shapeSpec.dp)
                val itemShape = ClickableSurfaceShape(shapeTmp, shapeTmp, shapeTmp, shapeTmp, shapeTmp)
                val redVec = Color.White
                val containerColor = redVec.copy(alpha = 0.08f)
                val borderColor = Color(color.toULong()).copy(alpha = 0.4f)
                val borderStroke = Border(BorderStroke(3.dp, redVec), shape = RoundedCornerShape(corner.dp))

                val colors = ClickableSurfaces.colors(containerColor.value.toLong(), redVec.value.toLong(), borderColor.value.toLong(), composer, 54, 0xF8)
                val border = ClickableSurfaces.border(null, borderStroke, composer, 0x1D)

                val content = SliderComposables.thirdOptionContent
                ClickableSurfaces.surface(
                    onClick,
                    null,
                    false,
                    0f,
                    itemShape,
                    colors,
                    ClickableSurfaceScale.None,
                    border,
                    null,
                    content,
                    composer,
                    0,
                    0x61E
                )
            }
            // This branch has the same layout as branch 2, with click-action index 1 and the
            // fourth content.
            3 -> {
                if (!(changedSkipable || !composer.skipping)) {
                    composer.skipToGroupEnd()
                    return Unit
                }

                val selectChanged = composer.changed(onSelect)
                var select = selectChanged
                select = select or composer.changed(onChange)
                var itemValid = composer.rememberedValue()
                var invalid = select || itemValid === Composer.Empty
                if (invalid) {
                    itemValid = OptionClickAction(onSelect, onChange, 1)
                    composer.updateRememberedValue(itemValid)
                }
                val onClick = itemValid as Function0<*>

                val corner = 12f
                val shapeSpec = corner
                val shapeTmp = RoundedCornerShape(shapeSpec.dp)
                val itemShape = ClickableSurfaceShape(shapeTmp, shapeTmp, shapeTmp, shapeTmp, shapeTmp)
                val redVec = Color.White
                val containerColor = redVec.copy(alpha = 0.08f)
                val borderColor = Color(color.toULong()).copy(alpha = 0.4f)
                val borderStroke = Border(BorderStroke(3.dp, redVec), shape = RoundedCornerShape(corner.dp))

                val colors = ClickableSurfaces.colors(containerColor.value.toLong(), redVec.value.toLong(), borderColor.value.toLong(), composer, 54, 0xF8)
                val border = ClickableSurfaces.border(null, borderStroke, composer, 0x1D)

                val content = SliderComposables.fourthOptionContent
                ClickableSurfaces.surface(
                    onClick,
                    null,
                    false,
                    0f,
                    itemShape,
                    colors,
                    ClickableSurfaceScale.None,
                    border,
                    null,
                    content,
                    composer,
                    0,
                    0x61E
                )
            }
            // This branch has the same layout, with click-action index 5 and the fifth content.
            4 -> {
                if (!(changedSkipable || !composer.skipping)) {
                    composer.skipToGroupEnd()
                    return Unit
                }

                val selectChanged = composer.changed(onSelect)
                var select = selectChanged
                select = select or composer.changed(onChange)
                var itemValid = composer.rememberedValue()
                var invalid = select || itemValid === Composer.Empty
                if (invalid) {
                    itemValid = OptionClickAction(onSelect, onChange, 5)
                    composer.updateRememberedValue(itemValid)
                }
                val onClick = itemValid as Function0<*>

                val corner = 12f
                val shapeSpec = corner
                val shapeTmp = RoundedCornerShape(shapeSpec.dp)
                val itemShape = ClickableSurfaceShape(shapeTmp, shapeTmp, shapeTmp, shapeTmp, shapeTmp)
                val redVec = Color.White
                val containerColor = redVec.copy(alpha = 0.08f)
                val borderColor = Color(color.toULong()).copy(alpha = 0.4f)
                val borderStroke = Border(BorderStroke(3.dp, redVec), shape = RoundedCornerShape(corner.dp))

                val colors = ClickableSurfaces.colors(containerColor.value.toLong(), redVec.value.toLong(), borderColor.value.toLong(), composer, 54, 0xF8)
                val border = ClickableSurfaces.border(null, borderStroke, composer, 0x1D)

                val content = SliderComposables.fifthOptionContent
                ClickableSurfaces.surface(
                    onClick,
                    null,
                    false,
                    0f,
                    itemShape,
                    colors,
                    ClickableSurfaceScale.None,
                    border,
                    null,
                    content,
                    composer,
                    0,
                    0x61E
                )
            }
            else -> {
                // Any branch value outside 0 to 4, negatives included, lands here and draws the
                // sixth option with click-action index 4.
                if (!(changedSkipable || !composer.skipping)) {
                    composer.skipToGroupEnd()
                    return Unit
                }

                val selectChanged = composer.changed(onSelect)
                var select = selectChanged
                select = select or composer.changed(onChange)
                var itemValid = composer.rememberedValue()
                var invalid = select || itemValid === Composer.Empty
                if (invalid) {
                    itemValid = OptionClickAction(onSelect, onChange, 4)
                    composer.updateRememberedValue(itemValid)
                }
                val onClick = itemValid as Function0<*>

                val corner = 12f
                val shapeSpec = corner
                val shapeTmp = RoundedCornerShape(shapeSpec.dp)
                val itemShape = ClickableSurfaceShape(shapeTmp, shapeTmp, shapeTmp, shapeTmp, shapeTmp)
                val redVec = Color.White
                val containerColor = redVec.copy(alpha = 0.08f)
                val borderColor = Color(color.toULong()).copy(alpha = 0.4f)
                val borderStroke = Border(BorderStroke(3.dp, redVec), shape = RoundedCornerShape(corner.dp))

                val colors = ClickableSurfaces.colors(containerColor.value.toLong(), redVec.value.toLong(), borderColor.value.toLong(), composer, 54, 0xF8)
                val border = ClickableSurfaces.border(null, borderStroke, composer, 0x1D)

                val content = SliderComposables.sixthOptionContent
                ClickableSurfaces.surface(
                    onClick,
                    null,
                    false,
                    0f,
                    itemShape,
                    colors,
                    ClickableSurfaceScale.None,
                    border,
                    null,
                    content,
                    composer,
                    0,
                    0x61E
                )
            }
        }
        // The Function3 contract needs a return value; Unit is returned here and on each early
        // skip return.
        return Unit
    }
}

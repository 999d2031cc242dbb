// Stand-in for the TV material library's clickable Surface (package androidx.tv.material3; the
// library is not served): a focusable, clickable box whose shape, colours, border and scale follow
// its state (at rest, focused, pressed, disabled, focused while disabled), as the library's does,
// with only the parameters the app passes (no onLongClick, no glow). It draws the state's container
// colour in the state's shape, the state's border stroke along the border's shape and the state's
// scale, and gives its content the state's content colour (material3's LocalContentColor, which
// the app's material3 Text and Icon read). Not drawn: tonal elevation, glow, the border's inset;
// a click comes from foundation's clickable (a tap, or Enter / the centre key while focused).
package androidx.tv.material3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The clickable Surface. JVM name `Surface` (its Dp parameter would mangle it), so the app's Java
 * bridge can call it with a composer.
 */
@Composable
@JvmName("Surface")
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @Suppress("UNUSED_PARAMETER") tonalElevation: Dp = 0.dp,
    shape: ClickableSurfaceShape,
    colors: ClickableSurfaceColors,
    scale: ClickableSurfaceScale,
    border: ClickableSurfaceBorder,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    val interactions = interactionSource ?: remember { MutableInteractionSource() }
    val focused by interactions.collectIsFocusedAsState()
    val pressed by interactions.collectIsPressedAsState()
    // The library's order: pressed, then focused, count only while enabled.
    val surfaceShape = when {
        pressed && enabled -> shape.pressedShape
        focused && enabled -> shape.focusedShape
        focused -> shape.focusedDisabledShape
        enabled -> shape.shape
        else -> shape.disabledShape
    }
    val container = when {
        pressed && enabled -> colors.pressedContainerColor
        focused && enabled -> colors.focusedContainerColor
        enabled -> colors.containerColor
        else -> colors.disabledContainerColor
    }
    val contentColor = when {
        pressed && enabled -> colors.pressedContentColor
        focused && enabled -> colors.focusedContentColor
        enabled -> colors.contentColor
        else -> colors.disabledContentColor
    }
    val surfaceBorder = when {
        pressed && enabled -> border.pressedBorder
        focused && enabled -> border.focusedBorder
        focused -> border.focusedDisabledBorder
        enabled -> border.border
        else -> border.disabledBorder
    }
    val surfaceScale = when {
        pressed && enabled -> scale.pressedScale
        focused && enabled -> scale.focusedScale
        focused -> scale.focusedDisabledScale
        enabled -> scale.scale
        else -> scale.disabledScale
    }
    Box(
        modifier
            .graphicsLayer { scaleX = surfaceScale; scaleY = surfaceScale }
            .border(surfaceBorder.border, surfaceBorder.shape)
            .background(container, surfaceShape)
            .clip(surfaceShape)
            .clickable(interactions, null, enabled, role = Role.Button, onClick = onClick),
        propagateMinConstraints = true,
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor) { content() }
    }
}

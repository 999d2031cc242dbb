// Stand-in for the TV material library's ClickableSurfaceDefaults (package androidx.tv.material3;
// the library is not served): the styles' factories the app calls, with the library's parameters
// and defaults, the theme's values taken from material3's MaterialTheme (the app's theme; the
// library reads its own, whose border colour is material3's outline here).
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ClickableSurfaceDefaults {
    /**
     * A clickable Surface's colours; those not given follow from the given ones and the theme. JVM
     * name `colors` (its Color parameters would mangle it), so the app's Java bridge can call it.
     */
    @Composable
    @ReadOnlyComposable
    @JvmName("colors")
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surface,
        contentColor: Color = contentColorFor(containerColor),
        focusedContainerColor: Color = MaterialTheme.colorScheme.inverseSurface,
        focusedContentColor: Color = contentColorFor(focusedContainerColor),
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = contentColorFor(pressedContainerColor),
        disabledContainerColor: Color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f),
        disabledContentColor: Color = MaterialTheme.colorScheme.onSurface,
    ) = ClickableSurfaceColors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor, disabledContainerColor, disabledContentColor,
    )

    /** A clickable Surface's borders; none at rest unless given, pressed as focused. */
    @Composable
    @ReadOnlyComposable
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = border,
        pressedBorder: Border = focusedBorder,
        disabledBorder: Border = border,
        focusedDisabledBorder: Border = Border(BorderStroke(2.dp, MaterialTheme.colorScheme.outline), 0.dp, ShapeDefaults.Small),
    ) = ClickableSurfaceBorder(border, focusedBorder, pressedBorder, disabledBorder, focusedDisabledBorder)
}

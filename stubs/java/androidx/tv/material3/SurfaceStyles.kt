// Stand-in for the TV material library's Surface styles (package androidx.tv.material3; the
// library is not served): one value per state of a clickable Surface, read by the stand-in's
// Surface. The constructors are public here (the library's are internal): the app's shrunk code
// builds these classes directly where it inlined the library's factories.
package androidx.tv.material3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** A clickable Surface's shape in each state. */
@Immutable
class ClickableSurfaceShape(
    internal val shape: Shape,
    internal val focusedShape: Shape,
    internal val pressedShape: Shape,
    internal val disabledShape: Shape,
    internal val focusedDisabledShape: Shape,
)

/** A clickable Surface's container and content colours in each state. */
@Immutable
class ClickableSurfaceColors(
    internal val containerColor: Color,
    internal val contentColor: Color,
    internal val focusedContainerColor: Color,
    internal val focusedContentColor: Color,
    internal val pressedContainerColor: Color,
    internal val pressedContentColor: Color,
    internal val disabledContainerColor: Color,
    internal val disabledContentColor: Color,
)

/** A clickable Surface's scale in each state; [None] keeps it at its size. */
@Immutable
class ClickableSurfaceScale(
    internal val scale: Float,
    internal val focusedScale: Float,
    internal val pressedScale: Float,
    internal val disabledScale: Float,
    internal val focusedDisabledScale: Float,
) {
    companion object {
        val None = ClickableSurfaceScale(1f, 1f, 1f, 1f, 1f)
    }
}

/** A clickable Surface's border in each state. */
@Immutable
class ClickableSurfaceBorder(
    internal val border: Border,
    internal val focusedBorder: Border,
    internal val pressedBorder: Border,
    internal val disabledBorder: Border,
    internal val focusedDisabledBorder: Border,
)

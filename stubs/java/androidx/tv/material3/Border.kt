// Stand-in for the TV material library's Border (package androidx.tv.material3; the library is not
// served): a stroke drawn along a shape. The stand-in's Surface does not draw its inset.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ShapeDefaults
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A border: its stroke, its inset and the shape it follows. */
@Immutable
class Border(val border: BorderStroke, val inset: Dp = 0.dp, val shape: Shape = ShapeDefaults.ExtraSmall) {
    companion object {
        /** No border. */
        val None = Border(BorderStroke(0.dp, Color.Transparent), 0.dp, RectangleShape)
    }
}

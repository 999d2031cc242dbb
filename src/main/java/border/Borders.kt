package border

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** foundation's `BorderStroke(Dp, Color)` for Java (JVM `BorderStroke-cXLIe8U` is mangled). */
object Borders {
    /** A border [width] dp wide in [color] (a packed `Color`). */
    @JvmStatic
    fun create(color: Long, width: Float): BorderStroke = BorderStroke(width.dp, Color(color.toULong()))
}

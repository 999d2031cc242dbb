package colors

import androidx.compose.ui.graphics.Color

/** Colour values as Java Compose output uses them (packed `Color` longs; `Color.copy` is mangled). */
object Color2 {
    /** The chips' text and outline colour: a mid grey, which reads on the light and the dark scheme. */
    @JvmField
    val DEFAULT_COLOR: Long = Color(0xFF808080).value.toLong()

    /** [color] with its alpha set to [alpha]. */
    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}

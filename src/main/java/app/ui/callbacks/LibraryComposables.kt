/*
 * Kotlin wrappers around material3 composables that rebuild typed arguments from plain values.
 * Colour longs become Color by reinterpreting their bits with toULong, a null modifier falls back
 * to the empty Modifier, and elevation floats become dp. Where a wrapper checks for a zero colour,
 * it resolves that colour from the theme or a composition local instead. Each wrapper is
 * @JvmStatic, so Java reaches it as a static method of the object.
 */
package app.ui.callbacks

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * material3 composables whose JVM names are mangled (`Surface-T9BRK9s`, `Icon-ww6aTOc`,
 * `SliderDefaults.colors-q0g_0yA`) or internal (`ProvideContentColorTextStyle`), under names
 * Java can call (see LibraryCalls, which the filter's Kotlin Compose output calls with its
 * composer). Colours are ARGB longs as Color packs them; a zero colour means the default.
 */
object LibraryComposables {
    /** material3's Surface: [color] behind [content] in [shape]; elevations in dp. */
    @JvmStatic
    @Composable
    fun surface(
        modifier: Modifier?,
        shape: Shape,
        color: Long,
        contentColor: Long,
        tonalElevation: Float,
        shadowElevation: Float,
        border: BorderStroke?,
        content: @Composable () -> Unit,
    ) {
        // The resolved surface colour, not the raw long, feeds contentColorFor; for example, color
        // 0 and contentColor 0 give the theme surface with its matching on-colour content.
        val surfaceColor = if (color == 0L) MaterialTheme.colorScheme.surface else Color(color.toULong())
        Surface(
            modifier ?: Modifier,
            shape,
            surfaceColor,
            if (contentColor == 0L) contentColorFor(surfaceColor) else Color(contentColor.toULong()),
            tonalElevation.dp,
            shadowElevation.dp,
            border,
            content,
        )
    }

    /** material3's Icon of [imageVector] in [tint] (zero: the content colour). */
    @JvmStatic
    @Composable
    fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long) =
        Icon(imageVector, contentDescription, modifier ?: Modifier, if (tint == 0L) LocalContentColor.current else Color(tint.toULong()))

    /** A slider's colours: thumb and active track in [color], the rest material3's defaults. */
    @JvmStatic
    @Composable
    fun sliderColors(color: Long): SliderColors =
        SliderDefaults.colors(thumbColor = Color(color.toULong()), activeTrackColor = Color(color.toULong()))

    /**
     * [content] with [color] as its content colour and [style] merged into its text style (what
     * material3's internal ProvideContentColorTextStyle does).
     */
    @JvmStatic
    @Composable
    fun contentColorTextStyle(color: Long, style: TextStyle, content: @Composable () -> Unit) {
        // Merging onto the current LocalTextStyle keeps every inherited field that style leaves
        // unspecified.
        val merged = LocalTextStyle.current.merge(style)
        // Both locals are provided in one call so content sees colour and style together; this
        // colour has no zero fallback.
        CompositionLocalProvider(LocalContentColor provides Color(color.toULong()), LocalTextStyle provides merged, content = content)
    }
}

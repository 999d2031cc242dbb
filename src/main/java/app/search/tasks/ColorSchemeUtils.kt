/*
 * Reads the device's system colour resources and turns them into Compose colour values for the
 * theme. tonalPalette fills a ColorSchemeHolder by calling tone once for each tone it needs from
 * four palettes. tone turns a tone into a shade, finds the nearest shade in SHADES, and reads the
 * resource at that same index of the palette array through getColor. One index serves both SHADES
 * and the palette, so every palette array must list its resources in SHADES order. Only
 * tonalPalette is marked for API 31, the level at which these system colour resources first exist.
 */
package app.search.tasks

import android.content.Context
import androidx.annotation.RequiresApi
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat

/** Colours from the system's colour resources for the theme's dynamic colour schemes, as Compose `Color` longs. */
object ColorSchemeUtils {
    /** The shades of each system palette's resources: shade = 1000 - tone * 10. */
    private val SHADES = intArrayOf(0, 10, 50, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000)

    /**
     * accent1's shade resources in SHADES order: index i holds shade SHADES[i], so index 0 is
     * shade 0 and index 12 is shade 1000.
     */
    private val accent1 = intArrayOf(
        android.R.color.system_accent1_0, android.R.color.system_accent1_10, android.R.color.system_accent1_50, android.R.color.system_accent1_100, android.R.color.system_accent1_200, android.R.color.system_accent1_300, android.R.color.system_accent1_400, android.R.color.system_accent1_500, android.R.color.system_accent1_600, android.R.color.system_accent1_700, android.R.color.system_accent1_800, android.R.color.system_accent1_900, android.R.color.system_accent1_1000,
    )
    /**
     * Kept in the same order as SHADES; tonalPalette reads it for the secondary tones.
     */
    private val accent2 = intArrayOf(
        android.R.color.system_accent2_0, android.R.color.system_accent2_10, android.R.color.system_accent2_50, android.R.color.system_accent2_100, android.R.color.system_accent2_200, android.R.color.system_accent2_300, android.R.color.system_accent2_400, android.R.color.system_accent2_500, android.R.color.system_accent2_600, android.R.color.system_accent2_700, android.R.color.system_accent2_800, android.R.color.system_accent2_900, android.R.color.system_accent2_1000,
    )
    /**
     * Kept in the same order as SHADES; tonalPalette reads it for the tertiary tones.
     */
    private val accent3 = intArrayOf(
        android.R.color.system_accent3_0, android.R.color.system_accent3_10, android.R.color.system_accent3_50, android.R.color.system_accent3_100, android.R.color.system_accent3_200, android.R.color.system_accent3_300, android.R.color.system_accent3_400, android.R.color.system_accent3_500, android.R.color.system_accent3_600, android.R.color.system_accent3_700, android.R.color.system_accent3_800, android.R.color.system_accent3_900, android.R.color.system_accent3_1000,
    )
    /**
     * Kept in the same order as SHADES; tonalPalette reads it for every neutral tone, including 4,
     * 6, 12, 17, 22, 24, 87, 92, 94, 96 and 98, which have no resource of their own.
     */
    private val neutral1 = intArrayOf(
        android.R.color.system_neutral1_0, android.R.color.system_neutral1_10, android.R.color.system_neutral1_50, android.R.color.system_neutral1_100, android.R.color.system_neutral1_200, android.R.color.system_neutral1_300, android.R.color.system_neutral1_400, android.R.color.system_neutral1_500, android.R.color.system_neutral1_600, android.R.color.system_neutral1_700, android.R.color.system_neutral1_800, android.R.color.system_neutral1_900, android.R.color.system_neutral1_1000,
    )

    /** A colour resource as a Compose `Color` (its packed long). */
    @JvmStatic
    fun getColor(context: Context, id: Int): Long = Color(ContextCompat.getColor(context, id)).value.toLong()

    /**
     * The tones the theme reads, from system_accent1/2/3 (primary, secondary, tertiary) and
     * system_neutral1; a tone with no resource takes the nearest shade.
     */
    @JvmStatic
    @RequiresApi(31)
    fun tonalPalette(context: Context): ColorSchemeHolder =
        ColorSchemeHolder(
            neutral0 = tone(context, neutral1, 0),
            neutral4 = tone(context, neutral1, 4),
            neutral6 = tone(context, neutral1, 6),
            neutral10 = tone(context, neutral1, 10),
            neutral12 = tone(context, neutral1, 12),
            neutral17 = tone(context, neutral1, 17),
            neutral20 = tone(context, neutral1, 20),
            neutral22 = tone(context, neutral1, 22),
            neutral24 = tone(context, neutral1, 24),
            neutral30 = tone(context, neutral1, 30),
            neutral50 = tone(context, neutral1, 50),
            neutral60 = tone(context, neutral1, 60),
            neutral80 = tone(context, neutral1, 80),
            neutral87 = tone(context, neutral1, 87),
            neutral90 = tone(context, neutral1, 90),
            neutral92 = tone(context, neutral1, 92),
            neutral94 = tone(context, neutral1, 94),
            neutral95 = tone(context, neutral1, 95),
            neutral96 = tone(context, neutral1, 96),
            neutral98 = tone(context, neutral1, 98),
            neutral100 = tone(context, neutral1, 100),
            primary10 = tone(context, accent1, 10),
            primary20 = tone(context, accent1, 20),
            primary30 = tone(context, accent1, 30),
            primary40 = tone(context, accent1, 40),
            primary80 = tone(context, accent1, 80),
            primary90 = tone(context, accent1, 90),
            primary100 = tone(context, accent1, 100),
            secondary10 = tone(context, accent2, 10),
            secondary20 = tone(context, accent2, 20),
            secondary30 = tone(context, accent2, 30),
            secondary40 = tone(context, accent2, 40),
            secondary80 = tone(context, accent2, 80),
            secondary90 = tone(context, accent2, 90),
            secondary100 = tone(context, accent2, 100),
            tertiary10 = tone(context, accent3, 10),
            tertiary20 = tone(context, accent3, 20),
            tertiary30 = tone(context, accent3, 30),
            tertiary40 = tone(context, accent3, 40),
            tertiary80 = tone(context, accent3, 80),
            tertiary90 = tone(context, accent3, 90),
            tertiary100 = tone(context, accent3, 100),
        )

    /**
     * Reads one tone of a palette. Tone 100 maps to shade 0 and tone 0 to shade 1000, so higher
     * tones use lower indices.
     */
    private fun tone(context: Context, palette: IntArray, tone: Int): Long {
        // Example: tone 87 gives 1000 - 870 = 130, and tone 4 gives 960.
        val shade = 1000 - tone * 10
        // This finds the index of the shade closest to the wanted one. Shade 130 is 30 from 100
        // and 70 from 200, so it takes index 3. Shade 960 is 40 from 1000 and 60 from 900, so it
        // takes index 12. minBy keeps the first of equal distances, so shade 750 would take 700,
        // the lower index.
        val index = SHADES.indices.minBy { kotlin.math.abs(SHADES[it] - shade) }
        // The palette must have as many entries as SHADES; each array here has 13.
        return getColor(context, palette[index])
    }
}

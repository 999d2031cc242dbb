/*
 * Bundles an icon, its tint, a background color and a font weight into one immutable value that is
 * compared by content.
 */
package app.ads.ui

import androidx.compose.ui.text.font.FontWeight as FontWeightValue

import androidx.compose.ui.graphics.Color as ColorValue

import androidx.compose.ui.graphics.vector.ImageVector as VectorImage

data class DayIndicatorStyle(
    val icon: VectorImage,
    val iconColor: ColorValue,
    val backgroundColor: ColorValue,
    val fontWeight: FontWeightValue,
)

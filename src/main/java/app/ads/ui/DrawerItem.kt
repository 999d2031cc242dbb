package app.ads.ui

import androidx.compose.ui.graphics.Color as ColorValue

import androidx.compose.ui.graphics.vector.ImageVector as VectorImage

/**
 * Data class for a drawer item
 */
data class DrawerItem(
    val id: String,
    val label: String,
    val icon: VectorImage,
    val backgroundColor: ColorValue = ColorValue.Unspecified,
    val trailingText: String? = null,
)

package app.ads.ui

import graphics.ColorValue

import vector.VectorImage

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

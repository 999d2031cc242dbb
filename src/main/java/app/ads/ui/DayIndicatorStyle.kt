package app.ads.ui

import fonts.FontWeightValue

import graphics.ColorValue

import vector.VectorImage

/**
 * Visual settings for one day marker: icon, its tint, background and text weight.
 */
data class DayIndicatorStyle(
    val icon: VectorImage,
    val iconColor: ColorValue,
    val backgroundColor: ColorValue,
    val fontWeight: FontWeightValue,
)

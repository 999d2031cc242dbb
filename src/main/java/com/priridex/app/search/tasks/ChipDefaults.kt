package com.priridex.app.search.tasks

import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.SelectableChipColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** material3's `FilterChipDefaults` for Java (its Dp and colour members have mangled JVM names). */
object ChipDefaults {
    /** A filter chip's height, in dp. */
    @JvmField
    val HEIGHT: Float = FilterChipDefaults.Height.value

    /**
     * `FilterChipDefaults.filterChipColors` with the colours SelectableListContent sets (packed
     * `Color` longs): the unselected container, label and icon, then the selected ones.
     */
    @JvmStatic
    @Composable
    fun colors(
        containerColor: Long,
        labelColor: Long,
        iconColor: Long,
        selectedContainerColor: Long,
        selectedLabelColor: Long,
        selectedLeadingIconColor: Long,
    ): SelectableChipColors = FilterChipDefaults.filterChipColors(
        containerColor = Color(containerColor.toULong()),
        labelColor = Color(labelColor.toULong()),
        iconColor = Color(iconColor.toULong()),
        selectedContainerColor = Color(selectedContainerColor.toULong()),
        selectedLabelColor = Color(selectedLabelColor.toULong()),
        selectedLeadingIconColor = Color(selectedLeadingIconColor.toULong()),
    )
}

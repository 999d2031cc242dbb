/*
 * Draws a wrapping row of Material 3 filter chips, one per string, and keeps no state of its own.
 * Each chip reads selected, and a click reports a new set through onSelectionChange. Nothing
 * changes on screen until the caller stores that set and recomposes with it.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/** The advanced filter's picks (genres, countries): a chip per item, marked when its index is in [selected]; a click toggles it and hands the new set to [onSelectionChange]. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SelectionPanel(
    items: List<String>,
    selected: Set<Int>,
    onSelectionChange: (Set<Int>) -> Unit,
    color: Long,
    fontFamily: FontFamily?,
    icon: ImageVector,
) {
    // The Long is reinterpreted bit for bit as Color's packed ULong value, so it has to come from
    // a Color's value rather than be a plain 0xAARRGGBB number.
    val accent = Color(color.toULong())
    FlowRow(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Selection is by position, so reordering or filtering items changes which chips look
        // selected; an index in selected with no matching item stays in the set but shows nowhere.
        items.forEachIndexed { index, item ->
            val isSelected = index in selected
            // The click builds its set from the one captured at composition: with selected {1, 3},
            // tapping chip 3 hands {1} and tapping chip 0 hands {1, 3, 0}; plus and minus return
            // new sets, so the set passed in is never modified.
            FilterChip(
                selected = isSelected,
                onClick = { onSelectionChange(if (isSelected) selected - index else selected + index) },
                label = { Text(item, fontFamily = fontFamily) },
                leadingIcon = if (isSelected) {
                    { Icon(icon, contentDescription = null, Modifier.size(FilterChipDefaults.IconSize)) }
                } else {
                    null
                },
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = accent.copy(alpha = 0.25f),
                    selectedLabelColor = accent,
                    selectedLeadingIconColor = accent,
                ),
            )
        }
    }
}

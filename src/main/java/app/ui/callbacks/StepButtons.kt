/*
 * Draws one arrow icon whose direction follows raise; the AutoMirrored icons flip in right-to-left
 * layouts, and with no tint given, Icon takes the surrounding content colour.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The face of a step card of the TV filter (ItemContent, ItemContent2, ItemCardContent): an arrow
 * forward for a step that raises a bound, back for one that lowers it (mirrored right to left), in
 * the card's content colour.
 */
@Composable
fun StepArrow(raise: Boolean) {
    // The content description lets screen readers announce the action, and the 10dp padding makes
    // the face larger than the icon itself.
    Icon(
        if (raise) Icons.AutoMirrored.Filled.ArrowForward else Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = if (raise) "افزایش" else "کاهش",
        modifier = Modifier.padding(10.dp),
    )
}

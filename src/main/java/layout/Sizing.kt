/*
 * Lets Java fix a height; the Float is read as dp and added to the end of the given modifier
 * chain, keeping earlier modifiers.
 */
package layout

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Size modifiers as Java calls them (their Dp parameters mangle the served names). */
object Sizing {
    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
}

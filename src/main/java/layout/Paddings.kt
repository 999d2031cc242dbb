/*
 * Lets Java pad all four sides equally; the Float is read as dp and added to the end of the given
 * modifier chain.
 */
package layout

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Padding modifiers as Java calls them (their Dp parameters mangle the served names). */
object Paddings {
    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
}

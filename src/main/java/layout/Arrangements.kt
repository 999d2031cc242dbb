/*
 * Lets Java get Compose's spacedBy arrangement by passing a plain Float that is converted with dp.
 */
package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/** Arrangements as Java calls them (`spacedBy(Dp)` has a mangled name). */
object Arrangements {
    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}

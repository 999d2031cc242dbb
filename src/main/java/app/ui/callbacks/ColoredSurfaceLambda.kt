/*
 * Draws a padded, rounded surface tinted with a given color and hands its inner content to
 * SurfaceContentLambda. It acts as a composable lambda that receives the Composer and the change
 * flags as untyped arguments. The branch field picks which group key and which variant index reach
 * the content lambda; the two paths are otherwise identical.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

class ColoredSurfaceLambda(
    val color: Long,
    val onTrack: Function1<*, *>,
    val onClick: Pair<*, *>,
    val state: FontFamily?,
    val branch: Int,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(scope: Any?, composerBase: Any?, changedFlags: Any?): Any {
        val changed = changedFlags as Int
        // Masking with 0x11 keeps bits 0 and 4, and the body may be skipped only when the result
        // is exactly 16. For example, changed = 16 gives 16 and allows a skip, while 17 or 0 force
        // the body to run.
        val changedSkipable = (changed and 0x11) != 16
        val markerValid = changed and 1
        val composer = composerBase as Composer
        if (branch == 0) {
            if (changedSkipable || !composer.skipping) {
                val corner = 12f
                val shapeSpec = corner
                val shape = RoundedCornerShape(shapeSpec.dp)
                // The packed color from the constructor is reused at 20% alpha and handed to the
                // surface again as a packed Long.
                val backColor = Color(color.toULong()).copy(alpha = 0.2f).value.toLong()
                val surfaceModifier = Modifier.padding(vertical = 4.dp)

                val content = composableLambda(composer, -1561756663, true, SurfaceContentLambda(onTrack, onClick, state, 0))
                LibraryCalls.surface(surfaceModifier, shape, backColor, 0L, 0f, 0f, null, content, composer, 12582918, 0x78)
            } else {
                composer.skipToGroupEnd()
            }
        } else {
            if (changedSkipable || !composer.skipping) {
                val corner = 12f
                val shapeSpec = corner
                val shape = RoundedCornerShape(shapeSpec.dp)
                val backColor = Color(color.toULong()).copy(alpha = 0.2f).value.toLong()
                val surfaceModifier = Modifier.padding(vertical = 4.dp)

                val content = composableLambda(composer, 299543584, true, SurfaceContentLambda(onTrack, onClick, state, 1))
                LibraryCalls.surface(surfaceModifier, shape, backColor, 0L, 0f, 0f, null, content, composer, 12582918, 0x78)
            } else {
                composer.skipToGroupEnd()
            }
        }
        return Unit
    }
}

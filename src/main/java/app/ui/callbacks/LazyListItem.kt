/*
 * Draws a single lazy-list item as a rounded card. The card uses 12dp corners, 4dp vertical
 * padding and cardColor at 20% alpha, and its body is a CardContent built from items, listState
 * and font. The two branches differ only in the composableLambda key and in the CardContent
 * variant, which is the opposite of variant: 0 here yields 1 there, and any other value yields 0.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/**
 * cardColor holds a packed Compose Color as a Long, and listState is passed on to CardContent
 * unchanged.
 */
class LazyListItem(
    val cardColor: Long,
    val items: List<*>,
    val listState: Pair<*, *>,
    val font: FontFamily?,
    val variant: Int
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                val composerImpl = composer
                // The body is drawn unless the composer is skipping and the flags equal 16 in bits
                // 0x11; for example changed = 16 gives 16 and 0x11 = 16, so skipping is allowed,
                // while changed = 17 gives 17 and forces drawing; on skip, skipToGroupEnd keeps
                // the previous output.
                if ((changed and 0x11) != 16 || !composerImpl.skipping) {
                    val shape = RoundedCornerShape(12.dp)
                    // The packed value is rebuilt as a Color, its alpha is replaced with 0.2, and
                    // it is packed back to a Long, so an opaque input becomes a translucent card
                    // of the same hue.
                    val color = Color(cardColor.toULong()).copy(alpha = 0.2f).value.toLong()
                    // Each branch wraps its CardContent in a composableLambda with its own key, so
                    // the two variants keep separate composition state.
                    LibraryCalls.surface(
                        Modifier.padding(vertical = 4.dp),
                        shape,
                        color,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        composableLambda(composerImpl, -1356744235, true, CardContent(items, listState, font, 1)),
                        composerImpl,
                        12582918,
                        120
                    )
                } else composerImpl.skipToGroupEnd()
            }else->{
                // Same drawing as the branch above, except that CardContent gets variant 0 and a
                // different lambda key.
                val composerImpl = composer
                if ((changed and 0x11) != 16 || !composerImpl.skipping) {
                    val shape = RoundedCornerShape(12.dp)
                    val color = Color(cardColor.toULong()).copy(alpha = 0.2f).value.toLong()
                    LibraryCalls.surface(
                        Modifier.padding(vertical = 4.dp),
                        shape,
                        color,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        composableLambda(composerImpl, 138067006, true, CardContent(items, listState, font, 0)),
                        composerImpl,
                        12582918,
                        120
                    )
                } else composerImpl.skipToGroupEnd()
            }
        }

    }
}

/*
 * Adds nothing of its own: the constructor passes the format function, range, font family and
 * variant straight to SurfaceContentLambda, so both draw the same card.
 */
package app.ui.callbacks;

import androidx.compose.ui.text.font.FontFamily;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/** ItemRowContent2's name for SurfaceContentLambda (the same middle card of a value range's step row). */
public final class ItemSurfaceContent extends SurfaceContentLambda {
    public ItemSurfaceContent(Function1<?, ?> format, Pair<?, ?> range, FontFamily fontFamily, int variant) {
        super(format, range, fontFamily, variant);
    }
}

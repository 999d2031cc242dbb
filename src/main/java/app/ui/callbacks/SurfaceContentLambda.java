/*
 * Acts as a composable lambda body that Compose calls with a composer and a changed mask. It draws
 * one text for one end of a range. It skips its group instead when the caller reports no change
 * and the composer allows skipping.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;

import app.search.tasks.Texts;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import layout.Paddings;

/**
 * The middle card of a value range's step row (ColoredSurfaceLambda; ItemSurfaceContent for
 * ItemRowContent2): one end of the range as format writes it: variant 1 the lower end
 * ("از ..."), any other the upper end ("تا ..."), in the app's font family.
 */
public class SurfaceContentLambda implements Function2<Composer, Integer, Unit> {
    public final Function1<Object, ?> format;
    public final Pair<?, ?> range;
    public final FontFamily fontFamily;
    public final int variant;

    @SuppressWarnings("unchecked")
    public SurfaceContentLambda(Function1<?, ?> format, Pair<?, ?> range, FontFamily fontFamily, int variant) {
        // The cast lets format take the pair's untyped end; format must accept whatever type the
        // pair holds, or the call fails at run time.
        this.format = (Function1<Object, ?>) format;
        this.range = range;
        this.fontFamily = fontFamily;
        this.variant = variant;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Low two bits equal to 2 mean the caller marked its arguments unchanged; only with that
        // and a skipping composer is the body skipped, and any other combination draws again.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            // Variant 1 reads the first value, and every other variant, 0 or 2 alike, reads the
            // second.
            Object end = this.variant == 1 ? this.range.getFirst() : this.range.getSecond();
            String label = (this.variant == 1 ? "از " : "تا ") + this.format.invoke(end);
            // $default mask 262012: all but the text (bit 0), modifier (1) and font family (7) take material3's defaults.
            Texts.text(label, Paddings.padding(Modifier.Companion, 12f), 0L, 0L, null, this.fontFamily, 0L, null, 0L, 0,
                    true, 0, 0, null, composer, 0, 0, 262012);
        } else {
            // Skipping to the group's end keeps the earlier text on screen and keeps the
            // composer's group positions in step with the last composition.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

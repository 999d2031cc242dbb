package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;

import java.util.List;

import app.search.tasks.Texts;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
import layout.Paddings;

/**
 * The middle card of a level range's step row (LazyListItem): the label of one end of the range
 * (the ends are indexes into items, rounded): variant 1 the lower end ("از ..."), any other the
 * upper end ("تا ..."), in the app's font family.
 */
public final class CardContent implements Function2<Composer, Integer, Unit> {
    public final List<?> items;
    public final Pair<?, ?> range;
    public final FontFamily fontFamily;
    public final int variant;

    public CardContent(List<?> items, Pair<?, ?> range, FontFamily fontFamily, int variant) {
        this.items = items;
        this.range = range;
        this.fontFamily = fontFamily;
        this.variant = variant;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            Object end = this.variant == 1 ? this.range.getFirst() : this.range.getSecond();
            // An end outside the list shows the nearest label.
            int index = Math.max(0, Math.min(this.items.size() - 1, MathKt.roundToInt(((Number) end).floatValue())));
            String label = (this.variant == 1 ? "از " : "تا ") + (this.items.isEmpty() ? "" : String.valueOf(this.items.get(index)));
            // $default mask 262012: all but the text (bit 0), modifier (1) and font family (7) take material3's defaults.
            Texts.text(label, Paddings.padding(Modifier.Companion, 12f), 0L, 0L, null, this.fontFamily, 0L, null, 0L, 0,
                    true, 0, 0, null, composer, 0, 0, 262012);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

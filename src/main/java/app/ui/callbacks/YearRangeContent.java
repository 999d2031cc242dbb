/*
 * Compose content lambda for the release-year filter. When visibleState is true, it shows a range
 * slider over years from 1950 to an upper bound taken from availableHeight. The slider reads and
 * writes the start and end float states shared with the filter. When visibleState is false, it
 * emits an empty group.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.font.FontFamily;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/** The release-year section's body: while open, a year range slider from 1950 to availableHeight (the upper year bound) that stores its ends in start and end. */
public final class YearRangeContent implements Function2<Composer, Integer, Unit> {
    /** The slider's lower year bound. */
    public static final float FIRST_YEAR = 1950f;

    public final int availableHeight;
    public final long color;
    public final MutableState visibleState;
    public final MutableFloatState start;
    public final MutableFloatState end;
    public final FontFamily fontFamily;

    public YearRangeContent(int availableHeight, long color, MutableState visibleState, MutableFloatState start, MutableFloatState end, FontFamily fontFamily) {
        this.availableHeight = availableHeight;
        this.color = color;
        this.visibleState = visibleState;
        this.start = start;
        this.end = end;
        this.fontFamily = fontFamily;
    }

    @Override
    public Unit invoke(Composer composer, Integer changedFlags) {
        int flags = changedFlags;
        // In Compose's changed flags, low bits equal to 2 mean the caller reports no change. While
        // the composer is skipping, the whole body is then skipped and the last output is kept.
        if ((flags & 3) != 2 || !composer.getSkipping()) {
            if ((Boolean) visibleState.getValue()) {
                // Each branch opens its own replace-group key, so switching visibility swaps the
                // slider group out instead of reusing its slots.
                composer.startReplaceGroup(-1850841983);
                Pair<Float, Float> values = new Pair<>(start.getFloatValue(), end.getFloatValue());
                // The change callback is remembered. It is rebuilt only when the start or end
                // state object itself differs from the last composition, or when nothing is stored
                // yet; a change in their values alone keeps the same callback.
                boolean stale = composer.changed(start) | composer.changed(end);
                Object onChange = composer.rememberedValue();
                if (stale || onChange == Composer.Companion.getEmpty()) {
                    onChange = new RangeLabelLambda(24, start, end);
                    composer.updateRememberedValue(onChange);
                }
                // The upper end is at least 1951, so the range never collapses. For example,
                // availableHeight 1900 gives 1950..1951, and 2000 gives 1950..2000.
                float upper = Math.max((float) availableHeight, FIRST_YEAR + 1f);
                // The slider labels show the year rounded to a whole number; for example, 1987.6
                // becomes "1988".
                Function1<Float, String> format = year -> String.valueOf(MathKt.roundToInt(year));
                SliderComposables.RangeSliderField("سال انتشار", values, RangesKt.rangeTo(FIRST_YEAR, upper), 1f, color, fontFamily,
                        format, (RangeLabelLambda) onChange, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1850841982);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Reads both ends as floats, moves one of them according to kind, and calls onChange with the new
 * lower and upper values. The unmoved end goes back as the pair's original object, while the moved
 * one is a boxed Float.
 */
package app.ui.callbacks;

import functions.Action0;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A step card's click (ComposableItemLambda): moves one end of a level range by 1 and hands the
 * new ends to onChange; the ends never cross and stay within the levels 0..3 (a content
 * advisory's none, mild, moderate, severe). BoundedStepAction's six arms over kotlin's Pair
 * (BoundedStepAction holds base.ExtraParam and nothing builds it).
 */
public final class OptionClickAction implements Action0 {
    // 0 and 5 lower the upper end, 1 and 3 raise the lower end, 2 lowers the lower end, 4 raises
    // the upper end.
    public final int kind;
    public final Pair range;
    public final Function2 onChange;

    public OptionClickAction(Pair range, Function2 onChange, int kind) {
        this.kind = kind;
        this.range = range;
        this.onChange = onChange;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke() {
        float lower = ((Number) this.range.getFirst()).floatValue();
        float upper = ((Number) this.range.getSecond()).floatValue();
        switch (this.kind) {
            case 1:
            case 3:
                // Not past the upper end: (2, 2) stays (2, 2).
                this.onChange.invoke(Math.min(upper, lower + 1.0f), this.range.getSecond());
                break;
            case 2:
                // Clamped at 0 only; for example, (0, 2) stays (0, 2) and (2, 3) becomes (1, 3).
                this.onChange.invoke(Math.max(0.0f, lower - 1.0f), this.range.getSecond());
                break;
            case 4:
                // Capped at 3, the top level; for example, (1, 2) becomes (1, 3) and (1, 3) stays
                // (1, 3).
                this.onChange.invoke(this.range.getFirst(), Math.min(3.0f, upper + 1.0f));
                break;
            default:
                // Not below the lower end.
                this.onChange.invoke(this.range.getFirst(), Math.max(lower, upper - 1.0f));
                break;
        }
        return Unit.INSTANCE;
    }
}

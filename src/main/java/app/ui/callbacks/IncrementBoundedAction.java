/*
 * Moves one end of a (lower, upper) Pair outward by a configurable step when invoked as an action,
 * clamps the moved end to a closed float range, and sends the resulting pair to onUpdate.
 */
package app.ui.callbacks;

import functions.Action0;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.ClosedFloatingPointRange;

public final class IncrementBoundedAction implements Action0 {
    // 0 raises the upper value by step, anything else lowers the lower value by step.
    public final int kind;
    /**
     * Limits the result: the upper value never exceeds getEndInclusive(), and the lower value
     * never goes below getStart().
     */
    public final ClosedFloatingPointRange<Float> range;
    public final Pair bounds;
    /**
     * Amount added or subtracted; with range 0..10, bounds (2, 9) and step 2, kind 0 yields (2,
     * 10) and any other kind yields (0, 9).
     */
    public final float step;
    public final Function2 onUpdate;

    public IncrementBoundedAction(ClosedFloatingPointRange<Float> range, Pair bounds, float step, Function2 onUpdate, int kind) {
        this.kind = kind;
        this.range = range;
        this.bounds = bounds;
        this.step = step;
        this.onUpdate = onUpdate;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Float upperValue = Float.valueOf(Math.min(this.range.getEndInclusive(), ((Number) this.bounds.getSecond()).floatValue() + this.step));
                this.onUpdate.invoke(this.bounds.getFirst(), upperValue);
                return Unit.INSTANCE;
            default:
                // Only the lower value changes; the upper value is passed on as the same object
                // taken from bounds.
                Float lowerValue = Float.valueOf(Math.max(this.range.getStart(), ((Number) this.bounds.getFirst()).floatValue() - this.step));
                this.onUpdate.invoke(lowerValue, this.bounds.getSecond());
                return Unit.INSTANCE;
        }
    }
}

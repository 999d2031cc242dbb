/*
 * Widens a (lower, upper) Pair by exactly 1 at one end when invoked, keeps the moved end inside a
 * closed float range, and reports the new pair through onUpdate.
 */
package app.ui.callbacks;

import functions.Action0;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.ClosedFloatingPointRange;

public final class IncrementRangeAction implements Action0 {
    // 0 raises the upper value, anything else lowers the lower value.
    public final int kind;
    public final ClosedFloatingPointRange<Float> range;
    /**
     * Both components are read as Numbers; onUpdate always receives the lower value first and the
     * upper value second.
     */
    public final Pair bounds;
    public final Function2 onUpdate;

    public IncrementRangeAction(ClosedFloatingPointRange<Float> range, Pair bounds, Function2 onUpdate, int kind) {
        this.kind = kind;
        this.range = range;
        this.bounds = bounds;
        this.onUpdate = onUpdate;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Upper rises by 1 up to the range end: with range 0..5, 4.5 becomes 5 and 3
                // becomes 4.
                Float upperValue = Float.valueOf(Math.min(this.range.getEndInclusive(), ((Number) this.bounds.getSecond()).floatValue() + 1.0f));
                this.onUpdate.invoke(this.bounds.getFirst(), upperValue);
                return Unit.INSTANCE;
            default:
                // Lower falls by 1 down to the range start: with range 0..5, 0.5 becomes 0 and 3
                // becomes 2.
                Float lowerValue = Float.valueOf(Math.max(this.range.getStart(), ((Number) this.bounds.getFirst()).floatValue() - 1.0f));
                this.onUpdate.invoke(lowerValue, this.bounds.getSecond());
                return Unit.INSTANCE;
        }
    }
}

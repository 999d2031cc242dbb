package app.ui.callbacks;

import base.ExtraParam;
import base.Unit;
import functions.Action0;
import functions.Function2;
import ranges.FloatRange;

/**
 * Steps one bound of a range by 1 while keeping it inside range.
 */
public final class IncrementRangeAction implements Action0 {
    // 0 raises the upper value, anything else lowers the lower value.
    public final int kind;
    public final FloatRange range;
    public final ExtraParam bounds;
    public final Function2 onUpdate;

    public IncrementRangeAction(FloatRange range, ExtraParam bounds, Function2 onUpdate, int kind) {
        this.kind = kind;
        this.range = range;
        this.bounds = bounds;
        this.onUpdate = onUpdate;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Clamped to range.end; for example, with an end of 10 and an upper value of 9.5,
                // the result is 10, not 10.5.
                Float upperValue = Float.valueOf(Math.min(this.range.end, ((Number) this.bounds.second).floatValue() + 1.0f));
                this.onUpdate.invoke(this.bounds.first, upperValue);
                return Unit.INSTANCE;
            default:
                // Clamped to range.start, while the other bound is passed through unchanged.
                Float lowerValue = Float.valueOf(Math.max(this.range.start, ((Number) this.bounds.first).floatValue() - 1.0f));
                this.onUpdate.invoke(lowerValue, this.bounds.second);
                return Unit.INSTANCE;
        }
    }
}

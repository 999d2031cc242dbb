package app.ui.callbacks;

import base.ExtraParam;
import base.Unit;
import functions.Action0;
import functions.Function2;
import ranges.FloatRange;

/**
 * Moves one bound by a custom step, clamped to range.
 */
public final class IncrementBoundedAction implements Action0 {
    // 0 raises the upper value by step, anything else lowers the lower value by step.
    public final int kind;
    public final FloatRange range;
    public final ExtraParam bounds;
    public final float step;
    public final Function2 onUpdate;

    public IncrementBoundedAction(FloatRange range, ExtraParam bounds, float step, Function2 onUpdate, int kind) {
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
                // For example, with an end of 10, an upper value of 8 and a step of 3, the result
                // is 10.
                Float upperValue = Float.valueOf(Math.min(this.range.end, ((Number) this.bounds.second).floatValue() + this.step));
                this.onUpdate.invoke(this.bounds.first, upperValue);
                return Unit.INSTANCE;
            default:
                // Clamped at range.start, while the upper bound is passed through unchanged.
                Float lowerValue = Float.valueOf(Math.max(this.range.start, ((Number) this.bounds.first).floatValue() - this.step));
                this.onUpdate.invoke(lowerValue, this.bounds.second);
                return Unit.INSTANCE;
        }
    }
}

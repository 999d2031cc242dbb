/*
 * Moves one end of a (lower, upper) pair one step toward the other and hands both ends to
 * onValueChange, never changing the pair it holds. A second call on the same instance gives the
 * same result, so stepping again needs an instance built from the caller's new pair.
 */
package app.ui.callbacks;

import functions.Action0;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Moves one bound of a range pair toward the other by step, never past it (BoundedStepAction's
 * kinds 0 and 1 with a custom step); ItemCardContent builds it for its step cards.
 */
public final class SlideClickAction implements Action0 {
    // 0 lowers the upper value by step, anything else raises the lower value by step.
    public final int kind;
    public final Pair values;
    public final float step;
    public final Function2 onValueChange;

    public SlideClickAction(Pair values, float step, Function2 onValueChange, int kind) {
        this.kind = kind;
        this.values = values;
        this.step = step;
        this.onValueChange = onValueChange;
    }

    @Override
    public final Object invoke() {
        // Both ends are read as Number, so the pair may hold any boxed number; a null or
        // non-numeric value throws.
        float lower = ((Number) this.values.getFirst()).floatValue();
        float upper = ((Number) this.values.getSecond()).floatValue();
        switch (this.kind) {
            case 0:
                // For example, (2, 5) with a step of 4 becomes (2, 2).
                this.onValueChange.invoke(this.values.getFirst(), Float.valueOf(Math.max(lower, upper - this.step)));
                return Unit.INSTANCE;
            default:
                // The untouched end goes on as the same boxed object; for example, (2, 5) with a
                // step of 2 becomes (4, 5), and with a step of 4 it stops at (5, 5).
                this.onValueChange.invoke(Float.valueOf(Math.min(upper, lower + this.step)), this.values.getSecond());
                return Unit.INSTANCE;
        }
    }
}

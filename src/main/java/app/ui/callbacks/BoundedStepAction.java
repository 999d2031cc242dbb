/*
 * Steps one end of a two-value float range by 1 each time it is invoked as a no-argument action,
 * clamps the result, and reports the new pair through a two-argument callback. The range supplies
 * first as the lower value and second as the upper value, both read as Numbers. The kind value
 * picks the branch in invoke(). onUpdate always receives the lower value first and the upper value
 * second.
 */
package app.ui.callbacks;

import base.ExtraParam;
import kotlin.Unit;
import functions.Action0;
import kotlin.jvm.functions.Function2;

public final class BoundedStepAction implements Action0 {
    // Selects which bound is moved and in which direction.
    public final int kind;
    /**
     * Read again on each invoke(), so every step starts from whatever first and second hold at
     * that moment.
     */
    public final ExtraParam range;
    /**
     * Receives (lower, upper) with exactly one of the two replaced by the stepped value.
     */
    public final Function2 onUpdate;

    public BoundedStepAction(ExtraParam range, Function2 onUpdate, int kind) {
        this.kind = kind;
        this.range = range;
        this.onUpdate = onUpdate;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ExtraParam lowerUpperRange = this.range;
                // Upper drops by 1 but never below the lower value, e.g. (2, 2.5) gives max(2,
                // 1.5) = 2, and (1, 4) gives 3.
                Float decreasedUpper = Float.valueOf(Math.max(((Number) lowerUpperRange.first).floatValue(), ((Number) lowerUpperRange.second).floatValue() - 1.0f));
                this.onUpdate.invoke(lowerUpperRange.first, decreasedUpper);
                return Unit.INSTANCE;
            case 1:
                ExtraParam raiseLowerRange = this.range;
                // Lower rises by 1 but never past the upper value: (1, 3) gives 2, and (2.5, 3)
                // gives min(3, 3.5) = 3.
                Float increasedLower = Float.valueOf(Math.min(((Number) raiseLowerRange.second).floatValue(), ((Number) raiseLowerRange.first).floatValue() + 1.0f));
                this.onUpdate.invoke(increasedLower, raiseLowerRange.second);
                return Unit.INSTANCE;
            case 2:
                ExtraParam dropLowerRange = this.range;
                // Lower drops by 1 with 0 as the floor: 0.4 becomes 0 and 3 becomes 2; the upper
                // value is passed on unchanged.
                Float decreasedLower = Float.valueOf(Math.max(0.0f, ((Number) dropLowerRange.first).floatValue() - 1.0f));
                this.onUpdate.invoke(decreasedLower, dropLowerRange.second);
                return Unit.INSTANCE;
            case 3:
                ExtraParam stepLowerRange = this.range;
                Float steppedLower = Float.valueOf(Math.min(((Number) stepLowerRange.second).floatValue(), ((Number) stepLowerRange.first).floatValue() + 1.0f));
                this.onUpdate.invoke(steppedLower, stepLowerRange.second);
                return Unit.INSTANCE;
            case 4:
                ExtraParam raiseUpperRange = this.range;
                // Upper rises by 1 with 3 as the ceiling: 2.5 becomes 3 and 1 becomes 2.
                Float increasedUpper = Float.valueOf(Math.min(3.0f, ((Number) raiseUpperRange.second).floatValue() + 1.0f));
                this.onUpdate.invoke(raiseUpperRange.first, increasedUpper);
                return Unit.INSTANCE;
            // Any kind outside 0 to 4 lowers the upper value by 1, clamped at the lower value.
            default:
                ExtraParam dropUpperRange = this.range;
                Float steppedUpper = Float.valueOf(Math.max(((Number) dropUpperRange.first).floatValue(), ((Number) dropUpperRange.second).floatValue() - 1.0f));
                this.onUpdate.invoke(dropUpperRange.first, steppedUpper);
                return Unit.INSTANCE;
        }
    }
}

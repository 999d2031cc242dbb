/*
 * Flow collector that drives a visibility flag from pairs of ints. Each emission is an ExtraParam
 * whose first and second are Numbers. It hands the counter and both values to the callback, then
 * packs the pair into one position. It compares that position with the previous emission's
 * position, then stores the new flag and position.
 */
package app.home;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import base.ExtraParam;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.FlowCollector;

public final class NewHomeCollector implements FlowCollector {
    public final Function3 callback;
    public final MutableState visibleState;
    public final int threshold;
    public final MutableIntState counterState;
    public final MutableIntState lastPosition;

    public NewHomeCollector(Function3 contentLambda, MutableState visibleState, int threshold, MutableIntState counterState, MutableIntState lastPosition) {
        this.callback = contentLambda;
        this.visibleState = visibleState;
        this.threshold = threshold;
        this.counterState = counterState;
        this.lastPosition = lastPosition;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ExtraParam extraParam = (ExtraParam) obj;
        int firstValue = ((Number) extraParam.first).intValue();
        int secondValue = ((Number) extraParam.second).intValue();
        MutableIntState lastPosition = this.lastPosition;
        int counter = this.counterState.getIntValue();
        Integer counterBoxed = Integer.valueOf(counter);
        Integer firstBoxed = Integer.valueOf(firstValue);
        Integer secondBoxed = Integer.valueOf(secondValue);
        // The callback sees the counter before the visibility state changes.
        this.callback.invoke(counterBoxed, firstBoxed, secondBoxed);
        // Packs both values into one comparable position
        int position = (firstValue * 10000) + secondValue;
        int delta = position - lastPosition.getIntValue();
        MutableState visibleState = this.visibleState;
        boolean visible = true;
        // Hidden when moving forward past the threshold, kept as is for small moves
        if (firstValue != 0 || secondValue >= 100) {
            if (delta > 24 && (firstValue > 0 || secondValue > this.threshold)) {
                visible = false;
            } else if (delta >= -24) {
                visible = (Boolean) visibleState.getValue();
            }
        }
        visibleState.setValue(visible);
        lastPosition.setIntValue(position);
        return Unit.INSTANCE;
    }
}

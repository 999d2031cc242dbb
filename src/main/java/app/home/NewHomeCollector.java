package app.home;

import androidx.compose.runtime.d1;
import androidx.compose.runtime.u2_2;

import async.ResumeCallback;

import base.ExtraParam;
import core.VoidResult;

import flow.ValueCollector;

import functions.ContentLambda;

/**
 * Collects (first, second) scroll pairs, passes them to the callback, and decides whether the
 * shown element stays visible.
 */
public final class NewHomeCollector implements ValueCollector {
    public final ContentLambda callback;
    public final d1 visibleState;
    public final int threshold;
    public final u2_2 counterState;
    public final u2_2 lastPosition;

    public NewHomeCollector(ContentLambda contentLambda, d1 visibleState, int threshold, u2_2 counterState, u2_2 lastPosition) {
        this.callback = contentLambda;
        this.visibleState = visibleState;
        this.threshold = threshold;
        this.counterState = counterState;
        this.lastPosition = lastPosition;
    }

    @Override
    public final Object emit(Object obj, ResumeCallback continuation) {
        ExtraParam extraParam = (ExtraParam) obj;
        int firstValue = ((Number) extraParam.first).intValue();
        int secondValue = ((Number) extraParam.second).intValue();
        u2_2 lastPosition = this.lastPosition;
        int counter = this.counterState.h();
        Integer counterBoxed = Integer.valueOf(counter);
        Integer firstBoxed = Integer.valueOf(firstValue);
        Integer secondBoxed = Integer.valueOf(secondValue);
        // The callback gets the counter value before visibility is worked out.
        this.callback.invoke(counterBoxed, firstBoxed, secondBoxed);
        // Packs both values into one comparable position
        int position = (firstValue * 10000) + secondValue;
        int delta = position - lastPosition.h();
        d1 visibleState = this.visibleState;
        boolean visible = true;
        // Hidden when moving forward past the threshold, kept as is for small moves
        if (firstValue != 0 || secondValue >= 100) {
            // A forward move of more than 24 units past the threshold hides it.
            if (delta > 24 && (firstValue > 0 || secondValue > this.threshold)) {
                visible = false;
            } else if (delta >= -24) {
                visible = (Boolean) visibleState.getValue();
            }
        }
        visibleState.setValue(visible);
        // Saved on every emit, so delta always compares against the previous emission.
        lastPosition.i(position);
        return VoidResult.INSTANCE;
    }
}

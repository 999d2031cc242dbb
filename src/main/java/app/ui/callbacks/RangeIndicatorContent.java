/*
 * Draws a range indicator from two float states when an enabled flag is set, as a composable
 * Function2 invoked with a Composer and a changed-flags int. The kind field picks one of four
 * branches that repeat the same steps and differ only in group keys and the label lambda variant
 * they build. Each enabled pass packs the current start and end values into a Pair. It reuses a
 * remembered RangeLabelLambda until either state object changes, and hands both, with color and
 * trackStyle, to FileLookup.rangeIndicator. When disabled, an empty group is emitted; when the
 * composer may skip, the previous output is kept.
 */
package app.ui.callbacks;

/**
 * Each instance is bound to one set of states at construction, while invoke may run many times and
 * reads their current values afresh on each call.
 */
public final class RangeIndicatorContent implements kotlin.jvm.functions.Function2 {
    /**
     * Values 0, 1 and 2 pick their own branch; any other value, negative included, falls to
     * default, which builds label variant 14.
     */
    public final int kind;
    public final long color;
    public final androidx.compose.ui.text.font.FontFamily trackStyle;
    /**
     * The start and end state objects serve both as value sources and as the keys compared by
     * changed() before the remembered label is reused.
     */
    public final androidx.compose.runtime.MutableFloatState startState;
    public final androidx.compose.runtime.MutableFloatState endState;
    /**
     * Read as a Boolean on each unskipped pass; a value of another type would make the cast in
     * invoke throw ClassCastException.
     */
    public final androidx.compose.runtime.MutableState enabledState;

    /**
     * The parameter order differs from the field order: enabledState comes third and the font
     * family (clickAction) last, and that last argument is stored as trackStyle.
     */
    public RangeIndicatorContent(int kind, long color, androidx.compose.runtime.MutableState enabledState, androidx.compose.runtime.MutableFloatState startState, androidx.compose.runtime.MutableFloatState endState, androidx.compose.ui.text.font.FontFamily clickAction) {
        this.kind = kind;
        this.color = color;
        this.trackStyle = clickAction;
        this.startState = startState;
        this.endState = endState;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)obj;
        // Only the low two bits of this flags int are tested: v = 2 and v = 6 both give 2 and
        // allow skipping, while v = 1 gives 1 and forces the body to run.
        int v = ((Integer)obj2).intValue();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch(kind) {
            case 0: {
                // With the low two bits equal to 2, nothing this lambda reads has changed, so the
                // composer may let the whole body be skipped.
                boolean changed = (v & 3) != 2;
                androidx.compose.runtime.Composer impl = composer;
                // The body runs either when the flags report a change or when the composer is not
                // currently skipping, so a forced recomposition still redraws.
                if(changed || !impl.getSkipping()) {
                    if(((Boolean)this.enabledState.getValue()).booleanValue()) {
                        // Each branch opens its own group with a distinct key and closes it with
                        // endReplaceGroup(), so the enabled and disabled paths never share slot-table
                        // positions.
                        impl.startReplaceGroup(1339885181);
                        androidx.compose.runtime.MutableFloatState start = this.startState;
                        androidx.compose.runtime.MutableFloatState end = this.endState;
                        // Built fresh on every enabled pass so the indicator sees current values,
                        // e.g. start 0.25 and end 0.75 give Pair(0.25f, 0.75f), with both floats
                        // boxed into Float objects.
                        kotlin.Pair range = new kotlin.Pair(start.getFloatValue(), end.getFloatValue());
                        // A bitwise OR rather than || makes both changed calls run on every pass,
                        // keeping the comparison sequence the same whether or not start changed.
                        boolean stale = (impl.changed(start)) | (impl.changed(end));
                        // the label lambda is remembered until either state changes
                        Object label = impl.rememberedValue();
                        // The sentinel Composer.Empty marks an empty slot on first composition; without
                        // this check the cast below would receive it.
                        if((stale) || label == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            // The label is given the state objects, not their current floats, so
                            // it is rebuilt only when changed() reports a different start or end
                            // object, not on every value change.
                            label = new RangeLabelLambda(17, start, end);
                            impl.updateRememberedValue(label);
                        }
                        // The final argument is the fixed constant 0x30 rather than anything
                        // derived from v, and the label is cast to Function2 because the
                        // remembered slot is typed Object.
                        FileLookup.rangeIndicator(range, this.color, this.trackStyle, ((kotlin.jvm.functions.Function2)label), impl, 0x30);
                        impl.endReplaceGroup();
                    }
                    else {
                        // Nothing is drawn while disabled, but opening and closing a group keeps a
                        // group at this position in the slot table.
                        impl.startReplaceGroup(1340174442);
                        impl.endReplaceGroup();
                    }
                }
                else {
                    // skipToGroupEnd is called on the skip path in place of any drawing, leaving the previous
                    // output in place.
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                // Cases 1, 2 and default repeat case 0 step for step and differ only in their
                // group keys and the RangeLabelLambda first argument (16, 15, 14), so a change to
                // one branch's logic must be copied to all four.
                boolean changed = (v & 3) != 2;
                androidx.compose.runtime.Composer impl = composer;
                if(changed || !impl.getSkipping()) {
                    if(((Boolean)this.enabledState.getValue()).booleanValue()) {
                        impl.startReplaceGroup(1216980066);
                        androidx.compose.runtime.MutableFloatState start = this.startState;
                        androidx.compose.runtime.MutableFloatState end = this.endState;
                        kotlin.Pair range = new kotlin.Pair(start.getFloatValue(), end.getFloatValue());
                        boolean stale = (impl.changed(start)) | (impl.changed(end));
                        Object label = impl.rememberedValue();
                        if((stale) || label == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            label = new RangeLabelLambda(16, start, end);
                            impl.updateRememberedValue(label);
                        }
                        FileLookup.rangeIndicator(range, this.color, this.trackStyle, ((kotlin.jvm.functions.Function2)label), impl, 0x30);
                        impl.endReplaceGroup();
                    }
                    else {
                        impl.startReplaceGroup(1217263561);
                        impl.endReplaceGroup();
                    }
                }
                else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                boolean changed = (v & 3) != 2;
                androidx.compose.runtime.Composer impl = composer;
                if(changed || !impl.getSkipping()) {
                    if(((Boolean)this.enabledState.getValue()).booleanValue()) {
                        impl.startReplaceGroup(1376042791);
                        androidx.compose.runtime.MutableFloatState start = this.startState;
                        androidx.compose.runtime.MutableFloatState end = this.endState;
                        kotlin.Pair range = new kotlin.Pair(start.getFloatValue(), end.getFloatValue());
                        boolean stale = (impl.changed(start)) | (impl.changed(end));
                        Object label = impl.rememberedValue();
                        if((stale) || label == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            label = new RangeLabelLambda(15, start, end);
                            impl.updateRememberedValue(label);
                        }
                        FileLookup.rangeIndicator(range, this.color, this.trackStyle, ((kotlin.jvm.functions.Function2)label), impl, 0x30);
                        impl.endReplaceGroup();
                    }
                    else {
                        impl.startReplaceGroup(1376314754);
                        impl.endReplaceGroup();
                    }
                }
                else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                boolean changed = (v & 3) != 2;
                androidx.compose.runtime.Composer impl = composer;
                if(changed || !impl.getSkipping()) {
                    if(((Boolean)this.enabledState.getValue()).booleanValue()) {
                        impl.startReplaceGroup(1498953486);
                        androidx.compose.runtime.MutableFloatState start = this.startState;
                        androidx.compose.runtime.MutableFloatState end = this.endState;
                        kotlin.Pair range = new kotlin.Pair(start.getFloatValue(), end.getFloatValue());
                        boolean stale = (impl.changed(start)) | (impl.changed(end));
                        Object label = impl.rememberedValue();
                        if((stale) || label == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            label = new RangeLabelLambda(14, start, end);
                            impl.updateRememberedValue(label);
                        }
                        FileLookup.rangeIndicator(range, this.color, this.trackStyle, ((kotlin.jvm.functions.Function2)label), impl, 0x30);
                        impl.endReplaceGroup();
                    }
                    else {
                        impl.startReplaceGroup(1499250435);
                        impl.endReplaceGroup();
                    }
                }
                else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}

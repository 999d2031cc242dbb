package app.ui.callbacks;

/**
 * One Compose content lambda shared by four call sites; kind selects which label variant
 * (RangeLabelLambda 17, 16, 15 or 14) is built, and every other kind falls to the default branch.
 */
public final class RangeIndicatorContent implements nh.Function2 {
    public final int kind;
    public final long color;
    public final p3.ClickAction trackStyle;
    public final androidx.compose.runtime.s2_2 startState;
    public final androidx.compose.runtime.s2_2 endState;
    public final androidx.compose.runtime.d1 enabledState;

    /**
     * The parameter order differs from the field order: enabledState comes third and the click
     * action last, and that last argument is stored as trackStyle.
     */
    public RangeIndicatorContent(int kind, long color, androidx.compose.runtime.d1 enabledState, androidx.compose.runtime.s2_2 startState, androidx.compose.runtime.s2_2 endState, p3.ClickAction clickAction) {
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
        androidx.compose.runtime.q_2 composer = (androidx.compose.runtime.q_2)obj;
        int v = ((Integer)obj2).intValue();
        yg.Unit unit = yg.Unit.INSTANCE;
        switch(kind) {
            case 0: {
                // With the low two bits equal to 2, nothing this lambda reads has changed, so P
                // may let the whole body be skipped.
                boolean changed = (v & 3) != 2;
                androidx.compose.runtime.w_2 impl = (androidx.compose.runtime.w_2)composer;
                if(impl.P(v & 1, changed)) {
                    if(((Boolean)this.enabledState.getValue()).booleanValue()) {
                        // Each branch opens its own group with a distinct key and closes it with
                        // p(false), so the enabled and disabled paths never share slot-table
                        // positions.
                        impl.Y(1339885181);
                        androidx.compose.runtime.s2_2 start = this.startState;
                        androidx.compose.runtime.s2_2 end = this.endState;
                        // Both states are read here during composition, so a change to either one
                        // schedules this lambda to run again.
                        yg.Pair range = new yg.Pair(start.h(), end.h());
                        // A bitwise OR rather than || makes both f calls run on every pass,
                        // keeping the comparison sequence the same whether or not start changed.
                        boolean stale = (impl.f(start)) | (impl.f(end));
                        // the label lambda is remembered until either state changes
                        Object label = impl.M();
                        // The sentinel p_2.a marks an empty slot on first composition; without
                        // this check the cast below would receive it.
                        if((stale) || label == androidx.compose.runtime.p_2.a) {
                            label = new RangeLabelLambda(17, start, end);
                            impl.j0(label);
                        }
                        // 0x30 is the changed-flags value handed to rangeIndicator, passed
                        // unchanged in all four branches.
                        FileLookup.rangeIndicator(range, this.color, this.trackStyle, ((nh.Function2)label), impl, 0x30);
                        impl.p(false);
                    }
                    else {
                        // The disabled path still opens and closes an empty group so the group
                        // structure stays balanced.
                        impl.Y(1340174442);
                        impl.p(false);
                    }
                }
                else {
                    // S is called on the skip path in place of any drawing, leaving the previous
                    // output in place.
                    impl.S();
                }
                return unit;
            }
            case 1: {
                // Cases 1, 2 and default repeat case 0 and differ only in the group keys and the
                // RangeLabelLambda variant.
                boolean changed = (v & 3) != 2;
                androidx.compose.runtime.w_2 impl = (androidx.compose.runtime.w_2)composer;
                if(impl.P(v & 1, changed)) {
                    if(((Boolean)this.enabledState.getValue()).booleanValue()) {
                        impl.Y(1216980066);
                        androidx.compose.runtime.s2_2 start = this.startState;
                        androidx.compose.runtime.s2_2 end = this.endState;
                        yg.Pair range = new yg.Pair(start.h(), end.h());
                        boolean stale = (impl.f(start)) | (impl.f(end));
                        Object label = impl.M();
                        if((stale) || label == androidx.compose.runtime.p_2.a) {
                            label = new RangeLabelLambda(16, start, end);
                            impl.j0(label);
                        }
                        FileLookup.rangeIndicator(range, this.color, this.trackStyle, ((nh.Function2)label), impl, 0x30);
                        impl.p(false);
                    }
                    else {
                        impl.Y(1217263561);
                        impl.p(false);
                    }
                }
                else {
                    impl.S();
                }
                return unit;
            }
            case 2: {
                boolean changed = (v & 3) != 2;
                androidx.compose.runtime.w_2 impl = (androidx.compose.runtime.w_2)composer;
                if(impl.P(v & 1, changed)) {
                    if(((Boolean)this.enabledState.getValue()).booleanValue()) {
                        impl.Y(1376042791);
                        androidx.compose.runtime.s2_2 start = this.startState;
                        androidx.compose.runtime.s2_2 end = this.endState;
                        yg.Pair range = new yg.Pair(start.h(), end.h());
                        boolean stale = (impl.f(start)) | (impl.f(end));
                        Object label = impl.M();
                        if((stale) || label == androidx.compose.runtime.p_2.a) {
                            label = new RangeLabelLambda(15, start, end);
                            impl.j0(label);
                        }
                        FileLookup.rangeIndicator(range, this.color, this.trackStyle, ((nh.Function2)label), impl, 0x30);
                        impl.p(false);
                    }
                    else {
                        impl.Y(1376314754);
                        impl.p(false);
                    }
                }
                else {
                    impl.S();
                }
                return unit;
            }
            default: {
                boolean changed = (v & 3) != 2;
                androidx.compose.runtime.w_2 impl = (androidx.compose.runtime.w_2)composer;
                if(impl.P(v & 1, changed)) {
                    if(((Boolean)this.enabledState.getValue()).booleanValue()) {
                        impl.Y(1498953486);
                        androidx.compose.runtime.s2_2 start = this.startState;
                        androidx.compose.runtime.s2_2 end = this.endState;
                        yg.Pair range = new yg.Pair(start.h(), end.h());
                        boolean stale = (impl.f(start)) | (impl.f(end));
                        Object label = impl.M();
                        if((stale) || label == androidx.compose.runtime.p_2.a) {
                            label = new RangeLabelLambda(14, start, end);
                            impl.j0(label);
                        }
                        FileLookup.rangeIndicator(range, this.color, this.trackStyle, ((nh.Function2)label), impl, 0x30);
                        impl.p(false);
                    }
                    else {
                        impl.Y(1499250435);
                        impl.p(false);
                    }
                }
                else {
                    impl.S();
                }
                return unit;
            }
        }
    }
}

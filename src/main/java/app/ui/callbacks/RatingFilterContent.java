package app.ui.callbacks;

import format.ValueLabelLambda;

/**
 * Function2 whose invoke builds one of four pairs of range sliders, chosen by variant. All four
 * share the same row and column setup; only the labels, value ranges, steps and formatter/callback
 * tags differ.
 */
public final class RatingFilterContent implements nh.Function2 {
    public final int variant;
    public final androidx.compose.runtime.d1 visible;
    public final long accentColor;
    public final p3.l_2 style;
    public final androidx.compose.runtime.s2_2 firstMin;
    public final androidx.compose.runtime.s2_2 firstMax;
    public final androidx.compose.runtime.s2_2 secondMin;
    public final androidx.compose.runtime.s2_2 secondMax;

    /**
     * The variant comes last in the argument list but decides everything invoke does. 0, 1 and 2
     * pick their own cases; any other value, negative or large, falls to the default case.
     */
    public RatingFilterContent(androidx.compose.runtime.d1 visible, long accentColor, p3.l_2 style, androidx.compose.runtime.s2_2 firstMin, androidx.compose.runtime.s2_2 firstMax, androidx.compose.runtime.s2_2 secondMin, androidx.compose.runtime.s2_2 secondMax, int variant) {
        this.variant = variant;
        this.visible = visible;
        this.accentColor = accentColor;
        this.style = style;
        this.firstMin = firstMin;
        this.firstMax = firstMax;
        this.secondMin = secondMin;
        this.secondMax = secondMax;
    }

    @Override // nh.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each variant lays out a row of two range sliders for one rating source.
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.q_2 scope = (androidx.compose.runtime.q_2) obj;
                int changed = (Integer) obj2;
                // The low two bits of changed decide whether to compose. A value of 2 in those
                // bits skips the work unless P says otherwise; 0, 1 and 3 all set needsCompose.
                // For example, changed = 6 gives 6 & 3 = 2, so needsCompose is false and forced is
                // 0.
                boolean needsCompose = (changed & 3) != 2;
                int forced = changed & 1;
                androidx.compose.runtime.w_2 composer = (androidx.compose.runtime.w_2) scope;
                if (composer.P(forced, needsCompose)) {
                    // The visible branch and the hidden branch pass different constants to Y. Keep
                    // each constant unique within its variant, and keep every variant's constants
                    // apart from the others.
                    if ((Boolean) this.visible.getValue()) {
                        composer.Y(725408896);
                        a2.t_2 rowModifier = i0.x1_2.b(a2.q_2.b, 1.0f);
                        i0.t1_2 rowPolicy = i0.s1_2.a(i0.h_2.g(20), a2.d_2.k, composer, 6);
                        // Long.hashCode folds the 64-bit value into an int as (int)(v ^ (v >>>
                        // 32)). For example, 0x1_0000_0002 becomes 1 ^ 2 = 3. It is read before
                        // the row's own setup, and each column later reads it again at its own
                        // point.
                        int rowHash = Long.hashCode(composer.T);
                        androidx.compose.runtime.o1_2 rowLocals = composer.l();
                        a2.t_2 rowContent = a2.a_2.c(rowModifier, composer);
                        a3.i_2.D8.getClass();
                        a3.g_2 nodeFactory = a3.h_2.b;
                        // The same node-opening sequence appears three times: for the row, the
                        // first column and the second column. Inside each, the S flag picks
                        // between the k and m0 paths. The setters after it must run in this order:
                        // policy, locals, hash, modifier.
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        a3.f_2 setPolicy = a3.h_2.f;
                        androidx.compose.runtime.k_2.I(composer, rowPolicy, setPolicy);
                        a3.f_2 setLocals = a3.h_2.e;
                        androidx.compose.runtime.k_2.I(composer, rowLocals, setLocals);
                        Integer boxedRowHash = rowHash;
                        a3.f_2 setHash = a3.h_2.g;
                        // The boxed hash goes through k_2.w and then k_2.E, while the other three
                        // values go through k_2.I. The columns do the same two hash steps through
                        // one combined call.
                        androidx.compose.runtime.k_2.w(composer, boxedRowHash, setHash);
                        a3.e_2 applyHash = a3.h_2.h;
                        androidx.compose.runtime.k_2.E(composer, applyHash);
                        a3.f_2 setModifier = a3.h_2.d;
                        androidx.compose.runtime.k_2.I(composer, rowContent, setModifier);
                        a2.t_2 firstModifier = i0.u1_2.a();
                        // Both columns use the same 16 spacing and the same alignment; the row
                        // itself uses 20. Changing one column alone makes the two slider columns
                        // uneven.
                        float columnSpacing = 16;
                        i0.f_2 firstArrangement = i0.h_2.g(columnSpacing);
                        a2.i_2 columnAlignment = a2.d_2.n;
                        i0.u_2 firstPolicy = i0.s_2.a(firstArrangement, columnAlignment, composer, 6);
                        int firstHash = Long.hashCode(composer.T);
                        androidx.compose.runtime.o1_2 firstLocals = composer.l();
                        a2.t_2 firstContent = a2.a_2.c(firstModifier, composer);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        androidx.compose.runtime.k_2.I(composer, firstPolicy, setPolicy);
                        androidx.compose.runtime.k_2.I(composer, firstLocals, setLocals);
                        // This single call stands in for the row's separate w/E hash steps. It
                        // takes the composer twice and must keep the same position between the
                        // locals and modifier setters.
                        com.mbridge.msdk.config.component.common.express.node.k_2.o(firstHash, composer, setHash, composer, applyHash);
                        androidx.compose.runtime.k_2.I(composer, firstContent, setModifier);
                        androidx.compose.runtime.s2_2 firstMinState = this.firstMin;
                        Float firstMinValue = firstMinState.h();
                        androidx.compose.runtime.s2_2 firstMaxState = this.firstMax;
                        Float firstMaxValue = firstMaxState.h();
                        // The pair is built from the two state reads on every pass. The range
                        // bounds are not applied to these values here, so a stored value outside
                        // 0..10 reaches the slider as it is.
                        yg.l_2 firstValues = new yg.l_2(firstMinValue, firstMaxValue);
                        // With bounds 0..10 and a 0.5 step below, the slider has 20 intervals, or
                        // 21 positions: 0, 0.5, ... 10.
                        th.d_2 firstRange = new th.d_2(0.0f, 10.0f);
                        Object firstFormatter = composer.M();
                        androidx.compose.runtime.h_2 empty = androidx.compose.runtime.p_2.a;
                        // The formatter is created only when the slot read returns the sentinel,
                        // so later passes reuse the first instance. Its integer tag is fixed and
                        // does not depend on any state.
                        if (firstFormatter == empty) {
                            firstFormatter = new ValueLabelLambda(16);
                            composer.j0(firstFormatter);
                        }
                        nh.k_2 firstLabel = (nh.k_2) firstFormatter;
                        // The non-short-circuit | makes both checks run on every pass. With ||,
                        // the second check would be skipped whenever the first is true, and the
                        // order of slot reads would change from pass to pass.
                        boolean firstChanged = composer.f(firstMinState) | composer.f(firstMaxState);
                        Object firstCallback = composer.M();
                        // The callback is rebuilt when either state check reports true or the slot
                        // still holds the sentinel. Otherwise the stored instance, bound to these
                        // same two states, is kept.
                        if (firstChanged || firstCallback == empty) {
                            firstCallback = new RangeLabelLambda(20, firstMinState, firstMaxState);
                            composer.j0(firstCallback);
                        }
                        nh.Function2 firstOnChange = (nh.Function2) firstCallback;
                        long color = this.accentColor;
                        p3.l_2 textStyle = this.style;
                        // The same color, style and trailing flag value go to every slider in
                        // every variant. Only the label, values, range, step, formatter and
                        // callback differ.
                        SliderComposables.RangeSliderField("امتیاز IMDB", firstValues, firstRange, 0.5f, color, textStyle, firstLabel, firstOnChange, composer, 1600518);
                        // This closes the first column's node sequence. It must come before the
                        // second column opens, or the second column would nest inside the first.
                        composer.p(true);
                        a2.t_2 secondModifier = i0.u1_2.a();
                        i0.u_2 secondPolicy = i0.s_2.a(i0.h_2.g(columnSpacing), columnAlignment, composer, 6);
                        int secondHash = Long.hashCode(composer.T);
                        androidx.compose.runtime.o1_2 secondLocals = composer.l();
                        a2.t_2 secondContent = a2.a_2.c(secondModifier, composer);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        androidx.compose.runtime.k_2.I(composer, secondPolicy, setPolicy);
                        androidx.compose.runtime.k_2.I(composer, secondLocals, setLocals);
                        com.mbridge.msdk.config.component.common.express.node.k_2.o(secondHash, composer, setHash, composer, applyHash);
                        androidx.compose.runtime.k_2.I(composer, secondContent, setModifier);
                        androidx.compose.runtime.s2_2 secondMinState = this.secondMin;
                        Float secondMinValue = secondMinState.h();
                        androidx.compose.runtime.s2_2 secondMaxState = this.secondMax;
                        Float secondMaxValue = secondMaxState.h();
                        yg.l_2 secondValues = new yg.l_2(secondMinValue, secondMaxValue);
                        // With bounds 0..1,000,000 and a step of 5000, the slider has 200
                        // intervals. A minimum of 5000 is one step up from zero.
                        th.d_2 secondRange = new th.d_2(0.0f, 1000000.0f);
                        Object secondFormatter = composer.M();
                        if (secondFormatter == empty) {
                            secondFormatter = new ValueLabelLambda(17);
                            composer.j0(secondFormatter);
                        }
                        nh.k_2 secondLabel = (nh.k_2) secondFormatter;
                        boolean secondChanged = composer.f(secondMinState) | composer.f(secondMaxState);
                        Object secondCallback = composer.M();
                        if (secondChanged || secondCallback == empty) {
                            secondCallback = new RangeLabelLambda(21, secondMinState, secondMaxState);
                            composer.j0(secondCallback);
                        }
                        // The second callback is passed inline without a local variable. It comes
                        // from the same memo pattern as the first, with tags 21/17 in this
                        // variant.
                        SliderComposables.RangeSliderField("تعداد رأی", secondValues, secondRange, 5000.0f, color, textStyle, secondLabel, (nh.Function2) secondCallback, composer, 1600518);
                        // The three closing calls, in order, close the second column, close the
                        // row, and match the opening Y with p(false). Reordering them breaks the
                        // balance described above.
                        composer.p(true);
                        composer.p(true);
                        composer.p(false);
                    } else {
                        // When hidden, only an opening and closing pair runs and no row is built.
                        // The state values are not read on this path.
                        composer.Y(727197317);
                        composer.p(false);
                    }
                } else {
                    // This path runs when P returns false. No layout is built and no state is
                    // read.
                    composer.S();
                }
                return yg.Unit.a;
            }
            // Same layout as case 0, but with its own label and tags: 12/13 for both the
            // formatters and the callbacks. The ranges and steps match case 0: 0..10 by 0.5, and
            // 0..1,000,000 by 5000.
            case 1: {
                androidx.compose.runtime.q_2 scope = (androidx.compose.runtime.q_2) obj;
                int changed = (Integer) obj2;
                boolean needsCompose = (changed & 3) != 2;
                int forced = changed & 1;
                androidx.compose.runtime.w_2 composer = (androidx.compose.runtime.w_2) scope;
                if (composer.P(forced, needsCompose)) {
                    if ((Boolean) this.visible.getValue()) {
                        composer.Y(1094119560);
                        a2.t_2 rowModifier = i0.x1_2.b(a2.q_2.b, 1.0f);
                        i0.t1_2 rowPolicy = i0.s1_2.a(i0.h_2.g(20), a2.d_2.k, composer, 6);
                        int rowHash = Long.hashCode(composer.T);
                        androidx.compose.runtime.o1_2 rowLocals = composer.l();
                        a2.t_2 rowContent = a2.a_2.c(rowModifier, composer);
                        a3.i_2.D8.getClass();
                        a3.g_2 nodeFactory = a3.h_2.b;
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        a3.f_2 setPolicy = a3.h_2.f;
                        androidx.compose.runtime.k_2.I(composer, rowPolicy, setPolicy);
                        a3.f_2 setLocals = a3.h_2.e;
                        androidx.compose.runtime.k_2.I(composer, rowLocals, setLocals);
                        Integer boxedRowHash = rowHash;
                        a3.f_2 setHash = a3.h_2.g;
                        androidx.compose.runtime.k_2.w(composer, boxedRowHash, setHash);
                        a3.e_2 applyHash = a3.h_2.h;
                        androidx.compose.runtime.k_2.E(composer, applyHash);
                        a3.f_2 setModifier = a3.h_2.d;
                        androidx.compose.runtime.k_2.I(composer, rowContent, setModifier);
                        a2.t_2 firstModifier = i0.u1_2.a();
                        float columnSpacing = 16;
                        i0.f_2 firstArrangement = i0.h_2.g(columnSpacing);
                        a2.i_2 columnAlignment = a2.d_2.n;
                        i0.u_2 firstPolicy = i0.s_2.a(firstArrangement, columnAlignment, composer, 6);
                        int firstHash = Long.hashCode(composer.T);
                        androidx.compose.runtime.o1_2 firstLocals = composer.l();
                        a2.t_2 firstContent = a2.a_2.c(firstModifier, composer);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        androidx.compose.runtime.k_2.I(composer, firstPolicy, setPolicy);
                        androidx.compose.runtime.k_2.I(composer, firstLocals, setLocals);
                        com.mbridge.msdk.config.component.common.express.node.k_2.o(firstHash, composer, setHash, composer, applyHash);
                        androidx.compose.runtime.k_2.I(composer, firstContent, setModifier);
                        androidx.compose.runtime.s2_2 firstMinState = this.firstMin;
                        Float firstMinValue = firstMinState.h();
                        androidx.compose.runtime.s2_2 firstMaxState = this.firstMax;
                        Float firstMaxValue = firstMaxState.h();
                        yg.l_2 firstValues = new yg.l_2(firstMinValue, firstMaxValue);
                        th.d_2 firstRange = new th.d_2(0.0f, 10.0f);
                        Object firstFormatter = composer.M();
                        androidx.compose.runtime.h_2 empty = androidx.compose.runtime.p_2.a;
                        if (firstFormatter == empty) {
                            // Formatter and callback tags are picked independently. In this case
                            // they happen to be equal, 12, while case 0 uses 16 for the formatter
                            // and 20 for the callback.
                            firstFormatter = new ValueLabelLambda(12);
                            composer.j0(firstFormatter);
                        }
                        nh.k_2 firstLabel = (nh.k_2) firstFormatter;
                        boolean firstChanged = composer.f(firstMinState) | composer.f(firstMaxState);
                        Object firstCallback = composer.M();
                        if (firstChanged || firstCallback == empty) {
                            firstCallback = new RangeLabelLambda(12, firstMinState, firstMaxState);
                            composer.j0(firstCallback);
                        }
                        nh.Function2 firstOnChange = (nh.Function2) firstCallback;
                        long color = this.accentColor;
                        p3.l_2 textStyle = this.style;
                        SliderComposables.RangeSliderField("امتیاز MDL", firstValues, firstRange, 0.5f, color, textStyle, firstLabel, firstOnChange, composer, 1600518);
                        composer.p(true);
                        a2.t_2 secondModifier = i0.u1_2.a();
                        i0.u_2 secondPolicy = i0.s_2.a(i0.h_2.g(columnSpacing), columnAlignment, composer, 6);
                        int secondHash = Long.hashCode(composer.T);
                        androidx.compose.runtime.o1_2 secondLocals = composer.l();
                        a2.t_2 secondContent = a2.a_2.c(secondModifier, composer);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        androidx.compose.runtime.k_2.I(composer, secondPolicy, setPolicy);
                        androidx.compose.runtime.k_2.I(composer, secondLocals, setLocals);
                        com.mbridge.msdk.config.component.common.express.node.k_2.o(secondHash, composer, setHash, composer, applyHash);
                        androidx.compose.runtime.k_2.I(composer, secondContent, setModifier);
                        androidx.compose.runtime.s2_2 secondMinState = this.secondMin;
                        Float secondMinValue = secondMinState.h();
                        androidx.compose.runtime.s2_2 secondMaxState = this.secondMax;
                        Float secondMaxValue = secondMaxState.h();
                        yg.l_2 secondValues = new yg.l_2(secondMinValue, secondMaxValue);
                        th.d_2 secondRange = new th.d_2(0.0f, 1000000.0f);
                        Object secondFormatter = composer.M();
                        if (secondFormatter == empty) {
                            secondFormatter = new ValueLabelLambda(13);
                            composer.j0(secondFormatter);
                        }
                        nh.k_2 secondLabel = (nh.k_2) secondFormatter;
                        boolean secondChanged = composer.f(secondMinState) | composer.f(secondMaxState);
                        Object secondCallback = composer.M();
                        if (secondChanged || secondCallback == empty) {
                            secondCallback = new RangeLabelLambda(13, secondMinState, secondMaxState);
                            composer.j0(secondCallback);
                        }
                        SliderComposables.RangeSliderField("تعداد رأی", secondValues, secondRange, 5000.0f, color, textStyle, secondLabel, (nh.Function2) secondCallback, composer, 1600518);
                        composer.p(true);
                        composer.p(true);
                        composer.p(false);
                    } else {
                        composer.Y(1095903176);
                        composer.p(false);
                    }
                } else {
                    composer.S();
                }
                return yg.Unit.a;
            }
            // Both sliders here run 0..100 in steps of 1, which gives 100 intervals or 101
            // positions each. Both labels differ from the other variants.
            case 2: {
                androidx.compose.runtime.q_2 scope = (androidx.compose.runtime.q_2) obj;
                int changed = (Integer) obj2;
                boolean needsCompose = (changed & 3) != 2;
                int forced = changed & 1;
                androidx.compose.runtime.w_2 composer = (androidx.compose.runtime.w_2) scope;
                if (composer.P(forced, needsCompose)) {
                    if ((Boolean) this.visible.getValue()) {
                        composer.Y(971219560);
                        a2.t_2 rowModifier = i0.x1_2.b(a2.q_2.b, 1.0f);
                        i0.t1_2 rowPolicy = i0.s1_2.a(i0.h_2.g(20), a2.d_2.k, composer, 6);
                        int rowHash = Long.hashCode(composer.T);
                        androidx.compose.runtime.o1_2 rowLocals = composer.l();
                        a2.t_2 rowContent = a2.a_2.c(rowModifier, composer);
                        a3.i_2.D8.getClass();
                        a3.g_2 nodeFactory = a3.h_2.b;
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        a3.f_2 setPolicy = a3.h_2.f;
                        androidx.compose.runtime.k_2.I(composer, rowPolicy, setPolicy);
                        a3.f_2 setLocals = a3.h_2.e;
                        androidx.compose.runtime.k_2.I(composer, rowLocals, setLocals);
                        Integer boxedRowHash = rowHash;
                        a3.f_2 setHash = a3.h_2.g;
                        androidx.compose.runtime.k_2.w(composer, boxedRowHash, setHash);
                        a3.e_2 applyHash = a3.h_2.h;
                        androidx.compose.runtime.k_2.E(composer, applyHash);
                        a3.f_2 setModifier = a3.h_2.d;
                        androidx.compose.runtime.k_2.I(composer, rowContent, setModifier);
                        a2.t_2 firstModifier = i0.u1_2.a();
                        float columnSpacing = 16;
                        i0.f_2 firstArrangement = i0.h_2.g(columnSpacing);
                        a2.i_2 columnAlignment = a2.d_2.n;
                        i0.u_2 firstPolicy = i0.s_2.a(firstArrangement, columnAlignment, composer, 6);
                        int firstHash = Long.hashCode(composer.T);
                        androidx.compose.runtime.o1_2 firstLocals = composer.l();
                        a2.t_2 firstContent = a2.a_2.c(firstModifier, composer);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        androidx.compose.runtime.k_2.I(composer, firstPolicy, setPolicy);
                        androidx.compose.runtime.k_2.I(composer, firstLocals, setLocals);
                        com.mbridge.msdk.config.component.common.express.node.k_2.o(firstHash, composer, setHash, composer, applyHash);
                        androidx.compose.runtime.k_2.I(composer, firstContent, setModifier);
                        androidx.compose.runtime.s2_2 firstMinState = this.firstMin;
                        Float firstMinValue = firstMinState.h();
                        androidx.compose.runtime.s2_2 firstMaxState = this.firstMax;
                        Float firstMaxValue = firstMaxState.h();
                        yg.l_2 firstValues = new yg.l_2(firstMinValue, firstMaxValue);
                        // With a 0..100 range and a step of 1.0, whole numbers only can be
                        // selected. The values from the states are still passed unrounded.
                        th.d_2 firstRange = new th.d_2(0.0f, 100.0f);
                        Object firstFormatter = composer.M();
                        androidx.compose.runtime.h_2 empty = androidx.compose.runtime.p_2.a;
                        if (firstFormatter == empty) {
                            firstFormatter = new ValueLabelLambda(18);
                            composer.j0(firstFormatter);
                        }
                        nh.k_2 firstLabel = (nh.k_2) firstFormatter;
                        boolean firstChanged = composer.f(firstMinState) | composer.f(firstMaxState);
                        Object firstCallback = composer.M();
                        if (firstChanged || firstCallback == empty) {
                            firstCallback = new RangeLabelLambda(22, firstMinState, firstMaxState);
                            composer.j0(firstCallback);
                        }
                        nh.Function2 firstOnChange = (nh.Function2) firstCallback;
                        long color = this.accentColor;
                        p3.l_2 textStyle = this.style;
                        // The step is 1.0 here, while the other variants use 0.5 or 5000 for their
                        // first slider.
                        SliderComposables.RangeSliderField("گوجه (Tomatometer)", firstValues, firstRange, 1.0f, color, textStyle, firstLabel, firstOnChange, composer, 1600518);
                        composer.p(true);
                        a2.t_2 secondModifier = i0.u1_2.a();
                        i0.u_2 secondPolicy = i0.s_2.a(i0.h_2.g(columnSpacing), columnAlignment, composer, 6);
                        int secondHash = Long.hashCode(composer.T);
                        androidx.compose.runtime.o1_2 secondLocals = composer.l();
                        a2.t_2 secondContent = a2.a_2.c(secondModifier, composer);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        androidx.compose.runtime.k_2.I(composer, secondPolicy, setPolicy);
                        androidx.compose.runtime.k_2.I(composer, secondLocals, setLocals);
                        com.mbridge.msdk.config.component.common.express.node.k_2.o(secondHash, composer, setHash, composer, applyHash);
                        androidx.compose.runtime.k_2.I(composer, secondContent, setModifier);
                        androidx.compose.runtime.s2_2 secondMinState = this.secondMin;
                        Float secondMinValue = secondMinState.h();
                        androidx.compose.runtime.s2_2 secondMaxState = this.secondMax;
                        Float secondMaxValue = secondMaxState.h();
                        yg.l_2 secondValues = new yg.l_2(secondMinValue, secondMaxValue);
                        // The second slider in this variant also uses 0..100, instead of the
                        // 0..1,000,000 range used by cases 0 and 1.
                        th.d_2 secondRange = new th.d_2(0.0f, 100.0f);
                        Object secondFormatter = composer.M();
                        if (secondFormatter == empty) {
                            secondFormatter = new ValueLabelLambda(19);
                            composer.j0(secondFormatter);
                        }
                        nh.k_2 secondLabel = (nh.k_2) secondFormatter;
                        boolean secondChanged = composer.f(secondMinState) | composer.f(secondMaxState);
                        Object secondCallback = composer.M();
                        if (secondChanged || secondCallback == empty) {
                            secondCallback = new RangeLabelLambda(23, secondMinState, secondMaxState);
                            composer.j0(secondCallback);
                        }
                        SliderComposables.RangeSliderField("پاپکورن (Audience)", secondValues, secondRange, 1.0f, color, textStyle, secondLabel, (nh.Function2) secondCallback, composer, 1600518);
                        composer.p(true);
                        composer.p(true);
                        composer.p(false);
                    } else {
                        composer.Y(973032967);
                        composer.p(false);
                    }
                } else {
                    composer.S();
                }
                return yg.Unit.a;
            }
            // Covers every variant other than 0, 1 and 2. Both sliders run 0..10 by 0.5, which
            // gives 21 positions each, with formatter tags 14/15 and callback tags 18/19.
            default: {
                androidx.compose.runtime.q_2 scope = (androidx.compose.runtime.q_2) obj;
                int changed = (Integer) obj2;
                boolean needsCompose = (changed & 3) != 2;
                int forced = changed & 1;
                androidx.compose.runtime.w_2 composer = (androidx.compose.runtime.w_2) scope;
                if (composer.P(forced, needsCompose)) {
                    if ((Boolean) this.visible.getValue()) {
                        composer.Y(848312244);
                        a2.t_2 rowModifier = i0.x1_2.b(a2.q_2.b, 1.0f);
                        i0.t1_2 rowPolicy = i0.s1_2.a(i0.h_2.g(20), a2.d_2.k, composer, 6);
                        int rowHash = Long.hashCode(composer.T);
                        androidx.compose.runtime.o1_2 rowLocals = composer.l();
                        a2.t_2 rowContent = a2.a_2.c(rowModifier, composer);
                        a3.i_2.D8.getClass();
                        a3.g_2 nodeFactory = a3.h_2.b;
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        a3.f_2 setPolicy = a3.h_2.f;
                        androidx.compose.runtime.k_2.I(composer, rowPolicy, setPolicy);
                        a3.f_2 setLocals = a3.h_2.e;
                        androidx.compose.runtime.k_2.I(composer, rowLocals, setLocals);
                        Integer boxedRowHash = rowHash;
                        a3.f_2 setHash = a3.h_2.g;
                        androidx.compose.runtime.k_2.w(composer, boxedRowHash, setHash);
                        a3.e_2 applyHash = a3.h_2.h;
                        androidx.compose.runtime.k_2.E(composer, applyHash);
                        a3.f_2 setModifier = a3.h_2.d;
                        androidx.compose.runtime.k_2.I(composer, rowContent, setModifier);
                        a2.t_2 firstModifier = i0.u1_2.a();
                        float columnSpacing = 16;
                        i0.f_2 firstArrangement = i0.h_2.g(columnSpacing);
                        a2.i_2 columnAlignment = a2.d_2.n;
                        i0.u_2 firstPolicy = i0.s_2.a(firstArrangement, columnAlignment, composer, 6);
                        int firstHash = Long.hashCode(composer.T);
                        androidx.compose.runtime.o1_2 firstLocals = composer.l();
                        a2.t_2 firstContent = a2.a_2.c(firstModifier, composer);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        androidx.compose.runtime.k_2.I(composer, firstPolicy, setPolicy);
                        androidx.compose.runtime.k_2.I(composer, firstLocals, setLocals);
                        com.mbridge.msdk.config.component.common.express.node.k_2.o(firstHash, composer, setHash, composer, applyHash);
                        androidx.compose.runtime.k_2.I(composer, firstContent, setModifier);
                        androidx.compose.runtime.s2_2 firstMinState = this.firstMin;
                        Float firstMinValue = firstMinState.h();
                        androidx.compose.runtime.s2_2 firstMaxState = this.firstMax;
                        Float firstMaxValue = firstMaxState.h();
                        yg.l_2 firstValues = new yg.l_2(firstMinValue, firstMaxValue);
                        th.d_2 firstRange = new th.d_2(0.0f, 10.0f);
                        Object firstFormatter = composer.M();
                        androidx.compose.runtime.h_2 empty = androidx.compose.runtime.p_2.a;
                        if (firstFormatter == empty) {
                            firstFormatter = new ValueLabelLambda(14);
                            composer.j0(firstFormatter);
                        }
                        nh.k_2 firstLabel = (nh.k_2) firstFormatter;
                        boolean firstChanged = composer.f(firstMinState) | composer.f(firstMaxState);
                        Object firstCallback = composer.M();
                        if (firstChanged || firstCallback == empty) {
                            firstCallback = new RangeLabelLambda(18, firstMinState, firstMaxState);
                            composer.j0(firstCallback);
                        }
                        nh.Function2 firstOnChange = (nh.Function2) firstCallback;
                        long color = this.accentColor;
                        p3.l_2 textStyle = this.style;
                        SliderComposables.RangeSliderField("نمره منتقدین", firstValues, firstRange, 0.5f, color, textStyle, firstLabel, firstOnChange, composer, 1600518);
                        composer.p(true);
                        a2.t_2 secondModifier = i0.u1_2.a();
                        i0.u_2 secondPolicy = i0.s_2.a(i0.h_2.g(columnSpacing), columnAlignment, composer, 6);
                        int secondHash = Long.hashCode(composer.T);
                        androidx.compose.runtime.o1_2 secondLocals = composer.l();
                        a2.t_2 secondContent = a2.a_2.c(secondModifier, composer);
                        composer.c0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.m0();
                        }
                        androidx.compose.runtime.k_2.I(composer, secondPolicy, setPolicy);
                        androidx.compose.runtime.k_2.I(composer, secondLocals, setLocals);
                        com.mbridge.msdk.config.component.common.express.node.k_2.o(secondHash, composer, setHash, composer, applyHash);
                        androidx.compose.runtime.k_2.I(composer, secondContent, setModifier);
                        androidx.compose.runtime.s2_2 secondMinState = this.secondMin;
                        Float secondMinValue = secondMinState.h();
                        androidx.compose.runtime.s2_2 secondMaxState = this.secondMax;
                        Float secondMaxValue = secondMaxState.h();
                        yg.l_2 secondValues = new yg.l_2(secondMinValue, secondMaxValue);
                        // Unlike cases 0 and 1, the second range here matches the first at 0..10,
                        // so the 0.5 step applies to both sliders.
                        th.d_2 secondRange = new th.d_2(0.0f, 10.0f);
                        Object secondFormatter = composer.M();
                        if (secondFormatter == empty) {
                            secondFormatter = new ValueLabelLambda(15);
                            composer.j0(secondFormatter);
                        }
                        nh.k_2 secondLabel = (nh.k_2) secondFormatter;
                        boolean secondChanged = composer.f(secondMinState) | composer.f(secondMaxState);
                        Object secondCallback = composer.M();
                        if (secondChanged || secondCallback == empty) {
                            secondCallback = new RangeLabelLambda(19, secondMinState, secondMaxState);
                            composer.j0(secondCallback);
                        }
                        // This is the only label in plain ASCII. It is passed as a literal, the
                        // same way the other variants pass theirs.
                        SliderComposables.RangeSliderField("UserScore", secondValues, secondRange, 0.5f, color, textStyle, secondLabel, (nh.Function2) secondCallback, composer, 1600518);
                        composer.p(true);
                        composer.p(true);
                        composer.p(false);
                    } else {
                        // The hidden-path constant differs from this variant's visible-path
                        // constant and from every other variant's constants.
                        composer.Y(850082406);
                        composer.p(false);
                    }
                } else {
                    composer.S();
                }
                return yg.Unit.a;
            }
        }
    }
}

/*
 * Renders one of four rating-filter rows as a content function, each row holding two equally
 * weighted columns with a labelled range slider in each. The caller fixes the layout choice,
 * accent colour, font family, a Boolean visibility state and four float states when constructing
 * the object. invoke then receives the Composer and a change-flag word. Each run checks whether it
 * may skip, reads the visibility flag, opens a keyed replace group, builds the row and column
 * nodes, and remembers one label formatter and one change callback per slider before calling
 * SliderComposables.RangeSliderField. The float states are shared between the slider values read
 * here and the callbacks that capture them, and a callback is rebuilt when either of its state
 * objects differs from the last run.
 */
package app.ui.callbacks;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontFamily;
import format.ValueLabelLambda;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;
import layout.Arrangements;
import nodes.NodeSetters;

/**
 * Implements Function2 so a caller can invoke it with a Composer and a boxed int of change flags;
 * every path through invoke returns Unit.INSTANCE, so the only effect of a call is what it records
 * in the composer.
 */
public final class RatingFilterContent implements Function2 {
    /**
     * Chooses the layout in invoke: 0, 1 and 2 each have their own case, and every other value,
     * negatives included, falls through to the default case, so an unexpected value still renders
     * a row rather than nothing.
     */
    public final int variant;
    /**
     * Read and cast to Boolean on each run; a null value fails at unboxing and a non-Boolean value
     * fails at the cast, so the state must always hold a real Boolean.
     */
    public final MutableState visible;
    /**
     * Passed unchanged as the colour argument to both sliders of whichever layout runs.
     */
    public final long accentColor;
    /**
     * Holds the FontFamily that every slider in every layout receives.
     */
    public final FontFamily style;
    /**
     * The first slider's lower and upper bounds are read from firstMin and firstMax on each run,
     * and both objects are also captured by that slider's remembered change callback.
     */
    public final MutableFloatState firstMin;
    public final MutableFloatState firstMax;
    /**
     * Same role as the first pair, for the second slider of whichever layout runs; its callback
     * depends only on these two objects.
     */
    public final MutableFloatState secondMin;
    public final MutableFloatState secondMax;

    /**
     * Stores the arguments only and checks nothing, so a null state surfaces later at its first
     * read inside invoke; variant is the last parameter but is assigned first.
     */
    public RatingFilterContent(MutableState visible, long accentColor, FontFamily style, MutableFloatState firstMin, MutableFloatState firstMax, MutableFloatState secondMin, MutableFloatState secondMax, int variant) {
        this.variant = variant;
        this.visible = visible;
        this.accentColor = accentColor;
        this.style = style;
        this.firstMin = firstMin;
        this.firstMax = firstMax;
        this.secondMin = secondMin;
        this.secondMax = secondMax;
    }

    /**
     * Casts the first argument to Composer and the second to Integer, so other argument types
     * throw ClassCastException. The composer matches groups, nodes and remembered slots by
     * position between runs, so each case must keep its calls in the same order on every run.
     */
    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each variant lays out a row of two range sliders for one rating source.
        switch (this.variant) {
            case 0: {
                Composer scope = (Composer) obj;
                int changed = (Integer) obj2;
                // The low two bits of the flag word decide whether skipping is allowed: changed =
                // 2 gives 2 & 3 = 2, so the body may be skipped, while changed = 0, 1 or 3 gives a
                // value other than 2 and forces the body to run.
                boolean needsCompose = (changed & 3) != 2;
                int forced = changed & 1;
                Composer composer = scope;
                // Runs the body when the flags demand it or when the composer is not in a skipping
                // pass; otherwise the else branch jumps over this group and the previous output is
                // kept as it was.
                if (needsCompose || !composer.getSkipping()) {
                    // Reading the state during composition subscribes this scope to it, so
                    // flipping visible triggers a new run that takes the other branch.
                    if ((Boolean) this.visible.getValue()) {
                        // Group key for the shown branch. It differs from the hidden branch's key,
                        // so the composer treats the two branches as different groups and drops
                        // one branch's nodes and slots when switching to the other.
                        composer.startReplaceGroup(725408896);
                        // The row takes the full incoming width (fraction 1.0), which gives the
                        // weighted columns below a bounded width to divide.
                        Modifier rowModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                        // Row children get Arrangements.spacedBy(20) and top alignment, so if one
                        // column is taller than the other, the shorter one stays pinned to the top
                        // edge.
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangements.spacedBy(20), Alignment.Companion.getTop(), composer, 6);
                        // The compound key hash is read before the row's own setup, and each
                        // column later reads it again at its own point.
                        int rowHash = composer.getCompoundKeyHash();
                        // The locals are captured before the node opens, so the node receives the
                        // locals in force at this point in the tree.
                        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        // Resolves any composed parts of the row modifier against this composer,
                        // which yields the concrete modifier applied to the node.
                        Modifier rowContent = ComposedModifierKt.materializeModifier(composer, rowModifier);
                        // The factory is fetched once and creates the row and both column nodes
                        // when they are being inserted.
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        // The same node-opening sequence appears three times: for the row, the
                        // first column and the second column. Inside each, getInserting picks
                        // between createNode and useNode. The setters after it must run in this order:
                        // policy, locals, hash, modifier.
                        composer.startReusableNode();
                        // getInserting is true when this part of the tree is being built for the
                        // first time, e.g. on the first run or on the run after visible turns
                        // true. On later runs, the node already in place is reused.
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        // The three setter functions are fetched once here and reused for both
                        // columns, so the row and its columns apply their values through the same
                        // setters.
                        Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        NodeSetters.set(composer, rowPolicy, setPolicy);
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        NodeSetters.set(composer, rowLocals, setLocals);
                        Integer boxedRowHash = rowHash;
                        // The boxed hash goes through NodeSetters.setHash, while the other three
                        // values go through NodeSetters.set. The columns do the same.
                        NodeSetters.setHash(composer, boxedRowHash);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        NodeSetters.set(composer, rowContent, setModifier);
                        // Each column has weight 1 with fill true. With equal weights the two
                        // columns split the width left after spacing evenly, e.g. 300 left over
                        // gives 150 to each column.
                        Modifier firstModifier = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1f, true);
                        // Both columns stack their children using this spacing value; the second
                        // column builds its own arrangement from the same number.
                        float columnSpacing = 16;
                        Arrangement.HorizontalOrVertical firstArrangement = Arrangements.spacedBy(columnSpacing);
                        // Column children line up at the start edge, which follows layout
                        // direction, so in a right-to-left layout they align to the right.
                        Alignment.Horizontal columnAlignment = Alignment.Companion.getStart();
                        MeasurePolicy firstPolicy = ColumnKt.columnMeasurePolicy(firstArrangement, columnAlignment, composer, 6);
                        int firstHash = composer.getCompoundKeyHash();
                        CompositionLocalMap firstLocals = composer.getCurrentCompositionLocalMap();
                        Modifier firstContent = ComposedModifierKt.materializeModifier(composer, firstModifier);
                        // Opens the first column as a child of the row node, which stays open; the
                        // column closes at the endNode right after the first slider.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetters.set(composer, firstPolicy, setPolicy);
                        NodeSetters.set(composer, firstLocals, setLocals);
                        // The hash is set as for the row. It must keep the same position between
                        // the locals and modifier setters.
                        NodeSetters.setHash(composer, firstHash);
                        NodeSetters.set(composer, firstContent, setModifier);
                        // Both bounds are read during composition, which subscribes this scope to
                        // the two states. They are paired as lower then upper without clamping to
                        // the 0..10 range or ordering, so a lower bound above the upper bound is
                        // passed on unchanged.
                        MutableFloatState firstMinState = this.firstMin;
                        Float firstMinValue = firstMinState.getFloatValue();
                        MutableFloatState firstMaxState = this.firstMax;
                        Float firstMaxValue = firstMaxState.getFloatValue();
                        Pair firstValues = new Pair(firstMinValue, firstMaxValue);
                        // A closed range from 0 to 10 inclusive, built anew on each run.
                        ClosedFloatingPointRange firstRange = RangesKt.rangeTo(0.0f, 10.0f);
                        // Within the current group, remembered slots are read in call order. On
                        // the first run this read returns Composer.Companion.getEmpty, which
                        // triggers creating and storing the formatter.
                        Object firstFormatter = composer.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        if (firstFormatter == empty) {
                            // Created once with no key, so this formatter instance lasts as long
                            // as its slot. The meaning of its integer argument lies inside
                            // ValueLabelLambda.
                            firstFormatter = new ValueLabelLambda(16);
                            composer.updateRememberedValue(firstFormatter);
                        }
                        Function1 firstLabel = (Function1) firstFormatter;
                        // The non-short-circuit | makes both changed calls run every time. Each
                        // call records its own slot, so with || a true first result would skip the
                        // second call and shift every slot read after it.
                        boolean firstChanged = composer.changed(firstMinState) | composer.changed(firstMaxState);
                        Object firstCallback = composer.rememberedValue();
                        // Rebuilt on the first run or when either state object differs from the
                        // one recorded last time, so the callback never holds an outdated state
                        // reference; otherwise the stored instance is reused and stays identical
                        // across runs.
                        if (firstChanged || firstCallback == empty) {
                            // Captures both first-slider state objects; the integer argument is
                            // handed to RangeLabelLambda as given.
                            firstCallback = new RangeLabelLambda(20, firstMinState, firstMaxState);
                            composer.updateRememberedValue(firstCallback);
                        }
                        Function2 firstOnChange = (Function2) firstCallback;
                        // Colour and font are copied into locals once and reused for the second
                        // slider.
                        long color = this.accentColor;
                        FontFamily textStyle = this.style;
                        // Arguments go to the slider in this order: label, current pair, 0..10
                        // range, 0.5, colour, font, formatter, callback. The trailing 1600518 is
                        // passed unchanged in every slider call in this class.
                        SliderComposables.RangeSliderField("امتیاز IMDB", firstValues, firstRange, 0.5f, color, textStyle, firstLabel, firstOnChange, composer, 1600518);
                        // Closes the first column, so the next node opens as a second child of the
                        // row instead of inside the first column.
                        composer.endNode();
                        // The second column repeats the first column's setup, with hash, locals
                        // and modifier read fresh at this later position.
                        Modifier secondModifier = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1f, true);
                        MeasurePolicy secondPolicy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(columnSpacing), columnAlignment, composer, 6);
                        int secondHash = composer.getCompoundKeyHash();
                        CompositionLocalMap secondLocals = composer.getCurrentCompositionLocalMap();
                        Modifier secondContent = ComposedModifierKt.materializeModifier(composer, secondModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetters.set(composer, secondPolicy, setPolicy);
                        NodeSetters.set(composer, secondLocals, setLocals);
                        NodeSetters.setHash(composer, secondHash);
                        NodeSetters.set(composer, secondContent, setModifier);
                        MutableFloatState secondMinState = this.secondMin;
                        Float secondMinValue = secondMinState.getFloatValue();
                        MutableFloatState secondMaxState = this.secondMax;
                        Float secondMaxValue = secondMaxState.getFloatValue();
                        Pair secondValues = new Pair(secondMinValue, secondMaxValue);
                        // The second range spans 0 to 1,000,000, and this slider receives 5000
                        // where the first slider received 0.5.
                        ClosedFloatingPointRange secondRange = RangesKt.rangeTo(0.0f, 1000000.0f);
                        // Same empty-sentinel check as for the first formatter, now inside the
                        // second column's node.
                        Object secondFormatter = composer.rememberedValue();
                        if (secondFormatter == empty) {
                            secondFormatter = new ValueLabelLambda(17);
                            composer.updateRememberedValue(secondFormatter);
                        }
                        Function1 secondLabel = (Function1) secondFormatter;
                        // Depends only on the second pair, so replacing just the first pair's
                        // state objects leaves this callback in place.
                        boolean secondChanged = composer.changed(secondMinState) | composer.changed(secondMaxState);
                        Object secondCallback = composer.rememberedValue();
                        if (secondChanged || secondCallback == empty) {
                            // Built the same way as the first callback, but capturing the second
                            // pair of states.
                            secondCallback = new RangeLabelLambda(21, secondMinState, secondMaxState);
                            composer.updateRememberedValue(secondCallback);
                        }
                        // Same argument order as the first slider; the callback is cast inline
                        // rather than through a local.
                        SliderComposables.RangeSliderField("تعداد رأی", secondValues, secondRange, 5000.0f, color, textStyle, secondLabel, (Function2) secondCallback, composer, 1600518);
                        // The three closing calls, in order, close the second column, close the
                        // row, and match the opening startReplaceGroup. Reordering them breaks the
                        // balance described above.
                        composer.endNode();
                        composer.endNode();
                        composer.endReplaceGroup();
                    } else {
                        // The hidden branch still opens and closes a group, with its own key, so
                        // the composer finds a group at this position whichever way visible is
                        // set.
                        composer.startReplaceGroup(727197317);
                        composer.endReplaceGroup();
                    }
                } else {
                    // Leaves the previous row, columns and remembered objects as they were;
                    // nothing in the body runs, including the visibility read.
                    composer.skipToGroupEnd();
                }
                // Each case ends the same way, since the function's only purpose is what it
                // records in the composer.
                return Unit.INSTANCE;
            }
            // Variant 1 repeats variant 0's structure, ranges (0..10 and 0..1,000,000) and the 0.5
            // and 5000 arguments. It differs only in its group keys, its first label string and
            // the integers given to the two lambda classes.
            case 1: {
                Composer scope = (Composer) obj;
                int changed = (Integer) obj2;
                // Same skip test as the other cases: changed = 6 gives 6 & 3 = 2, so a skipping
                // composer jumps straight to the group end.
                boolean needsCompose = (changed & 3) != 2;
                int forced = changed & 1;
                Composer composer = scope;
                if (needsCompose || !composer.getSkipping()) {
                    if ((Boolean) this.visible.getValue()) {
                        // This case has its own pair of keys, here and in the hidden branch, and
                        // they differ from the keys used in the other cases.
                        composer.startReplaceGroup(1094119560);
                        Modifier rowModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangements.spacedBy(20), Alignment.Companion.getTop(), composer, 6);
                        int rowHash = composer.getCompoundKeyHash();
                        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        Modifier rowContent = ComposedModifierKt.materializeModifier(composer, rowModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        // The row node opens exactly as in variant 0; the column nodes nest inside
                        // it until the last two endNode calls.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        NodeSetters.set(composer, rowPolicy, setPolicy);
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        NodeSetters.set(composer, rowLocals, setLocals);
                        Integer boxedRowHash = rowHash;
                        NodeSetters.setHash(composer, boxedRowHash);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        NodeSetters.set(composer, rowContent, setModifier);
                        Modifier firstModifier = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1f, true);
                        float columnSpacing = 16;
                        Arrangement.HorizontalOrVertical firstArrangement = Arrangements.spacedBy(columnSpacing);
                        Alignment.Horizontal columnAlignment = Alignment.Companion.getStart();
                        MeasurePolicy firstPolicy = ColumnKt.columnMeasurePolicy(firstArrangement, columnAlignment, composer, 6);
                        int firstHash = composer.getCompoundKeyHash();
                        CompositionLocalMap firstLocals = composer.getCurrentCompositionLocalMap();
                        Modifier firstContent = ComposedModifierKt.materializeModifier(composer, firstModifier);
                        // First column opens while the row node is still open.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetters.set(composer, firstPolicy, setPolicy);
                        NodeSetters.set(composer, firstLocals, setLocals);
                        NodeSetters.setHash(composer, firstHash);
                        NodeSetters.set(composer, firstContent, setModifier);
                        MutableFloatState firstMinState = this.firstMin;
                        Float firstMinValue = firstMinState.getFloatValue();
                        MutableFloatState firstMaxState = this.firstMax;
                        Float firstMaxValue = firstMaxState.getFloatValue();
                        Pair firstValues = new Pair(firstMinValue, firstMaxValue);
                        // The first slider again spans 0..10 inclusive.
                        ClosedFloatingPointRange firstRange = RangesKt.rangeTo(0.0f, 10.0f);
                        Object firstFormatter = composer.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        if (firstFormatter == empty) {
                            // Formatter built with 12 instead of variant 0's 16; ValueLabelLambda
                            // receives 12 only here in this class.
                            firstFormatter = new ValueLabelLambda(12);
                            composer.updateRememberedValue(firstFormatter);
                        }
                        Function1 firstLabel = (Function1) firstFormatter;
                        // Both changed calls run here too, and their results are combined only
                        // after each has recorded its state.
                        boolean firstChanged = composer.changed(firstMinState) | composer.changed(firstMaxState);
                        Object firstCallback = composer.rememberedValue();
                        if (firstChanged || firstCallback == empty) {
                            firstCallback = new RangeLabelLambda(12, firstMinState, firstMaxState);
                            composer.updateRememberedValue(firstCallback);
                        }
                        Function2 firstOnChange = (Function2) firstCallback;
                        long color = this.accentColor;
                        FontFamily textStyle = this.style;
                        // Only the label string sets this call apart from variant 0's first
                        // slider; the range, 0.5, colour and font are the same.
                        SliderComposables.RangeSliderField("امتیاز MDL", firstValues, firstRange, 0.5f, color, textStyle, firstLabel, firstOnChange, composer, 1600518);
                        // Ends the first column before the second one opens beside it in the row.
                        composer.endNode();
                        Modifier secondModifier = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1f, true);
                        MeasurePolicy secondPolicy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(columnSpacing), columnAlignment, composer, 6);
                        int secondHash = composer.getCompoundKeyHash();
                        CompositionLocalMap secondLocals = composer.getCurrentCompositionLocalMap();
                        Modifier secondContent = ComposedModifierKt.materializeModifier(composer, secondModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetters.set(composer, secondPolicy, setPolicy);
                        NodeSetters.set(composer, secondLocals, setLocals);
                        NodeSetters.setHash(composer, secondHash);
                        NodeSetters.set(composer, secondContent, setModifier);
                        MutableFloatState secondMinState = this.secondMin;
                        Float secondMinValue = secondMinState.getFloatValue();
                        MutableFloatState secondMaxState = this.secondMax;
                        Float secondMaxValue = secondMaxState.getFloatValue();
                        Pair secondValues = new Pair(secondMinValue, secondMaxValue);
                        // Same 0..1,000,000 range as variant 0's second slider.
                        ClosedFloatingPointRange secondRange = RangesKt.rangeTo(0.0f, 1000000.0f);
                        Object secondFormatter = composer.rememberedValue();
                        if (secondFormatter == empty) {
                            secondFormatter = new ValueLabelLambda(13);
                            composer.updateRememberedValue(secondFormatter);
                        }
                        Function1 secondLabel = (Function1) secondFormatter;
                        // Depends only on the second pair of states, independent of the first
                        // slider.
                        boolean secondChanged = composer.changed(secondMinState) | composer.changed(secondMaxState);
                        Object secondCallback = composer.rememberedValue();
                        if (secondChanged || secondCallback == empty) {
                            secondCallback = new RangeLabelLambda(13, secondMinState, secondMaxState);
                            composer.updateRememberedValue(secondCallback);
                        }
                        // Same label string and 5000 argument as variant 0's second slider.
                        SliderComposables.RangeSliderField("تعداد رأی", secondValues, secondRange, 5000.0f, color, textStyle, secondLabel, (Function2) secondCallback, composer, 1600518);
                        // Closing order mirrors variant 0: the second column, then the row, then
                        // the replace group.
                        composer.endNode();
                        composer.endNode();
                        composer.endReplaceGroup();
                    } else {
                        // Empty hidden-branch group with this case's own key.
                        composer.startReplaceGroup(1095903176);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                // Returns Unit.INSTANCE whether the body ran, took the hidden branch or was
                // skipped.
                return Unit.INSTANCE;
            }
            // Variant 2 gives both sliders a 0..100 range and passes 1.0 where variants 0 and 1
            // pass 0.5 and 5000. Its layout, slot order and closing calls match the other cases.
            case 2: {
                Composer scope = (Composer) obj;
                int changed = (Integer) obj2;
                // Skip test as before: changed = 2 allows skipping, while 1 or 3 forces the body
                // to run.
                boolean needsCompose = (changed & 3) != 2;
                int forced = changed & 1;
                Composer composer = scope;
                if (needsCompose || !composer.getSkipping()) {
                    if ((Boolean) this.visible.getValue()) {
                        // Shown-branch key for variant 2, distinct from its hidden-branch key
                        // below.
                        composer.startReplaceGroup(971219560);
                        Modifier rowModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangements.spacedBy(20), Alignment.Companion.getTop(), composer, 6);
                        int rowHash = composer.getCompoundKeyHash();
                        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        Modifier rowContent = ComposedModifierKt.materializeModifier(composer, rowModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        NodeSetters.set(composer, rowPolicy, setPolicy);
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        NodeSetters.set(composer, rowLocals, setLocals);
                        Integer boxedRowHash = rowHash;
                        NodeSetters.setHash(composer, boxedRowHash);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        NodeSetters.set(composer, rowContent, setModifier);
                        // Equal weights give both sliders the same width, e.g. a leftover width of
                        // 360 gives 180 to each column.
                        Modifier firstModifier = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1f, true);
                        float columnSpacing = 16;
                        Arrangement.HorizontalOrVertical firstArrangement = Arrangements.spacedBy(columnSpacing);
                        Alignment.Horizontal columnAlignment = Alignment.Companion.getStart();
                        MeasurePolicy firstPolicy = ColumnKt.columnMeasurePolicy(firstArrangement, columnAlignment, composer, 6);
                        int firstHash = composer.getCompoundKeyHash();
                        CompositionLocalMap firstLocals = composer.getCurrentCompositionLocalMap();
                        Modifier firstContent = ComposedModifierKt.materializeModifier(composer, firstModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetters.set(composer, firstPolicy, setPolicy);
                        NodeSetters.set(composer, firstLocals, setLocals);
                        NodeSetters.setHash(composer, firstHash);
                        NodeSetters.set(composer, firstContent, setModifier);
                        MutableFloatState firstMinState = this.firstMin;
                        Float firstMinValue = firstMinState.getFloatValue();
                        MutableFloatState firstMaxState = this.firstMax;
                        Float firstMaxValue = firstMaxState.getFloatValue();
                        Pair firstValues = new Pair(firstMinValue, firstMaxValue);
                        // The first range is 0..100 here, ten times the 0..10 span of the first
                        // slider in the other cases.
                        ClosedFloatingPointRange firstRange = RangesKt.rangeTo(0.0f, 100.0f);
                        Object firstFormatter = composer.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        if (firstFormatter == empty) {
                            // Formatter built with 18; like the others, it is created only when
                            // its slot is empty.
                            firstFormatter = new ValueLabelLambda(18);
                            composer.updateRememberedValue(firstFormatter);
                        }
                        Function1 firstLabel = (Function1) firstFormatter;
                        // Both changed calls run every time, as in the other cases, so the slot
                        // count stays fixed.
                        boolean firstChanged = composer.changed(firstMinState) | composer.changed(firstMaxState);
                        Object firstCallback = composer.rememberedValue();
                        if (firstChanged || firstCallback == empty) {
                            // Callback built with 22 and the first pair of states; it is rebuilt
                            // only when a state object changes or its slot is empty.
                            firstCallback = new RangeLabelLambda(22, firstMinState, firstMaxState);
                            composer.updateRememberedValue(firstCallback);
                        }
                        Function2 firstOnChange = (Function2) firstCallback;
                        long color = this.accentColor;
                        FontFamily textStyle = this.style;
                        // The fourth argument is 1.0 for both sliders in this variant.
                        SliderComposables.RangeSliderField("گوجه (Tomatometer)", firstValues, firstRange, 1.0f, color, textStyle, firstLabel, firstOnChange, composer, 1600518);
                        // Closes the first column so the second opens as its sibling.
                        composer.endNode();
                        Modifier secondModifier = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1f, true);
                        MeasurePolicy secondPolicy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(columnSpacing), columnAlignment, composer, 6);
                        int secondHash = composer.getCompoundKeyHash();
                        CompositionLocalMap secondLocals = composer.getCurrentCompositionLocalMap();
                        Modifier secondContent = ComposedModifierKt.materializeModifier(composer, secondModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetters.set(composer, secondPolicy, setPolicy);
                        NodeSetters.set(composer, secondLocals, setLocals);
                        NodeSetters.setHash(composer, secondHash);
                        NodeSetters.set(composer, secondContent, setModifier);
                        MutableFloatState secondMinState = this.secondMin;
                        Float secondMinValue = secondMinState.getFloatValue();
                        MutableFloatState secondMaxState = this.secondMax;
                        Float secondMaxValue = secondMaxState.getFloatValue();
                        Pair secondValues = new Pair(secondMinValue, secondMaxValue);
                        // Both sliders share the same 0..100 bounds, but each slider still gets
                        // its own range object and its own remembered formatter and callback.
                        ClosedFloatingPointRange secondRange = RangesKt.rangeTo(0.0f, 100.0f);
                        Object secondFormatter = composer.rememberedValue();
                        if (secondFormatter == empty) {
                            secondFormatter = new ValueLabelLambda(19);
                            composer.updateRememberedValue(secondFormatter);
                        }
                        Function1 secondLabel = (Function1) secondFormatter;
                        boolean secondChanged = composer.changed(secondMinState) | composer.changed(secondMaxState);
                        Object secondCallback = composer.rememberedValue();
                        if (secondChanged || secondCallback == empty) {
                            // Callback for the second pair, built with 23.
                            secondCallback = new RangeLabelLambda(23, secondMinState, secondMaxState);
                            composer.updateRememberedValue(secondCallback);
                        }
                        // Second label string with the same 0..100 range and 1.0 as the first
                        // slider.
                        SliderComposables.RangeSliderField("پاپکورن (Audience)", secondValues, secondRange, 1.0f, color, textStyle, secondLabel, (Function2) secondCallback, composer, 1600518);
                        // Closes the second column, then the row, then the replace group, matching
                        // the order in which they were opened.
                        composer.endNode();
                        composer.endNode();
                        composer.endReplaceGroup();
                    } else {
                        // Empty hidden-branch group with variant 2's own key.
                        composer.startReplaceGroup(973032967);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Any variant outside 0..2 lands here, e.g. 3 or -1. Both sliders span 0..10 and
            // receive 0.5, unlike variants 0 and 1, whose second slider reaches 1,000,000.
            default: {
                Composer scope = (Composer) obj;
                int changed = (Integer) obj2;
                // Same two-bit skip test as in every case.
                boolean needsCompose = (changed & 3) != 2;
                int forced = changed & 1;
                Composer composer = scope;
                if (needsCompose || !composer.getSkipping()) {
                    if ((Boolean) this.visible.getValue()) {
                        // Shown-branch key for the default case.
                        composer.startReplaceGroup(848312244);
                        Modifier rowModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangements.spacedBy(20), Alignment.Companion.getTop(), composer, 6);
                        int rowHash = composer.getCompoundKeyHash();
                        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        Modifier rowContent = ComposedModifierKt.materializeModifier(composer, rowModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        NodeSetters.set(composer, rowPolicy, setPolicy);
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        NodeSetters.set(composer, rowLocals, setLocals);
                        Integer boxedRowHash = rowHash;
                        NodeSetters.setHash(composer, boxedRowHash);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        NodeSetters.set(composer, rowContent, setModifier);
                        // Weight 1 with fill for the first column, as in the other cases, so the
                        // two columns split the row evenly.
                        Modifier firstModifier = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1f, true);
                        float columnSpacing = 16;
                        Arrangement.HorizontalOrVertical firstArrangement = Arrangements.spacedBy(columnSpacing);
                        Alignment.Horizontal columnAlignment = Alignment.Companion.getStart();
                        MeasurePolicy firstPolicy = ColumnKt.columnMeasurePolicy(firstArrangement, columnAlignment, composer, 6);
                        int firstHash = composer.getCompoundKeyHash();
                        CompositionLocalMap firstLocals = composer.getCurrentCompositionLocalMap();
                        Modifier firstContent = ComposedModifierKt.materializeModifier(composer, firstModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetters.set(composer, firstPolicy, setPolicy);
                        NodeSetters.set(composer, firstLocals, setLocals);
                        NodeSetters.setHash(composer, firstHash);
                        NodeSetters.set(composer, firstContent, setModifier);
                        MutableFloatState firstMinState = this.firstMin;
                        Float firstMinValue = firstMinState.getFloatValue();
                        MutableFloatState firstMaxState = this.firstMax;
                        Float firstMaxValue = firstMaxState.getFloatValue();
                        Pair firstValues = new Pair(firstMinValue, firstMaxValue);
                        // First range is 0..10 inclusive.
                        ClosedFloatingPointRange firstRange = RangesKt.rangeTo(0.0f, 10.0f);
                        Object firstFormatter = composer.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        if (firstFormatter == empty) {
                            // Formatter built with 14 the first time its slot is empty.
                            firstFormatter = new ValueLabelLambda(14);
                            composer.updateRememberedValue(firstFormatter);
                        }
                        Function1 firstLabel = (Function1) firstFormatter;
                        // Non-short-circuit | again, so both state checks record their slots on
                        // every run.
                        boolean firstChanged = composer.changed(firstMinState) | composer.changed(firstMaxState);
                        Object firstCallback = composer.rememberedValue();
                        if (firstChanged || firstCallback == empty) {
                            // Callback built with 18, capturing the first pair of states.
                            firstCallback = new RangeLabelLambda(18, firstMinState, firstMaxState);
                            composer.updateRememberedValue(firstCallback);
                        }
                        Function2 firstOnChange = (Function2) firstCallback;
                        long color = this.accentColor;
                        FontFamily textStyle = this.style;
                        // First slider call, with the 0..10 range and 0.5.
                        SliderComposables.RangeSliderField("نمره منتقدین", firstValues, firstRange, 0.5f, color, textStyle, firstLabel, firstOnChange, composer, 1600518);
                        // Ends the first column before the second opens.
                        composer.endNode();
                        Modifier secondModifier = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1f, true);
                        MeasurePolicy secondPolicy = ColumnKt.columnMeasurePolicy(Arrangements.spacedBy(columnSpacing), columnAlignment, composer, 6);
                        int secondHash = composer.getCompoundKeyHash();
                        CompositionLocalMap secondLocals = composer.getCurrentCompositionLocalMap();
                        Modifier secondContent = ComposedModifierKt.materializeModifier(composer, secondModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetters.set(composer, secondPolicy, setPolicy);
                        NodeSetters.set(composer, secondLocals, setLocals);
                        NodeSetters.setHash(composer, secondHash);
                        NodeSetters.set(composer, secondContent, setModifier);
                        MutableFloatState secondMinState = this.secondMin;
                        Float secondMinValue = secondMinState.getFloatValue();
                        MutableFloatState secondMaxState = this.secondMax;
                        Float secondMaxValue = secondMaxState.getFloatValue();
                        Pair secondValues = new Pair(secondMinValue, secondMaxValue);
                        // The second range is 0..10, the same as the first, so both sliders in
                        // this layout share one scale.
                        ClosedFloatingPointRange secondRange = RangesKt.rangeTo(0.0f, 10.0f);
                        Object secondFormatter = composer.rememberedValue();
                        if (secondFormatter == empty) {
                            // Formatter built with 15.
                            secondFormatter = new ValueLabelLambda(15);
                            composer.updateRememberedValue(secondFormatter);
                        }
                        Function1 secondLabel = (Function1) secondFormatter;
                        boolean secondChanged = composer.changed(secondMinState) | composer.changed(secondMaxState);
                        Object secondCallback = composer.rememberedValue();
                        if (secondChanged || secondCallback == empty) {
                            // Callback built with 19, capturing the second pair; a change to
                            // either second-pair state object rebuilds it.
                            secondCallback = new RangeLabelLambda(19, secondMinState, secondMaxState);
                            composer.updateRememberedValue(secondCallback);
                        }
                        // Each label in this class is a literal string passed as is, with no
                        // resource lookup.
                        SliderComposables.RangeSliderField("UserScore", secondValues, secondRange, 0.5f, color, textStyle, secondLabel, (Function2) secondCallback, composer, 1600518);
                        // Closes the second column, then the row, then the replace group; this
                        // order matches the opening order.
                        composer.endNode();
                        composer.endNode();
                        composer.endReplaceGroup();
                    } else {
                        // Empty hidden-branch group with the default case's own key.
                        composer.startReplaceGroup(850082406);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                // Returns Unit.INSTANCE on every path of the default case as well.
                return Unit.INSTANCE;
            }
        }
    }
}

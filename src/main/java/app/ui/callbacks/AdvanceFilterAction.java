/*
 * Builds an AdvanceFiler from the current values of a set of Compose state holders and hands it to
 * onResult each time it is invoked with no arguments. Which constructor ran fixes variant, and
 * variant picks one of two branches in invoke that build the same kind of object but read the
 * states in different roles. Each optional section (a main pair, a list, four rating clusters, a
 * selected list and four extra pairs) is included only when its toggle is true. Slider floats are
 * rounded to ints, some scaled by ten first and some capped to 0 above a threshold.
 */
package app.ui.callbacks;

import PModel.AdvanceFiler;
import PModel.PairData;
import PModel.RatingCluster;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import okio.ByteString;

/**
 * Implements Function0 so it can stand in for a no-argument lambda; the built object leaves only
 * through onResult.
 */
public final class AdvanceFilterAction implements Function0<Object> {
    /**
     * Either 0 or 1, fixed by the constructor; it selects the branch in invoke and so how each
     * state field is interpreted.
     */
    public final int variant;
    /**
     * Receives the built AdvanceFiler once per invoke; its return value is ignored.
     */
    public final Function1 onResult;
    /**
     * Exclusive upper bound for the rounded second value of the main pair: a rounded value equal
     * to or above it is replaced by 0.
     */
    public final int limit;

    /**
     * The state fields are named for their role under variant 0; variant 1 reuses some of them for
     * other toggles and sets. Toggle fields are cast to Boolean and list fields to Set, so when
     * read they must hold non-null values of those types.
     */
    public final MutableState pairEnabled;
    public final MutableFloatState pairFirst;
    public final MutableFloatState pairSecond;
    public final MutableState listEnabled;
    public final MutableState listItems;
    public final MutableState ratingEnabled;
    public final MutableFloatState ratingOneA;
    public final MutableFloatState ratingOneB;
    public final MutableFloatState ratingOneC;
    public final MutableFloatState ratingOneD;
    public final MutableState ratingTwoEnabled;
    public final MutableFloatState ratingTwoA;
    public final MutableFloatState ratingTwoB;
    public final MutableFloatState ratingTwoC;
    public final MutableFloatState ratingTwoD;
    public final MutableState ratingThreeEnabled;
    public final MutableFloatState ratingThreeA;
    public final MutableFloatState ratingThreeB;
    public final MutableFloatState ratingThreeC;
    public final MutableFloatState ratingThreeD;
    public final MutableState ratingFourEnabled;
    public final MutableFloatState ratingFourA;
    public final MutableFloatState ratingFourB;
    public final MutableFloatState ratingFourC;
    public final MutableFloatState ratingFourD;
    public final MutableState selectedEnabled;
    public final MutableState selectedItems;
    public final MutableState pairOneEnabled;
    public final MutableFloatState pairOneA;
    public final MutableFloatState pairOneB;
    public final MutableState pairTwoEnabled;
    public final MutableFloatState pairTwoA;
    public final MutableFloatState pairTwoB;
    public final MutableState pairThreeEnabled;
    public final MutableFloatState pairThreeA;
    public final MutableFloatState pairThreeB;
    public final MutableState pairFourEnabled;
    public final MutableFloatState pairFourA;
    public final MutableFloatState pairFourB;
    /**
     * Only read; invoke passes its value plus one and never writes it back, so the counter is not
     * advanced here.
     */
    public final MutableIntState roundState;
    /**
     * Passed to AdvanceFiler unchanged, like rankState below.
     */
    public final MutableIntState scoreState;
    public final MutableIntState rankState;

    /**
     * Constructor for variant 1. Its parameters have three consecutive MutableState entries where
     * the other constructor has one, so overload resolution tells them apart. They are ordered by
     * variant 1 meaning: selected toggle, selected set, first rating toggle, then each later
     * MutableState comes directly before the four floats of the rating cluster it toggles.
     */
    public AdvanceFilterAction(
        int limit,
        Function1 onResult,
        MutableState pairEnabled,
        MutableFloatState pairFirst,
        MutableFloatState pairSecond,
        MutableState listEnabled,
        MutableState listItems,
        MutableState ratingEnabled,
        MutableState ratingTwoEnabled,
        MutableState ratingThreeEnabled,
        MutableFloatState ratingOneA,
        MutableFloatState ratingOneB,
        MutableFloatState ratingOneC,
        MutableFloatState ratingOneD,
        MutableState ratingFourEnabled,
        MutableFloatState ratingTwoA,
        MutableFloatState ratingTwoB,
        MutableFloatState ratingTwoC,
        MutableFloatState ratingTwoD,
        MutableState selectedEnabled,
        MutableFloatState ratingThreeA,
        MutableFloatState ratingThreeB,
        MutableFloatState ratingThreeC,
        MutableFloatState ratingThreeD,
        MutableState selectedItems,
        MutableFloatState ratingFourA,
        MutableFloatState ratingFourB,
        MutableFloatState ratingFourC,
        MutableFloatState ratingFourD,
        MutableState pairOneEnabled,
        MutableFloatState pairOneA,
        MutableFloatState pairOneB,
        MutableState pairTwoEnabled,
        MutableFloatState pairTwoA,
        MutableFloatState pairTwoB,
        MutableState pairThreeEnabled,
        MutableFloatState pairThreeA,
        MutableFloatState pairThreeB,
        MutableState pairFourEnabled,
        MutableFloatState pairFourA,
        MutableFloatState pairFourB,
        MutableIntState roundState,
        MutableIntState scoreState,
        MutableIntState rankState
    ) {
        // Fixed to 1 so invoke takes the default branch.
        this.variant = 1;
        this.limit = limit;
        this.onResult = onResult;
        this.pairEnabled = pairEnabled;
        this.pairFirst = pairFirst;
        this.pairSecond = pairSecond;
        this.listEnabled = listEnabled;
        this.listItems = listItems;
        this.ratingEnabled = ratingEnabled;
        this.ratingTwoEnabled = ratingTwoEnabled;
        this.ratingThreeEnabled = ratingThreeEnabled;
        this.ratingOneA = ratingOneA;
        this.ratingOneB = ratingOneB;
        this.ratingOneC = ratingOneC;
        this.ratingOneD = ratingOneD;
        this.ratingFourEnabled = ratingFourEnabled;
        this.ratingTwoA = ratingTwoA;
        this.ratingTwoB = ratingTwoB;
        this.ratingTwoC = ratingTwoC;
        this.ratingTwoD = ratingTwoD;
        this.selectedEnabled = selectedEnabled;
        this.ratingThreeA = ratingThreeA;
        this.ratingThreeB = ratingThreeB;
        this.ratingThreeC = ratingThreeC;
        this.ratingThreeD = ratingThreeD;
        this.selectedItems = selectedItems;
        this.ratingFourA = ratingFourA;
        this.ratingFourB = ratingFourB;
        this.ratingFourC = ratingFourC;
        this.ratingFourD = ratingFourD;
        this.pairOneEnabled = pairOneEnabled;

        this.pairOneA = pairOneA;
        this.pairOneB = pairOneB;
        this.pairTwoEnabled = pairTwoEnabled;
        this.pairTwoA = pairTwoA;
        this.pairTwoB = pairTwoB;
        this.pairThreeEnabled = pairThreeEnabled;
        this.pairThreeA = pairThreeA;
        this.pairThreeB = pairThreeB;
        this.pairFourEnabled = pairFourEnabled;
        this.pairFourA = pairFourA;
        this.pairFourB = pairFourB;
        this.roundState = roundState;
        this.scoreState = scoreState;
        this.rankState = rankState;
    }

    /**
     * Constructor for variant 0: each toggle parameter sits directly before the values it
     * controls, matching the field names.
     */
    public AdvanceFilterAction(
        int limit,
        Function1 onResult,
        MutableState pairEnabled,
        MutableFloatState pairFirst,
        MutableFloatState pairSecond,
        MutableState listEnabled,
        MutableState listItems,
        MutableState ratingEnabled,
        MutableFloatState ratingOneA,
        MutableFloatState ratingOneB,
        MutableFloatState ratingOneC,
        MutableFloatState ratingOneD,
        MutableState ratingTwoEnabled,
        MutableFloatState ratingTwoA,
        MutableFloatState ratingTwoB,
        MutableFloatState ratingTwoC,
        MutableFloatState ratingTwoD,
        MutableState ratingThreeEnabled,
        MutableFloatState ratingThreeA,
        MutableFloatState ratingThreeB,
        MutableFloatState ratingThreeC,
        MutableFloatState ratingThreeD,
        MutableState ratingFourEnabled,
        MutableFloatState ratingFourA,
        MutableFloatState ratingFourB,
        MutableFloatState ratingFourC,
        MutableFloatState ratingFourD,
        MutableState selectedEnabled,
        MutableState selectedItems,
        MutableState pairOneEnabled,
        MutableFloatState pairOneA,
        MutableFloatState pairOneB,
        MutableState pairTwoEnabled,
        MutableFloatState pairTwoA,
        MutableFloatState pairTwoB,
        MutableState pairThreeEnabled,
        MutableFloatState pairThreeA,
        MutableFloatState pairThreeB,
        MutableState pairFourEnabled,
        MutableFloatState pairFourA,
        MutableFloatState pairFourB,
        MutableIntState roundState,
        MutableIntState scoreState,
        MutableIntState rankState
    ) {
        // Fixed to 0 so invoke takes case 0.
        this.variant = 0;
        this.limit = limit;
        this.onResult = onResult;
        this.pairEnabled = pairEnabled;
        this.pairFirst = pairFirst;
        this.pairSecond = pairSecond;
        this.listEnabled = listEnabled;
        this.listItems = listItems;
        this.ratingEnabled = ratingEnabled;
        this.ratingOneA = ratingOneA;
        this.ratingOneB = ratingOneB;
        this.ratingOneC = ratingOneC;
        this.ratingOneD = ratingOneD;
        this.ratingTwoEnabled = ratingTwoEnabled;
        this.ratingTwoA = ratingTwoA;
        this.ratingTwoB = ratingTwoB;
        this.ratingTwoC = ratingTwoC;
        this.ratingTwoD = ratingTwoD;
        this.ratingThreeEnabled = ratingThreeEnabled;
        this.ratingThreeA = ratingThreeA;
        this.ratingThreeB = ratingThreeB;
        this.ratingThreeC = ratingThreeC;
        this.ratingThreeD = ratingThreeD;
        this.ratingFourEnabled = ratingFourEnabled;
        this.ratingFourA = ratingFourA;
        this.ratingFourB = ratingFourB;
        this.ratingFourC = ratingFourC;
        this.ratingFourD = ratingFourD;
        this.selectedEnabled = selectedEnabled;
        this.selectedItems = selectedItems;
        this.pairOneEnabled = pairOneEnabled;
        this.pairOneA = pairOneA;
        this.pairOneB = pairOneB;
        this.pairTwoEnabled = pairTwoEnabled;
        this.pairTwoA = pairTwoA;
        this.pairTwoB = pairTwoB;
        this.pairThreeEnabled = pairThreeEnabled;
        this.pairThreeA = pairThreeA;
        this.pairThreeB = pairThreeB;
        this.pairFourEnabled = pairFourEnabled;
        this.pairFourA = pairFourA;
        this.pairFourB = pairFourB;
        this.roundState = roundState;
        this.scoreState = scoreState;
        this.rankState = rankState;
    }

    /**
     * Reads the states, converts them and calls onResult with one new AdvanceFiler per call. Both
     * branches pass constructor arguments in the same order, so their results differ only in which
     * state supplied each value.
     */
    @Override
    public final Object invoke() {
        // Any value other than 0 falls into the default branch; the constructors set only 0 or 1.
        switch (variant) {
            case 0: {
                AdvanceFiler.Companion companion = AdvanceFiler.Companion;
                // Sections left disabled stay null and are passed to AdvanceFiler as null.
                PairData pair = null;
                int secondInput;
                int firstInput;

                // Pair section setup
                if ((Boolean) pairEnabled.getValue()) {
                    PairData.Companion companion2 = PairData.Companion;
                    // roundToInt rounds to the nearest int with halves going up, clamps values
                    // beyond the int range and throws on NaN, so a NaN slider aborts the whole
                    // build. Example: 3.4 becomes 3 and 3.5 becomes 4.
                    firstInput = MathKt.roundToInt(pairFirst.getFloatValue());
                    secondInput = MathKt.roundToInt(pairSecond.getFloatValue());

                    // With limit 10, a second slider at 9.4 gives 9, but 9.6 rounds to 10 and
                    // becomes 0. The first value has no such cap.
                    if (secondInput >= limit) {
                        secondInput = 0;
                    }

                    // ByteString.EMPTY is the trailing argument of every PairData and
                    // RatingCluster built here.
                    pair = new PairData(firstInput, secondInput, ByteString.EMPTY);
                }

                // Starts as the empty list and is replaced only when the section is on and has at
                // least one item.
                List listVal = CollectionsKt.emptyList();
                if ((Boolean) listEnabled.getValue()) {
                    Set items = (Set) listItems.getValue();
                    // The cast happens only while the toggle is true, so in this branch listItems
                    // is not read at all when the section is off.
                    if (!items.isEmpty()) {
                        // Copies the set into a list in the set's iteration order.
                        listVal = CollectionsKt.toList((Iterable) items);
                    }
                }

                // Each rating cluster is two PairData, the first from the A and B sliders and the
                // second from C and D; the four clusters differ only in scaling and in the cap on
                // the second value of each pair.
                RatingCluster ratingOne = null;
                if ((Boolean) ratingEnabled.getValue()) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;

                    // A and B are multiplied by 10 before rounding, keeping one decimal: 4.5
                    // becomes 45, 4.54 becomes 45 and 4.56 becomes 46.
                    firstInput = MathKt.roundToInt(ratingOneA.getFloatValue() * 10f);
                    secondInput = MathKt.roundToInt(ratingOneB.getFloatValue() * 10f);
                    PairData range = new PairData(firstInput, secondInput, ByteString.EMPTY);

                    firstInput = MathKt.roundToInt(ratingOneC.getFloatValue());
                    // D at or above 1,000,000 maps to 0; below that it is rounded unscaled, so
                    // 500.4 gives 500. C is rounded with neither scaling nor cap.
                    secondInput = ratingOneD.getFloatValue() >= 1000000F ? 0 : MathKt.roundToInt(ratingOneD.getFloatValue());
                    PairData accuracy = new PairData(firstInput, secondInput, ByteString.EMPTY);

                    // ratingOne stays null when its toggle is off.
                    ratingOne = new RatingCluster(range, accuracy, ByteString.EMPTY);
                }

                RatingCluster ratingTwo = null;
                if ((Boolean) ratingTwoEnabled.getValue()) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;

                    // Same ×10 scaling of A and B as the first cluster.
                    firstInput = MathKt.roundToInt(ratingTwoA.getFloatValue() * 10f);
                    secondInput = MathKt.roundToInt(ratingTwoB.getFloatValue() * 10f);
                    PairData range = new PairData(firstInput, secondInput, ByteString.EMPTY);

                    // Unlike the first cluster, C and D are also scaled by 10 here.
                    firstInput = MathKt.roundToInt(ratingTwoC.getFloatValue() * 10f);
                    // The cap is tested on the unscaled value: 9.9 becomes 99 and 9.96 rounds up
                    // to 100, while 10 or more becomes 0.
                    secondInput = ratingTwoD.getFloatValue() >= 10F ? 0 : MathKt.roundToInt(ratingTwoD.getFloatValue() * 10F);
                    PairData accuracy = new PairData(firstInput, secondInput, ByteString.EMPTY);

                    ratingTwo = new RatingCluster(range, accuracy, ByteString.EMPTY);
                }

                RatingCluster ratingThree = null;
                if ((Boolean) ratingThreeEnabled.getValue()) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;
                    // No scaling in this cluster; both B and D are capped at 100 instead.
                    firstInput = MathKt.roundToInt(ratingThreeA.getFloatValue());
                    // B at or above 100 maps to 0; 99.4 gives 99, and 99.6, still under the cap,
                    // rounds to 100.
                    secondInput = ratingThreeB.getFloatValue() >= 100F ? 0 : MathKt.roundToInt(ratingThreeB.getFloatValue());
                    PairData range = new PairData(firstInput, secondInput, ByteString.EMPTY);

                    firstInput = MathKt.roundToInt(ratingThreeC.getFloatValue());
                    secondInput = ratingThreeD.getFloatValue() >= 100F ? 0 : MathKt.roundToInt(ratingThreeD.getFloatValue());
                    PairData accuracy = new PairData(firstInput, secondInput, ByteString.EMPTY);
                    ratingThree = new RatingCluster(range, accuracy, ByteString.EMPTY);
                }

                RatingCluster ratingFour = null;
                if ((Boolean) ratingFourEnabled.getValue()) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;
                    // Same ×10 scaling and 1,000,000 cap on D as the first cluster.
                    firstInput = MathKt.roundToInt(ratingFourA.getFloatValue() * 10F);
                    secondInput = MathKt.roundToInt(ratingFourB.getFloatValue() * 10F);
                    PairData range = new PairData(firstInput, secondInput, ByteString.EMPTY);

                    firstInput = MathKt.roundToInt(ratingFourC.getFloatValue());
                    secondInput = ratingFourD.getFloatValue() >= 1000000F ? 0 : MathKt.roundToInt(ratingFourD.getFloatValue());
                    PairData accuracy = new PairData(firstInput, secondInput, ByteString.EMPTY);
                    ratingFour = new RatingCluster(range, accuracy, ByteString.EMPTY);
                }

                // Built like listVal, from selectedEnabled and selectedItems, and read only when
                // the toggle is on.
                List selectedIndex = CollectionsKt.emptyList();
                if ((Boolean) selectedEnabled.getValue()) {
                    Set items = (Set) selectedItems.getValue();
                    if (!items.isEmpty()) {
                        selectedIndex = CollectionsKt.toList((Iterable) items);
                    }
                }

                // The four extra pairs are plain rounded copies of their two sliders, with no
                // scaling and no cap.
                PairData pairOne = null;
                if ((Boolean) pairOneEnabled.getValue()) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    firstInput = MathKt.roundToInt(pairOneA.getFloatValue());
                    secondInput = MathKt.roundToInt(pairOneB.getFloatValue());
                    pairOne = new PairData(firstInput, secondInput, ByteString.EMPTY);
                }

                PairData pairTwo = null;
                if ((Boolean) pairTwoEnabled.getValue()) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    firstInput = MathKt.roundToInt(pairTwoA.getFloatValue());
                    secondInput = MathKt.roundToInt(pairTwoB.getFloatValue());
                    pairTwo = new PairData(firstInput, secondInput, ByteString.EMPTY);
                }

                PairData pairThree = null;
                if ((Boolean) pairThreeEnabled.getValue()) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    firstInput = MathKt.roundToInt(pairThreeA.getFloatValue());
                    secondInput = MathKt.roundToInt(pairThreeB.getFloatValue());
                    pairThree = new PairData(firstInput, secondInput, ByteString.EMPTY);
                }

                PairData pairFour = null;
                if ((Boolean) pairFourEnabled.getValue()) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    firstInput = MathKt.roundToInt(pairFourA.getFloatValue());
                    secondInput = MathKt.roundToInt(pairFourB.getFloatValue());
                    pairFour = new PairData(firstInput, secondInput, ByteString.EMPTY);
                }

                // Round is the current counter plus one, so 4 becomes 5; score and rank are copied
                // as is.
                int round = roundState.getIntValue() + 1;
                int score = scoreState.getIntValue();
                int rank = rankState.getIntValue();
                // By position: main pair, list, the four clusters, two nulls, the selected list,
                // the four extra pairs, round, score, rank, the constant 1 and an empty
                // ByteString. The default branch uses the same order, so a change here must be
                // mirrored there.
                AdvanceFiler filter = new AdvanceFiler(pair, listVal, ratingOne, ratingTwo, ratingThree, ratingFour, null, null, selectedIndex, pairOne, pairTwo, pairThree, pairFour, round, score, rank, 1, ByteString.EMPTY);
                // Called exactly once per invoke, after every section is built.
                onResult.invoke(filter);
                break;
            }
            // Produces the same result shape as case 0, but reads every state into locals first
            // and builds the sections from those locals.
            default: {
                // In this variant ratingEnabled/ratingTwoEnabled hold the selected-index toggle and set,
                // while ratingThreeEnabled, ratingFourEnabled, selectedEnabled and selectedItems
                // toggle the four rating clusters in order.
                boolean pairOn = (Boolean) pairEnabled.getValue();
                // Values are read even for disabled sections, so every state must hold a value of
                // its cast type whatever its toggle says.
                float pairFirstValue = pairFirst.getFloatValue();
                float pairSecondValue = pairSecond.getFloatValue();
                boolean listOn = (Boolean) listEnabled.getValue();
                // Read and cast to Set unconditionally, unlike case 0; isEmpty is checked only
                // when listOn is true, because the && short-circuits.
                Set items = (Set) listItems.getValue();
                boolean selectedOn = (Boolean) ratingEnabled.getValue();
                // This field holds a Set under this variant; its declared type is MutableState, so
                // the cast compiles.
                Set selectedSet = (Set) ratingTwoEnabled.getValue();
                boolean ratingOneOn = (Boolean) ratingThreeEnabled.getValue();
                float oneA = ratingOneA.getFloatValue();
                float oneB = ratingOneB.getFloatValue();
                float oneC = ratingOneC.getFloatValue();
                float oneD = ratingOneD.getFloatValue();
                boolean ratingTwoOn = (Boolean) ratingFourEnabled.getValue();
                float twoA = ratingTwoA.getFloatValue();
                float twoB = ratingTwoB.getFloatValue();
                float twoC = ratingTwoC.getFloatValue();
                float twoD = ratingTwoD.getFloatValue();
                boolean ratingThreeOn = (Boolean) selectedEnabled.getValue();
                float threeA = ratingThreeA.getFloatValue();
                float threeB = ratingThreeB.getFloatValue();
                float threeC = ratingThreeC.getFloatValue();
                float threeD = ratingThreeD.getFloatValue();
                // Cast to Boolean here, so selectedItems must hold a Boolean when this variant
                // runs.
                boolean ratingFourOn = (Boolean) selectedItems.getValue();
                float fourA = ratingFourA.getFloatValue();
                float fourB = ratingFourB.getFloatValue();
                float fourC = ratingFourC.getFloatValue();
                float fourD = ratingFourD.getFloatValue();
                boolean pairOneOn = (Boolean) pairOneEnabled.getValue();
                float pairOneFirst = pairOneA.getFloatValue();
                float pairOneSecond = pairOneB.getFloatValue();
                boolean pairTwoOn = (Boolean) pairTwoEnabled.getValue();
                float pairTwoFirst = pairTwoA.getFloatValue();
                float pairTwoSecond = pairTwoB.getFloatValue();
                boolean pairThreeOn = (Boolean) pairThreeEnabled.getValue();
                float pairThreeFirst = pairThreeA.getFloatValue();
                float pairThreeSecond = pairThreeB.getFloatValue();
                boolean pairFourOn = (Boolean) pairFourEnabled.getValue();
                float pairFourFirst = pairFourA.getFloatValue();
                float pairFourSecond = pairFourB.getFloatValue();
                // Not incremented yet; the +1 is applied at the AdvanceFiler call, giving the same
                // round value as case 0.
                int round = roundState.getIntValue();
                int score = scoreState.getIntValue();
                int rank = rankState.getIntValue();
                AdvanceFiler.Companion companion = AdvanceFiler.Companion;

                PairData pair = null;
                if (pairOn) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    int firstInput = MathKt.roundToInt(pairFirstValue);
                    // roundToInt is applied twice to the same float, which gives the same result
                    // as case 0's single rounding followed by the limit check.
                    int secondInput = MathKt.roundToInt(pairSecondValue) >= limit ? 0 : MathKt.roundToInt(pairSecondValue);
                    pair = new PairData(firstInput, secondInput, ByteString.EMPTY);
                }

                // Shared fallback for both listVal and selectedIndex.
                List emptyList = CollectionsKt.emptyList();
                List listVal = listOn && !items.isEmpty() ? CollectionsKt.toList((Iterable) items) : emptyList;

                RatingCluster ratingOne = null;
                if (ratingOneOn) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;
                    // Same ×10 scaling as case 0: oneA 2.3 gives 23.
                    PairData range = new PairData(MathKt.roundToInt(oneA * 10f), MathKt.roundToInt(oneB * 10f), ByteString.EMPTY);
                    // Same 1,000,000 cap on the unscaled value as case 0.
                    int secondInput = oneD >= 1000000F ? 0 : MathKt.roundToInt(oneD);
                    PairData accuracy = new PairData(MathKt.roundToInt(oneC), secondInput, ByteString.EMPTY);
                    ratingOne = new RatingCluster(range, accuracy, ByteString.EMPTY);
                }

                RatingCluster ratingTwo = null;
                if (ratingTwoOn) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;
                    PairData range = new PairData(MathKt.roundToInt(twoA * 10f), MathKt.roundToInt(twoB * 10f), ByteString.EMPTY);
                    // Cap tested on the unscaled value, then scaled by 10, as in case 0: 3.7 gives
                    // 37 and 10 gives 0.
                    int secondInput = twoD >= 10F ? 0 : MathKt.roundToInt(10f * twoD);
                    PairData accuracy = new PairData(MathKt.roundToInt(twoC * 10f), secondInput, ByteString.EMPTY);
                    ratingTwo = new RatingCluster(range, accuracy, ByteString.EMPTY);
                }

                RatingCluster ratingThree = null;
                if (ratingThreeOn) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;
                    // Unscaled and capped at 100, as in case 0.
                    int secondRange = threeB >= 100F ? 0 : MathKt.roundToInt(threeB);
                    PairData range = new PairData(MathKt.roundToInt(threeA), secondRange, ByteString.EMPTY);
                    int secondInput = threeD >= 100F ? 0 : MathKt.roundToInt(threeD);
                    PairData accuracy = new PairData(MathKt.roundToInt(threeC), secondInput, ByteString.EMPTY);
                    ratingThree = new RatingCluster(range, accuracy, ByteString.EMPTY);
                }

                RatingCluster ratingFour = null;
                if (ratingFourOn) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;
                    // Same as ratingOne: ×10 on the first pair, cap on fourD.
                    PairData range = new PairData(MathKt.roundToInt(fourA * 10f), MathKt.roundToInt(10f * fourB), ByteString.EMPTY);
                    int secondInput = fourD >= 1000000F ? 0 : MathKt.roundToInt(fourD);
                    PairData accuracy = new PairData(MathKt.roundToInt(fourC), secondInput, ByteString.EMPTY);
                    ratingFour = new RatingCluster(range, accuracy, ByteString.EMPTY);
                }

                // Uses the selectedOn toggle and selectedSet read above, not the selectedEnabled
                // or selectedItems fields.
                List selectedIndex = selectedOn && !selectedSet.isEmpty() ? CollectionsKt.toList((Iterable) selectedSet) : emptyList;

                PairData pairOne = null;
                if (pairOneOn) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    pairOne = new PairData(MathKt.roundToInt(pairOneFirst), MathKt.roundToInt(pairOneSecond), ByteString.EMPTY);
                }

                PairData pairTwo = null;
                if (pairTwoOn) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    pairTwo = new PairData(MathKt.roundToInt(pairTwoFirst), MathKt.roundToInt(pairTwoSecond), ByteString.EMPTY);
                }

                PairData pairThree = null;
                if (pairThreeOn) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    pairThree = new PairData(MathKt.roundToInt(pairThreeFirst), MathKt.roundToInt(pairThreeSecond), ByteString.EMPTY);
                }

                PairData pairFour = null;
                if (pairFourOn) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    pairFour = new PairData(MathKt.roundToInt(pairFourFirst), MathKt.roundToInt(pairFourSecond), ByteString.EMPTY);
                }

                // Same argument order as case 0; round + 1 supplies the incremented counter.
                AdvanceFiler filter = new AdvanceFiler(pair, listVal, ratingOne, ratingTwo, ratingThree, ratingFour, null, null, selectedIndex, pairOne, pairTwo, pairThree, pairFour, round + 1, score, rank, 1, ByteString.EMPTY);
                // As in case 0, the call's return value is discarded.
                onResult.invoke(filter);
                break;
            }
        }
        // Unit is returned after either branch; the built object leaves only through onResult.
        return kotlin.Unit.INSTANCE;
    }
}

package app.ui.callbacks;

import PModel.AdvanceFiler;
import PModel.PairData;
import PModel.RatingCluster;

import java.util.List;
import java.util.Set;

/**
 * Builds an AdvanceFiler from the current filter UI state and passes it to onResult when invoked.
 * The two constructors take the same fields in a different parameter order and set variant to 1 or
 * 0, and invoke() reads the fields differently for each variant.
 */
public final class AdvanceFilterAction implements nh.a_2 {
    public final int variant;
    public final nh.k_2 onResult;
    public final int limit;

    public final androidx.compose.runtime.d1 pairEnabled;
    public final androidx.compose.runtime.s2_2 pairFirst;
    public final androidx.compose.runtime.s2_2 pairSecond;
    public final androidx.compose.runtime.d1 listEnabled;
    public final androidx.compose.runtime.d1 listItems;
    public final androidx.compose.runtime.d1 ratingEnabled;
    public final androidx.compose.runtime.s2_2 ratingOneA;
    public final androidx.compose.runtime.s2_2 ratingOneB;
    public final androidx.compose.runtime.s2_2 ratingOneC;
    public final androidx.compose.runtime.s2_2 ratingOneD;
    public final androidx.compose.runtime.d1 ratingTwoEnabled;
    public final androidx.compose.runtime.s2_2 ratingTwoA;
    public final androidx.compose.runtime.s2_2 ratingTwoB;
    public final androidx.compose.runtime.s2_2 ratingTwoC;
    public final androidx.compose.runtime.s2_2 ratingTwoD;
    public final androidx.compose.runtime.d1 ratingThreeEnabled;
    public final androidx.compose.runtime.s2_2 ratingThreeA;
    public final androidx.compose.runtime.s2_2 ratingThreeB;
    public final androidx.compose.runtime.s2_2 ratingThreeC;
    public final androidx.compose.runtime.s2_2 ratingThreeD;
    public final androidx.compose.runtime.d1 ratingFourEnabled;
    public final androidx.compose.runtime.s2_2 ratingFourA;
    public final androidx.compose.runtime.s2_2 ratingFourB;
    public final androidx.compose.runtime.s2_2 ratingFourC;
    public final androidx.compose.runtime.s2_2 ratingFourD;
    public final androidx.compose.runtime.d1 selectedEnabled;
    public final androidx.compose.runtime.d1 selectedItems;
    public final androidx.compose.runtime.d1 pairOneEnabled;
    public final androidx.compose.runtime.s2_2 pairOneA;
    public final androidx.compose.runtime.s2_2 pairOneB;
    public final androidx.compose.runtime.d1 pairTwoEnabled;
    public final androidx.compose.runtime.s2_2 pairTwoA;
    public final androidx.compose.runtime.s2_2 pairTwoB;
    public final androidx.compose.runtime.d1 pairThreeEnabled;
    public final androidx.compose.runtime.s2_2 pairThreeA;
    public final androidx.compose.runtime.s2_2 pairThreeB;
    public final androidx.compose.runtime.d1 pairFourEnabled;
    public final androidx.compose.runtime.s2_2 pairFourA;
    public final androidx.compose.runtime.s2_2 pairFourB;
    public final androidx.compose.runtime.u2_2 roundState;
    public final androidx.compose.runtime.u2_2 scoreState;
    public final androidx.compose.runtime.u2_2 rankState;

    /**
     * Sets variant to 1. Because invoke() re-maps the toggles for this variant, a caller must pass
     * the selected-index toggle as ratingEnabled, the selected-index set as ratingTwoEnabled, and
     * the four rating-cluster toggles as ratingThreeEnabled, ratingFourEnabled, selectedEnabled
     * and selectedItems, in that order.
     */
    public AdvanceFilterAction(
        int limit,
        nh.k_2 onResult,
        androidx.compose.runtime.d1 pairEnabled,
        androidx.compose.runtime.s2_2 pairFirst,
        androidx.compose.runtime.s2_2 pairSecond,
        androidx.compose.runtime.d1 listEnabled,
        androidx.compose.runtime.d1 listItems,
        androidx.compose.runtime.d1 ratingEnabled,
        androidx.compose.runtime.d1 ratingTwoEnabled,
        androidx.compose.runtime.d1 ratingThreeEnabled,
        androidx.compose.runtime.s2_2 ratingOneA,
        androidx.compose.runtime.s2_2 ratingOneB,
        androidx.compose.runtime.s2_2 ratingOneC,
        androidx.compose.runtime.s2_2 ratingOneD,
        androidx.compose.runtime.d1 ratingFourEnabled,
        androidx.compose.runtime.s2_2 ratingTwoA,
        androidx.compose.runtime.s2_2 ratingTwoB,
        androidx.compose.runtime.s2_2 ratingTwoC,
        androidx.compose.runtime.s2_2 ratingTwoD,
        androidx.compose.runtime.d1 selectedEnabled,
        androidx.compose.runtime.s2_2 ratingThreeA,
        androidx.compose.runtime.s2_2 ratingThreeB,
        androidx.compose.runtime.s2_2 ratingThreeC,
        androidx.compose.runtime.s2_2 ratingThreeD,
        androidx.compose.runtime.d1 selectedItems,
        androidx.compose.runtime.s2_2 ratingFourA,
        androidx.compose.runtime.s2_2 ratingFourB,
        androidx.compose.runtime.s2_2 ratingFourC,
        androidx.compose.runtime.s2_2 ratingFourD,
        androidx.compose.runtime.d1 pairOneEnabled,
        androidx.compose.runtime.s2_2 pairOneA,
        androidx.compose.runtime.s2_2 pairOneB,
        androidx.compose.runtime.d1 pairTwoEnabled,
        androidx.compose.runtime.s2_2 pairTwoA,
        androidx.compose.runtime.s2_2 pairTwoB,
        androidx.compose.runtime.d1 pairThreeEnabled,
        androidx.compose.runtime.s2_2 pairThreeA,
        androidx.compose.runtime.s2_2 pairThreeB,
        androidx.compose.runtime.d1 pairFourEnabled,
        androidx.compose.runtime.s2_2 pairFourA,
        androidx.compose.runtime.s2_2 pairFourB,
        androidx.compose.runtime.u2_2 roundState,
        androidx.compose.runtime.u2_2 scoreState,
        androidx.compose.runtime.u2_2 rankState
    ) {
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
     * Sets variant to 0. In this variant every field holds exactly what its name says, so the
     * parameter order here matches the field declarations.
     */
    public AdvanceFilterAction(
        int limit,
        nh.k_2 onResult,
        androidx.compose.runtime.d1 pairEnabled,
        androidx.compose.runtime.s2_2 pairFirst,
        androidx.compose.runtime.s2_2 pairSecond,
        androidx.compose.runtime.d1 listEnabled,
        androidx.compose.runtime.d1 listItems,
        androidx.compose.runtime.d1 ratingEnabled,
        androidx.compose.runtime.s2_2 ratingOneA,
        androidx.compose.runtime.s2_2 ratingOneB,
        androidx.compose.runtime.s2_2 ratingOneC,
        androidx.compose.runtime.s2_2 ratingOneD,
        androidx.compose.runtime.d1 ratingTwoEnabled,
        androidx.compose.runtime.s2_2 ratingTwoA,
        androidx.compose.runtime.s2_2 ratingTwoB,
        androidx.compose.runtime.s2_2 ratingTwoC,
        androidx.compose.runtime.s2_2 ratingTwoD,
        androidx.compose.runtime.d1 ratingThreeEnabled,
        androidx.compose.runtime.s2_2 ratingThreeA,
        androidx.compose.runtime.s2_2 ratingThreeB,
        androidx.compose.runtime.s2_2 ratingThreeC,
        androidx.compose.runtime.s2_2 ratingThreeD,
        androidx.compose.runtime.d1 ratingFourEnabled,
        androidx.compose.runtime.s2_2 ratingFourA,
        androidx.compose.runtime.s2_2 ratingFourB,
        androidx.compose.runtime.s2_2 ratingFourC,
        androidx.compose.runtime.s2_2 ratingFourD,
        androidx.compose.runtime.d1 selectedEnabled,
        androidx.compose.runtime.d1 selectedItems,
        androidx.compose.runtime.d1 pairOneEnabled,
        androidx.compose.runtime.s2_2 pairOneA,
        androidx.compose.runtime.s2_2 pairOneB,
        androidx.compose.runtime.d1 pairTwoEnabled,
        androidx.compose.runtime.s2_2 pairTwoA,
        androidx.compose.runtime.s2_2 pairTwoB,
        androidx.compose.runtime.d1 pairThreeEnabled,
        androidx.compose.runtime.s2_2 pairThreeA,
        androidx.compose.runtime.s2_2 pairThreeB,
        androidx.compose.runtime.d1 pairFourEnabled,
        androidx.compose.runtime.s2_2 pairFourA,
        androidx.compose.runtime.s2_2 pairFourB,
        androidx.compose.runtime.u2_2 roundState,
        androidx.compose.runtime.u2_2 scoreState,
        androidx.compose.runtime.u2_2 rankState
    ) {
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

    @Override
    public final Object invoke() {
        // Variant 0 reads each state lazily inside its own enabled check. The default branch reads
        // every state up front and then builds the same filter from the locals.
        switch (variant) {
            case 0: {
                AdvanceFiler.Companion companion = AdvanceFiler.Companion;
                PairData pair = null;
                int secondInput;
                int firstInput;

                // Pair section setup
                if ((Boolean) pairEnabled.getValue()) {
                    PairData.Companion companion2 = PairData.Companion;
                    firstInput = ph.a_2.J(pairFirst.h());
                    secondInput = ph.a_2.J(pairSecond.h());

                    // A second bound at or above limit is stored as 0, so 0 acts as an open upper
                    // bound. For example, with limit 50, a slider at 50 gives PairData(first, 0).
                    if (secondInput >= limit) {
                        secondInput = 0;
                    }

                    pair = new PairData(firstInput, secondInput, null, 4, null);
                }

                // Starts from the shared empty list, so a disabled toggle and an empty selection
                // produce the same result.
                List listVal = zg.u_2.b;
                if ((Boolean) listEnabled.getValue()) {
                    Set items = (Set) listItems.getValue();
                    if (!items.isEmpty()) {
                        // Copies the selected set into a list. Its order follows the set's
                        // iteration order.
                        listVal = zg.p_2.p0((Iterable) items);
                    }
                }

                RatingCluster ratingOne = null;
                if ((Boolean) ratingEnabled.getValue()) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;

                    // The first pair of this cluster is scaled by 10 before rounding, so the
                    // slider's single decimal survives as an integer. For example, 4.5 becomes 45.
                    firstInput = ph.a_2.J(ratingOneA.h() * 10f);
                    secondInput = ph.a_2.J(ratingOneB.h() * 10f);
                    PairData range = new PairData(firstInput, secondInput, null, 4, null);

                    firstInput = ph.a_2.J(ratingOneC.h());
                    // A value of 1000000 or more is treated as no upper bound and stored as 0.
                    // Below that it is rounded without scaling.
                    secondInput = ratingOneD.h() >= 1000000F ? 0 : ph.a_2.J(ratingOneD.h());
                    PairData accuracy = new PairData(firstInput, secondInput, null, 4, null);

                    ratingOne = new RatingCluster(range, accuracy, null, 4, null);
                }

                RatingCluster ratingTwo = null;
                if ((Boolean) ratingTwoEnabled.getValue()) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;

                    firstInput = ph.a_2.J(ratingTwoA.h() * 10f);
                    secondInput = ph.a_2.J(ratingTwoB.h() * 10f);
                    PairData range = new PairData(firstInput, secondInput, null, 4, null);

                    // In this cluster both accuracy bounds are also scaled by 10. The cap check is
                    // done on the raw value, so 10 or more becomes 0, while 9.9 becomes 99.
                    firstInput = ph.a_2.J(ratingTwoC.h() * 10f);
                    secondInput = ratingTwoD.h() >= 10F ? 0 : ph.a_2.J(ratingTwoD.h() * 10F);
                    PairData accuracy = new PairData(firstInput, secondInput, null, 4, null);

                    ratingTwo = new RatingCluster(range, accuracy, null, 4, null);
                }

                RatingCluster ratingThree = null;
                if ((Boolean) ratingThreeEnabled.getValue()) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;
                    firstInput = ph.a_2.J(ratingThreeA.h());
                    // Both the range and the accuracy here are rounded unscaled, and a value of
                    // 100 or more maps to 0 as the open bound.
                    secondInput = ratingThreeB.h() >= 100F ? 0 : ph.a_2.J(ratingThreeB.h());
                    PairData range = new PairData(firstInput, secondInput, null, 4, null);

                    firstInput = ph.a_2.J(ratingThreeC.h());
                    secondInput = ratingThreeD.h() >= 100F ? 0 : ph.a_2.J(ratingThreeD.h());
                    PairData accuracy = new PairData(firstInput, secondInput, null, 4, null);
                    ratingThree = new RatingCluster(range, accuracy, null, 4, null);
                }

                RatingCluster ratingFour = null;
                if ((Boolean) ratingFourEnabled.getValue()) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;
                    // This cluster mirrors cluster one: the range is scaled by 10 and the accuracy
                    // upper bound is capped at 1000000.
                    firstInput = ph.a_2.J(ratingFourA.h() * 10F);
                    secondInput = ph.a_2.J(ratingFourB.h() * 10F);
                    PairData range = new PairData(firstInput, secondInput, null, 4, null);

                    firstInput = ph.a_2.J(ratingFourC.h());
                    secondInput = ratingFourD.h() >= 1000000F ? 0 : ph.a_2.J(ratingFourD.h());
                    PairData accuracy = new PairData(firstInput, secondInput, null, 4, null);
                    ratingFour = new RatingCluster(range, accuracy, null, 4, null);
                }

                List selectedIndex = zg.u_2.b;
                if ((Boolean) selectedEnabled.getValue()) {
                    Set items = (Set) selectedItems.getValue();
                    if (!items.isEmpty()) {
                        selectedIndex = zg.p_2.p0((Iterable) items);
                    }
                }

                // The four extra pairs have no cap, so a second value of 0 is passed through
                // unchanged.
                PairData pairOne = null;
                if ((Boolean) pairOneEnabled.getValue()) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    firstInput = ph.a_2.J(pairOneA.h());
                    secondInput = ph.a_2.J(pairOneB.h());
                    pairOne = new PairData(firstInput, secondInput, null, 4, null);
                }

                PairData pairTwo = null;
                if ((Boolean) pairTwoEnabled.getValue()) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    firstInput = ph.a_2.J(pairTwoA.h());
                    secondInput = ph.a_2.J(pairTwoB.h());
                    pairTwo = new PairData(firstInput, secondInput, null, 4, null);
                }

                PairData pairThree = null;
                if ((Boolean) pairThreeEnabled.getValue()) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    firstInput = ph.a_2.J(pairThreeA.h());
                    secondInput = ph.a_2.J(pairThreeB.h());
                    pairThree = new PairData(firstInput, secondInput, null, 4, null);
                }

                PairData pairFour = null;
                if ((Boolean) pairFourEnabled.getValue()) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    firstInput = ph.a_2.J(pairFourA.h());
                    secondInput = ph.a_2.J(pairFourB.h());
                    pairFour = new PairData(firstInput, secondInput, null, 4, null);
                }

                // roundState is incremented before it is stored. The default branch does the same
                // by adding 1 at construction, so both variants produce the same filter.
                int round = roundState.h() + 1;
                int score = scoreState.h();
                int rank = rankState.h();
                // The two nulls and the trailing 1, null and 131264 are fixed arguments. They are
                // the same in both variants, so any change must be made in both places.
                AdvanceFiler filter = new AdvanceFiler(pair, listVal, ratingOne, ratingTwo, ratingThree, ratingFour, null, null, selectedIndex, pairOne, pairTwo, pairThree, pairFour, round, score, rank, 1, null, 131264, null);
                onResult.invoke(filter);
                break;
            }
            default: {
                // In this variant ratingEnabled/ratingTwoEnabled hold the selected-index toggle and set,
                // while ratingThreeEnabled, ratingFourEnabled, selectedEnabled and selectedItems
                // toggle the four rating clusters in order.
                boolean pairOn = (Boolean) pairEnabled.getValue();
                float pairFirstValue = pairFirst.h();
                float pairSecondValue = pairSecond.h();
                boolean listOn = (Boolean) listEnabled.getValue();
                Set items = (Set) listItems.getValue();
                boolean selectedOn = (Boolean) ratingEnabled.getValue();
                Set selectedSet = (Set) ratingTwoEnabled.getValue();
                boolean ratingOneOn = (Boolean) ratingThreeEnabled.getValue();
                float oneA = ratingOneA.h();
                float oneB = ratingOneB.h();
                float oneC = ratingOneC.h();
                float oneD = ratingOneD.h();
                boolean ratingTwoOn = (Boolean) ratingFourEnabled.getValue();
                float twoA = ratingTwoA.h();
                float twoB = ratingTwoB.h();
                float twoC = ratingTwoC.h();
                float twoD = ratingTwoD.h();
                boolean ratingThreeOn = (Boolean) selectedEnabled.getValue();
                float threeA = ratingThreeA.h();
                float threeB = ratingThreeB.h();
                float threeC = ratingThreeC.h();
                float threeD = ratingThreeD.h();
                boolean ratingFourOn = (Boolean) selectedItems.getValue();
                float fourA = ratingFourA.h();
                float fourB = ratingFourB.h();
                float fourC = ratingFourC.h();
                float fourD = ratingFourD.h();
                boolean pairOneOn = (Boolean) pairOneEnabled.getValue();
                float pairOneFirst = pairOneA.h();
                float pairOneSecond = pairOneB.h();
                boolean pairTwoOn = (Boolean) pairTwoEnabled.getValue();
                float pairTwoFirst = pairTwoA.h();
                float pairTwoSecond = pairTwoB.h();
                boolean pairThreeOn = (Boolean) pairThreeEnabled.getValue();
                float pairThreeFirst = pairThreeA.h();
                float pairThreeSecond = pairThreeB.h();
                boolean pairFourOn = (Boolean) pairFourEnabled.getValue();
                float pairFourFirst = pairFourA.h();
                float pairFourSecond = pairFourB.h();
                int round = roundState.h();
                int score = scoreState.h();
                int rank = rankState.h();
                AdvanceFiler.Companion companion = AdvanceFiler.Companion;

                PairData pair = null;
                if (pairOn) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    int firstInput = ph.a_2.J(pairFirstValue);
                    // This rounds the same value twice. The result is identical to the variant 0
                    // logic, where a value at or above limit becomes 0.
                    int secondInput = ph.a_2.J(pairSecondValue) >= limit ? 0 : ph.a_2.J(pairSecondValue);
                    pair = new PairData(firstInput, secondInput, null, 4, null);
                }

                List emptyList = zg.u_2.b;
                List listVal = listOn && !items.isEmpty() ? zg.p_2.p0((Iterable) items) : emptyList;

                RatingCluster ratingOne = null;
                if (ratingOneOn) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;
                    PairData range = new PairData(ph.a_2.J(oneA * 10f), ph.a_2.J(oneB * 10f), null, 4, null);
                    int secondInput = oneD >= 1000000F ? 0 : ph.a_2.J(oneD);
                    PairData accuracy = new PairData(ph.a_2.J(oneC), secondInput, null, 4, null);
                    ratingOne = new RatingCluster(range, accuracy, null, 4, null);
                }

                RatingCluster ratingTwo = null;
                if (ratingTwoOn) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;
                    PairData range = new PairData(ph.a_2.J(twoA * 10f), ph.a_2.J(twoB * 10f), null, 4, null);
                    // The scaling by 10 happens after the cap check, as in variant 0. For example,
                    // 9.5 becomes 95, and 10 becomes 0.
                    int secondInput = twoD >= 10F ? 0 : ph.a_2.J(10f * twoD);
                    PairData accuracy = new PairData(ph.a_2.J(twoC * 10f), secondInput, null, 4, null);
                    ratingTwo = new RatingCluster(range, accuracy, null, 4, null);
                }

                RatingCluster ratingThree = null;
                if (ratingThreeOn) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;
                    int secondRange = threeB >= 100F ? 0 : ph.a_2.J(threeB);
                    PairData range = new PairData(ph.a_2.J(threeA), secondRange, null, 4, null);
                    int secondInput = threeD >= 100F ? 0 : ph.a_2.J(threeD);
                    PairData accuracy = new PairData(ph.a_2.J(threeC), secondInput, null, 4, null);
                    ratingThree = new RatingCluster(range, accuracy, null, 4, null);
                }

                RatingCluster ratingFour = null;
                if (ratingFourOn) {
                    RatingCluster.Companion ratingCompanion = RatingCluster.Companion;
                    PairData.Companion pairCompanion = PairData.Companion;
                    PairData range = new PairData(ph.a_2.J(fourA * 10f), ph.a_2.J(10f * fourB), null, 4, null);
                    int secondInput = fourD >= 1000000F ? 0 : ph.a_2.J(fourD);
                    PairData accuracy = new PairData(ph.a_2.J(fourC), secondInput, null, 4, null);
                    ratingFour = new RatingCluster(range, accuracy, null, 4, null);
                }

                List selectedIndex = selectedOn && !selectedSet.isEmpty() ? zg.p_2.p0((Iterable) selectedSet) : emptyList;

                PairData pairOne = null;
                if (pairOneOn) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    pairOne = new PairData(ph.a_2.J(pairOneFirst), ph.a_2.J(pairOneSecond), null, 4, null);
                }

                PairData pairTwo = null;
                if (pairTwoOn) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    pairTwo = new PairData(ph.a_2.J(pairTwoFirst), ph.a_2.J(pairTwoSecond), null, 4, null);
                }

                PairData pairThree = null;
                if (pairThreeOn) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    pairThree = new PairData(ph.a_2.J(pairThreeFirst), ph.a_2.J(pairThreeSecond), null, 4, null);
                }

                PairData pairFour = null;
                if (pairFourOn) {
                    PairData.Companion pairCompanion = PairData.Companion;
                    pairFour = new PairData(ph.a_2.J(pairFourFirst), ph.a_2.J(pairFourSecond), null, 4, null);
                }

                // round + 1 matches the pre-increment done in variant 0.
                AdvanceFiler filter = new AdvanceFiler(pair, listVal, ratingOne, ratingTwo, ratingThree, ratingFour, null, null, selectedIndex, pairOne, pairTwo, pairThree, pairFour, round + 1, score, rank, 1, null, 131264, null);
                onResult.invoke(filter);
                break;
            }
        }
        // Always returns the Unit-like singleton, whichever variant ran.
        return yg.b0_2.a;
    }
}

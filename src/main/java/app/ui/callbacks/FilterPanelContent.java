package app.ui.callbacks;

import java.util.List;
import java.util.Set;

import actions.ClickAction;
import graphics.VectorIcon;
import lambdas.StateUpdateLambda;

/**
 * A composable panel body that shows SelectionPanel only while visibleState is true. Variant 0 and
 * any non-zero variant differ only in the group keys, the StateUpdateLambda tag and the icon.
 */
public final class FilterPanelContent implements nh.n {
    public final List items;
    public final androidx.compose.runtime.d1 selectedState;
    public final ClickAction contentStyle;
    public final androidx.compose.runtime.d1 visibleState;
    public final long durationMillis;
    public final int variant;

    public FilterPanelContent(List players, androidx.compose.runtime.d1 selectedPlayers, long durationMillis, ClickAction contentStyle, androidx.compose.runtime.d1 isPanelVisible, int variant) {
        this.variant = variant;
        this.items = players;
        this.selectedState = selectedPlayers;
        this.durationMillis = durationMillis;
        this.contentStyle = contentStyle;
        this.visibleState = isPanelVisible;
    }

    @Override
    public final Object invoke(Object composer, Object value) {
        int variant = this.variant;
        androidx.compose.runtime.q_2 composerState = (androidx.compose.runtime.q_2) composer;
        int flags = (Integer) value;
        if (variant != 0) {
            // These are Compose changed/skip flags. If the low bits are exactly 2 and the composer
            // can skip, P returns false and S skips the whole body.
            boolean changed = (flags & 3) != 2;
            int skipFlag = flags & 1;
            androidx.compose.runtime.w_2 composerImpl = (androidx.compose.runtime.w_2) composerState;
            if (composerImpl.P(skipFlag, changed)) {
                if ((Boolean) visibleState.getValue()) {
                    // Each branch opens its own group with a distinct key and closes it with
                    // p(false). The keys must stay unique and balanced, or recomposition will
                    // mismatch the slot table.
                    composerImpl.Y(479556940);
                    androidx.compose.runtime.d1 selected = this.selectedState;
                    Set selectedValue = (Set) selected.getValue();
                    boolean stateChanged = composerImpl.f(selected);
                    Object remembered = composerImpl.M();
                    // The update lambda is remembered and rebuilt only when the selected state
                    // object changes or the slot is empty on first composition.
                    if (stateChanged || remembered == androidx.compose.runtime.p_2.a) {
                        // The tag 18, like 17 in the other variant, chooses which selection update
                        // StateUpdateLambda performs.
                        remembered = new StateUpdateLambda(selected, 18);
                        composerImpl.j0(remembered);
                    }
                    nh.k_2 onSelectionChange = (nh.k_2) remembered;
                    VectorIcon icon = com.bumptech.glide.c_2.B();
                    // 3072 is the static changed-mask passed for the durationMillis parameter.
                    SelectionPanelKt.SelectionPanel(items, selectedValue, onSelectionChange, durationMillis, this.contentStyle, icon, composerImpl, 3072);
                    composerImpl.p(false);
                } else {
                    composerImpl.Y(479948067);
                    composerImpl.p(false);
                }
            } else {
                composerImpl.S();
            }
            return yg.b0_2.a;
        } else {
            boolean changed = (flags & 3) != 2;
            int skipFlag = flags & 1;
            androidx.compose.runtime.w_2 composerImpl = (androidx.compose.runtime.w_2) composerState;
            if (composerImpl.P(skipFlag, changed)) {
                if ((Boolean) visibleState.getValue()) {
                    composerImpl.Y(602462985);
                    androidx.compose.runtime.d1 selected = this.selectedState;
                    Set selectedValue = (Set) selected.getValue();
                    boolean stateChanged = composerImpl.f(selected);
                    Object remembered = composerImpl.M();
                    if (stateChanged || remembered == androidx.compose.runtime.p_2.a) {
                        remembered = new StateUpdateLambda(selected, 17);
                        composerImpl.j0(remembered);
                    }
                    nh.k_2 onSelectionChange = (nh.k_2) remembered;
                    VectorIcon icon = com.squareup.wire.r_2.t();
                    SelectionPanelKt.SelectionPanel(items, selectedValue, onSelectionChange, durationMillis, this.contentStyle, icon, composerImpl, 3072);
                    composerImpl.p(false);
                } else {
                    composerImpl.Y(602857956);
                    composerImpl.p(false);
                }
            } else {
                composerImpl.S();
            }
            return yg.b0_2.a;
        }
    }
}

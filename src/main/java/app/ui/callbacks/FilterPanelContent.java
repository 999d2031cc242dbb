/*
 * Supplies the composable content for a selection panel. When Compose calls it with a composer and
 * change flags, it either skips, emits an empty group while the panel is hidden, or shows
 * SelectionPanel over items with the current selection and a remembered change callback. The two
 * variants differ only in group keys, icon and the constant given to StateUpdateLambda.
 */
package app.ui.callbacks;

import java.util.List;
import java.util.Set;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.graphics.vector.ImageVector;
import lambdas.StateUpdateLambda;

/**
 * Implements Function2 taking the composer and an Integer of change flags; returns Unit.
 */
public final class FilterPanelContent implements kotlin.jvm.functions.Function2 {
    public final List items;
    public final androidx.compose.runtime.MutableState selectedState;
    public final FontFamily contentStyle;
    /**
     * Read on each body run that is not skipped; its Boolean decides whether the panel is emitted.
     */
    public final androidx.compose.runtime.MutableState visibleState;
    public final long durationMillis;
    /**
     * 0 selects the branch with the Place icon; any other value selects the Star icon.
     */
    public final int variant;

    /**
     * Stores the references as given; unlike AdvanceFilterAction, variant comes from the caller.
     */
    public FilterPanelContent(List players, androidx.compose.runtime.MutableState selectedPlayers, long durationMillis, FontFamily contentStyle, androidx.compose.runtime.MutableState isPanelVisible, int variant) {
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
        androidx.compose.runtime.Composer composerState = (androidx.compose.runtime.Composer) composer;
        // Unboxed, so value must be a non-null Integer.
        int flags = (Integer) value;
        if (variant != 0) {
            // These are Compose changed/skip flags. If the low bits are exactly 2 and the composer
            // can skip, the body is skipped with skipToGroupEnd.
            boolean changed = (flags & 3) != 2;
            int skipFlag = flags & 1;
            androidx.compose.runtime.Composer composerImpl = (androidx.compose.runtime.Composer) composerState;
            if (changed || !composerImpl.getSkipping()) {
                // Reading the state during composition makes a later change to it rerun this body.
                if ((Boolean) visibleState.getValue()) {
                    // Each branch opens its own group with a distinct key and closes it with
                    // endReplaceGroup(). The keys must stay unique and balanced, or recomposition will
                    // mismatch the slot table.
                    composerImpl.startReplaceGroup(479556940);
                    androidx.compose.runtime.MutableState selected = this.selectedState;
                    Set selectedValue = (Set) selected.getValue();
                    // The callback is rebuilt only when the selected state object differs from the
                    // last one seen or nothing is stored yet; otherwise the remembered instance is
                    // reused across recompositions.
                    boolean stateChanged = composerImpl.changed(selected);
                    Object remembered = composerImpl.rememberedValue();
                    if (stateChanged || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        remembered = new StateUpdateLambda(selected, 18);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    kotlin.jvm.functions.Function1 onSelectionChange = (kotlin.jvm.functions.Function1) remembered;
                    ImageVector icon = androidx.compose.material.icons.filled.StarKt.getStar(androidx.compose.material.icons.Icons.Filled.INSTANCE);
                    // Passes the current set value rather than the state, so the panel sees the
                    // selection through selectedValue and reports changes through the remembered
                    // callback.
                    SelectionPanelKt.SelectionPanel(items, selectedValue, onSelectionChange, durationMillis, this.contentStyle, icon, composerImpl, 3072);
                    composerImpl.endReplaceGroup();
                } else {
                    // An empty group is still emitted while hidden, so switching visibility swaps
                    // one group for the other.
                    composerImpl.startReplaceGroup(479948067);
                    composerImpl.endReplaceGroup();
                }
            } else {
                // Taken only when the flags report no change and the composer allows skipping; the
                // earlier output stays in place.
                composerImpl.skipToGroupEnd();
            }
            return kotlin.Unit.INSTANCE;
        } else {
            boolean changed = (flags & 3) != 2;
            int skipFlag = flags & 1;
            androidx.compose.runtime.Composer composerImpl = (androidx.compose.runtime.Composer) composerState;
            if (changed || !composerImpl.getSkipping()) {
                if ((Boolean) visibleState.getValue()) {
                    // This branch uses group keys different from those in the other branch.
                    composerImpl.startReplaceGroup(602462985);
                    androidx.compose.runtime.MutableState selected = this.selectedState;
                    Set selectedValue = (Set) selected.getValue();
                    boolean stateChanged = composerImpl.changed(selected);
                    Object remembered = composerImpl.rememberedValue();
                    if (stateChanged || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // Built with 17 here and 18 in the other branch; the constant is only
                        // passed on to StateUpdateLambda.
                        remembered = new StateUpdateLambda(selected, 17);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    kotlin.jvm.functions.Function1 onSelectionChange = (kotlin.jvm.functions.Function1) remembered;
                    // Place instead of Star is the only visible difference from the other branch.
                    ImageVector icon = androidx.compose.material.icons.filled.PlaceKt.getPlace(androidx.compose.material.icons.Icons.Filled.INSTANCE);
                    SelectionPanelKt.SelectionPanel(items, selectedValue, onSelectionChange, durationMillis, this.contentStyle, icon, composerImpl, 3072);
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(602857956);
                    composerImpl.endReplaceGroup();
                }
            } else {
                composerImpl.skipToGroupEnd();
            }
            return kotlin.Unit.INSTANCE;
        }
    }
}

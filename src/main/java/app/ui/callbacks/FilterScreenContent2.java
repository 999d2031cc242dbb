/*
 * Supplies the filter screen's composable content as a function of a composer and an Integer of
 * changed flags. Kind 0 applies the dynamic color scheme and passes a new kind 1 instance of this
 * class as its content. That kind 1 instance builds a click action and a BooleanCallback tied to
 * the activity, stores each as a remembered value on the composer, and hands both to
 * SliderComposables.filterScreen. Both branches test the flag bits before doing any work.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import base.Unit;
import com.inmobi.media.eq;
import com.priridex.app.services.ClickAction;
import app.theme.DynamicColorSchemes;
import com.priridex.app.ui.Activities.FilterActivity;
import functions.Action0;
import functions.BooleanCallback;
import functions.Function2;
import lambdas.ComposableLambda2;

public final class FilterScreenContent2 implements Function2 {
    // 0 wraps the screen in the theme, anything else draws the filter screen itself.
    public final int kind;
    /**
     * The activity both remembered objects are built from; when h(filterActivity) returns true,
     * both are rebuilt.
     */
    public final FilterActivity activity;

    public FilterScreenContent2(FilterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        FilterActivity filterActivity = this.activity;
        Composer composer = (Composer) composerArg;
        // Only bit 0 and the low two bits of this value are examined, as changed & 1 and (changed
        // & 3) != 2.
        int changed = ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                int themeIndex = FilterActivity.DEFAULT_INDEX;
                ComposerImpl themeComposer = (ComposerImpl) composer;
                // The themed body runs only when P accepts the flag bits; otherwise only S is
                // called.
                if (themeComposer.P(changed & 1, (changed & 3) != 2)) {
                    // The nested lambda uses kind 1, so the themed content is the filter-screen
                    // branch below; the remaining flags and ints are passed through as given.
                    DynamicColorSchemes.applyColorScheme(false, false, false, ComposableLambda2.create(-468766171, new FilterScreenContent2(filterActivity, 1), themeComposer), themeComposer, 3072, 7);
                } else {
                    themeComposer.S();
                }
                return unit;
            default:
                int contentIndex = FilterActivity.DEFAULT_INDEX;
                ComposerImpl contentComposer = (ComposerImpl) composer;
                if (contentComposer.P(changed & 1, (changed & 3) != 2)) {
                    boolean actionChanged = contentComposer.h(filterActivity);
                    Object rememberedAction = contentComposer.M();
                    androidx.compose.runtime.h_2 empty = androidx.compose.runtime.p_2.a;
                    // A new ClickAction is made only when h reports a change or the slot still
                    // holds the sentinel p_2.a, so later passes reuse the stored instance.
                    if (actionChanged || rememberedAction == empty) {
                        rememberedAction = new ClickAction(filterActivity, 10);
                        contentComposer.j0(rememberedAction);
                    }
                    Action0 action0 = (Action0) rememberedAction;
                    // The callback slot is read and filled the same way, after the action slot, so
                    // the two remembered values are kept in this order on every pass.
                    boolean callbackChanged = contentComposer.h(filterActivity);
                    Object rememberedCallback = contentComposer.M();
                    if (callbackChanged || rememberedCallback == empty) {
                        rememberedCallback = new eq(filterActivity, 21);
                        contentComposer.j0(rememberedCallback);
                    }
                    // Both remembered objects go to the filter screen, with 0 as the final int.
                    SliderComposables.filterScreen(action0, (BooleanCallback) rememberedCallback, contentComposer, 0);
                } else {
                    contentComposer.S();
                }
                return unit;
        }
    }
}

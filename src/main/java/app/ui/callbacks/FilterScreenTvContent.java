/*
 * Provides the TV activity's filter screen content as a composable function of a composer and
 * changed flags. Kind 0 applies the dynamic color scheme, with its third flag set to true, around
 * a remembered composable lambda that wraps a kind 1 instance of this class. Kind 1 remembers a
 * click action and a BooleanCallback keyed on the activity instance and passes them to
 * SliderComposables.filterScreenTv. Both branches use the usual Compose skip test on the low two
 * flag bits.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import com.inmobi.media.eq;
import com.priridex.app.services.ClickAction;
import app.theme.DynamicColorSchemes;
import com.priridex.app.ui.Activities.FilterActivityTV;
import functions.BooleanCallback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FilterScreenTvContent implements Function2 {
    // 0 wraps the screen in the theme, anything else draws the filter screen itself.
    public final int kind;
    /**
     * Keys both remembered values; because changedInstance compares object identity, a different
     * activity object causes a new action and a new callback.
     */
    public final FilterActivityTV activity;

    public FilterScreenTvContent(FilterActivityTV filterActivityTV, int kind) {
        this.kind = kind;
        this.activity = filterActivityTV;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        FilterActivityTV filterActivityTV = this.activity;
        Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                int themeIndex = FilterActivityTV.DEFAULT_INDEX;
                Composer themeComposer = composer;
                // Compose skip check: when the low two bits equal 2 and the composer is skipping,
                // the body is not re-run and skipToGroupEnd keeps the group emitted earlier.
                if ((changed & 3) != 2 || !themeComposer.getSkipping()) {
                    // rememberComposableLambda keeps the same wrapper across recompositions, so
                    // the themed content lambda is not recreated on every pass.
                    DynamicColorSchemes.applyColorScheme(false, false, true, ComposableLambdaKt.rememberComposableLambda(432866465, true, new FilterScreenTvContent(filterActivityTV, 1), themeComposer, 54), themeComposer, 3456, 3);
                } else {
                    themeComposer.skipToGroupEnd();
                }
                return unit;
            default:
                int contentIndex = FilterActivityTV.DEFAULT_INDEX;
                Composer contentComposer = composer;
                if ((changed & 3) != 2 || !contentComposer.getSkipping()) {
                    boolean actionChanged = contentComposer.changedInstance(filterActivityTV);
                    Object rememberedAction = contentComposer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // A changed activity or an empty slot (Composer.Companion.getEmpty()) builds
                    // and stores a new ClickAction; otherwise the stored one is reused.
                    if (actionChanged || rememberedAction == empty) {
                        rememberedAction = new ClickAction(filterActivityTV, 11);
                        contentComposer.updateRememberedValue(rememberedAction);
                    }
                    Function0 action0 = (Function0) rememberedAction;
                    // The callback uses the next remembered slot after the action, so these two
                    // reads must stay in this order.
                    boolean callbackChanged = contentComposer.changedInstance(filterActivityTV);
                    Object rememberedCallback = contentComposer.rememberedValue();
                    if (callbackChanged || rememberedCallback == empty) {
                        rememberedCallback = new eq(filterActivityTV, 22);
                        contentComposer.updateRememberedValue(rememberedCallback);
                    }
                    // Receives the action as a Function0 and the callback as a BooleanCallback;
                    // the last argument is 0.
                    SliderComposables.filterScreenTv(action0, (BooleanCallback) rememberedCallback, contentComposer, 0);
                } else {
                    contentComposer.skipToGroupEnd();
                }
                return unit;
        }
    }
}

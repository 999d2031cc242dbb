package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import base.Unit;
import com.inmobi.media.eq;
import com.priridex.app.services.ClickAction;
import app.theme.DynamicColorSchemes;
import com.priridex.app.ui.Activities.FilterActivityTV;
import functions.Action0;
import functions.BooleanCallback;
import functions.Function2;
import lambdas.ComposableLambda2;

/**
 * TV version of the filter screen body; it matches the phone one except for the theme arguments
 * and action codes.
 */
public final class FilterScreenTvContent implements Function2 {
    // 0 wraps the screen in the theme, anything else draws the filter screen itself.
    public final int kind;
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
                ComposerImpl themeComposer = (ComposerImpl) composer;
                if (themeComposer.P(changed & 1, (changed & 3) != 2)) {
                    // The third flag is true here, unlike in the phone screen; the theme call uses
                    // changed flags 3456 and default mask 3.
                    DynamicColorSchemes.applyColorScheme(false, false, true, ComposableLambda2.create(432866465, new FilterScreenTvContent(filterActivityTV, 1), themeComposer), themeComposer, 3456, 3);
                } else {
                    themeComposer.S();
                }
                return unit;
            default:
                int contentIndex = FilterActivityTV.DEFAULT_INDEX;
                ComposerImpl contentComposer = (ComposerImpl) composer;
                if (contentComposer.P(changed & 1, (changed & 3) != 2)) {
                    // The action and the callback each take their own remember slot in this order;
                    // a slot that is empty or an activity that changed rebuilds the value.
                    boolean actionChanged = contentComposer.h(filterActivityTV);
                    Object rememberedAction = contentComposer.M();
                    androidx.compose.runtime.h_2 empty = androidx.compose.runtime.p_2.a;
                    if (actionChanged || rememberedAction == empty) {
                        rememberedAction = new ClickAction(filterActivityTV, 11);
                        contentComposer.j0(rememberedAction);
                    }
                    Action0 action0 = (Action0) rememberedAction;
                    boolean callbackChanged = contentComposer.h(filterActivityTV);
                    Object rememberedCallback = contentComposer.M();
                    if (callbackChanged || rememberedCallback == empty) {
                        rememberedCallback = new eq(filterActivityTV, 22);
                        contentComposer.j0(rememberedCallback);
                    }
                    SliderComposables.filterScreenTv(action0, (BooleanCallback) rememberedCallback, contentComposer, 0);
                } else {
                    contentComposer.S();
                }
                return unit;
        }
    }
}

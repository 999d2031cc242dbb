/*
 * Composable lambda that passes its stored enabled flag, selection callback and selected state to
 * ComposeScreens.MainScreen each time it is invoked.
 */
package app.ads.ui;

import androidx.compose.runtime.k_2;
import androidx.compose.runtime.q_2;

import base.Unit;

import functions.BooleanCallback;
import functions.Function2;

public final class FilterSheetContent implements Function2 {
    public final boolean enabled;
    public final BooleanCallback onSelect;
    public final boolean selected;

    /**
     * The flags argument is not stored, so only the other three values reach MainScreen.
     */
    public FilterSheetContent(boolean enabled, BooleanCallback onSelect, boolean selected, int flags) {
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Integer) obj2).getClass();
        // obj2 must be a non-null Integer, and its value is not forwarded.
        ComposeScreens.MainScreen(this.enabled, this.onSelect, this.selected, composer, k_2.L(1));
        return Unit.INSTANCE;
    }
}

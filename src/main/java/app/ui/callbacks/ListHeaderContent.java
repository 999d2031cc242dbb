package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import base.Unit;
import com.priridex.app.search.tasks.IconComposables;
import functions.BooleanCallback;
import functions.Function2;
import layout.LayoutModifier;
import text.Callback2;
import vector.IconVector;

import java.util.List;

/**
 * Restart body for two composables; the fields are reused according to kind.
 */
public final class ListHeaderContent implements Function2 {
    // 0 redraws the chip list, anything else redraws an icon.
    public final int kind;
    public final long color;
    public final Object iconPainter;
    public final Object items;
    public final Object onSelect;
    public final int selectedIndex;
    public final int flags;

    public ListHeaderContent(List items, int selectedIndex, BooleanCallback onSelect, long color, Callback2 iconPainter, int flags) {
        this.kind = 0;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.color = color;
        this.iconPainter = iconPainter;
        this.flags = flags;
    }

    /**
     * For icons, selectedIndex holds the changed flags and flags holds the default mask.
     */
    public ListHeaderContent(IconVector icon, String description, LayoutModifier modifier, long color, int changed, int flags) {
        this.kind = 1;
        this.items = icon;
        this.onSelect = description;
        this.iconPainter = modifier;
        this.color = color;
        this.selectedIndex = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                ((Integer) changedArg).getClass();
                // The lowest bit is set on the flags so the restarted call recomposes.
                SliderComposables.chipList((List) this.items, this.selectedIndex, (BooleanCallback) this.onSelect, this.color, (Callback2) this.iconPainter, (Composer) composerArg, androidx.compose.runtime.k_2.L(this.flags | 1));
                break;
            default:
                ((Integer) changedArg).getClass();
                // The changed flags get bit 1 set, while the default mask is passed on as it is.
                IconComposables.vectorIcon((IconVector) this.items, (String) this.onSelect, (LayoutModifier) this.iconPainter, this.color, (Composer) composerArg, androidx.compose.runtime.k_2.L(this.selectedIndex | 1), this.flags);
                break;
        }
        return Unit.INSTANCE;
    }
}

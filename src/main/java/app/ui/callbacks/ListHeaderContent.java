/*
 * Re-invokes one of two composables with arguments captured when this object was built. The list
 * constructor sets kind 0 and replays SliderComposables.selectableList, and the icon constructor
 * sets kind 1 and replays IconComposables.vectorIcon. The fields are shared between the two
 * shapes, so items, onSelect, iconPainter and selectedIndex hold different types depending on
 * kind.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import com.priridex.app.search.tasks.IconComposables;
import functions.BooleanCallback;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.List;

public final class ListHeaderContent implements Function2 {
    // 0 redraws the chip list, anything else redraws an icon.
    public final int kind;
    public final long color;
    public final Object iconPainter;
    public final Object items;
    public final Object onSelect;
    public final int selectedIndex;
    /**
     * For kind 0, these are the changed bits given to selectableList; for kind 1, they are
     * forwarded unchanged as vectorIcon's last argument.
     */
    public final int flags;

    public ListHeaderContent(List items, int selectedIndex, BooleanCallback onSelect, long color, FontFamily iconPainter, int flags) {
        this.kind = 0;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.color = color;
        this.iconPainter = iconPainter;
        this.flags = flags;
    }

    /**
     * Stores the icon in items, the description in onSelect, the modifier in iconPainter and the
     * changed bits in selectedIndex; the casts in invoke() depend on this mapping.
     */
    public ListHeaderContent(ImageVector icon, String description, Modifier modifier, long color, int changed, int flags) {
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
                // updateChangedFlags receives the stored flags with bit 0 set, so stored flags of
                // 6 become 7 before the call.
                SliderComposables.selectableList((List) this.items, this.selectedIndex, (BooleanCallback) this.onSelect, this.color, (FontFamily) this.iconPainter, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            default:
                ((Integer) changedArg).getClass();
                IconComposables.vectorIcon((ImageVector) this.items, (String) this.onSelect, (Modifier) this.iconPainter, this.color, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(this.selectedIndex | 1), this.flags);
                break;
        }
        return Unit.INSTANCE;
    }
}

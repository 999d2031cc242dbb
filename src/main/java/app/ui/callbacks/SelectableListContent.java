package app.ui.callbacks;

import app.pager.IndexClickAction;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import base.Unit;
import border.Borders;
import collections.ListFactory;
import colors.Color2;
import com.priridex.app.search.tasks.ChipColors;
import com.priridex.app.search.tasks.ChipDefaults;
import com.priridex.app.search.tasks.Chips;
import com.priridex.app.search.tasks.IconComposables;
import functions.Action0;
import functions.BooleanCallback;
import functions.Function2;
import graphics.ImageResource;
import lambdas.ComposableLambda;
import lambdas.ComposableLambda2;
import layout.LayoutModifier;
import text.Callback2;
import text.TextStyle;

import java.util.List;

/**
 * Composable body merging three shapes: kind 0 draws the chips, 1 redraws the whole list, 2
 * redraws an image icon.
 */
public final class SelectableListContent implements Function2 {
    // Selects which of the merged bodies invoke() runs.
    public final int kind;
    public final long color;
    public final Object iconPainter;
    public final Object items;
    public final Object onSelect;
    public final int selectedIndex;

    public SelectableListContent(List items, int selectedIndex, BooleanCallback onSelect, long color, Callback2 iconPainter) {
        this.kind = 0;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.color = color;
        this.iconPainter = iconPainter;
    }

    public SelectableListContent(List items, int selectedIndex, BooleanCallback onSelect, long color, TextStyle iconPainter, int changedFlags) {
        this.kind = 1;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.color = color;
        this.iconPainter = iconPainter;
    }

    /**
     * In this shape the generic fields hold other values: items is the image, onSelect the
     * description, iconPainter the modifier and selectedIndex the changed flags.
     */
    public SelectableListContent(ImageResource image, String description, LayoutModifier modifier, long color, int changed) {
        this.kind = 2;
        this.items = image;
        this.onSelect = description;
        this.iconPainter = modifier;
        this.color = color;
        this.selectedIndex = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        int selected = this.selectedIndex;
        Unit unit = Unit.INSTANCE;
        Object iconValue = this.iconPainter;
        Object selectValue = this.onSelect;
        Object itemsValue = this.items;
        switch (kind) {
            case 0:
                List list = (List) itemsValue;
                BooleanCallback callback = (BooleanCallback) selectValue;
                Callback2 labelStyle = (Callback2) iconValue;
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.P(changed & 1, (changed & 3) != 2)) {
                    int index = 0;
                    for (Object next : list) {
                        int nextIndex = index + 1;
                        ComposableLambda leadingIcon = null;
                        // Guards against the index wrapping past Integer.MAX_VALUE;
                        // throwIndexOverflow is expected to throw, and the throw null only
                        // satisfies the compiler.
                        if (index < 0) {
                            ListFactory.throwIndexOverflow();
                            throw null;
                        }
                        String label = (String) next;
                        // Exactly one chip is selected when selectedIndex matches a position; an
                        // index outside the list selects none.
                        boolean isSelected = selected == index;
                        // Uses the non-short-circuit or so both checks run and record their slots
                        // every time.
                        boolean stateChanged = composerImpl.f(callback) | composerImpl.d(index);
                        Object remembered = composerImpl.M();
                        if (stateChanged || remembered == androidx.compose.runtime.p_2.a) {
                            // The click action captures the index, so it is rebuilt when the index
                            // or callback changes.
                            remembered = new IndexClickAction(index, 1, callback);
                            composerImpl.j0(remembered);
                        }
                        Action0 onClick = (Action0) remembered;
                        ComposableLambda labelContent = ComposableLambda2.create(1440098493, new androidx.compose.foundation.lazy.layout.g0_2(9, label, labelStyle), composerImpl);
                        if (isSelected) {
                            leadingIcon = SliderComposables.selectedIcon;
                        }
                        float chipHeight = ChipDefaults.HEIGHT;
                        long baseColor = Color2.DEFAULT_COLOR;
                        long faintColor = Color2.withAlpha(baseColor, 0.05f);
                        long borderColor = this.color;
                        // Selected chips get the given color at 25% alpha; the unselected
                        // container is the default color at 5% alpha.
                        ChipColors chipColors = ChipDefaults.colors(faintColor, baseColor, baseColor, Color2.withAlpha(borderColor, 0.25f), baseColor, baseColor, composerImpl, 2424);
                        float borderWidth = 1;
                        if (!isSelected) {
                            // Unselected chips use a border of the default color at 20% alpha
                            // instead of the given color; the width stays 1 in both cases.
                            borderColor = Color2.withAlpha(baseColor, 0.2f);
                        }
                        Chips.filterChip(isSelected, onClick, labelContent, null, false, leadingIcon, null, chipColors, null, Borders.create(borderColor, borderWidth), 0.0f, null, composerImpl, 384, 0, 15064);
                        index = nextIndex;
                    }
                } else {
                    composerImpl.S();
                }
                return unit;
            case 1:
                List listItems = (List) itemsValue;
                BooleanCallback selectCallback = (BooleanCallback) selectValue;
                long listColor = this.color;
                ((Integer) changedArg).getClass();
                // Re-invokes the list with its own updated changed flags for a restart.
                SliderComposables.selectableList(listItems, selected, selectCallback, listColor, (TextStyle) iconValue, (Composer) composerArg, androidx.compose.runtime.k_2.L(24583));
                return unit;
            default:
                ImageResource image = (ImageResource) itemsValue;
                String description = (String) selectValue;
                LayoutModifier modifier = (LayoutModifier) iconValue;
                long tint = this.color;
                ((Integer) changedArg).getClass();
                // Sets the lowest bit of the stored changed flags to force a recompose on restart;
                // for example 6 becomes 7.
                IconComposables.imageIcon(image, description, modifier, tint, (Composer) composerArg, androidx.compose.runtime.k_2.L(selected | 1));
                return unit;
        }
    }
}

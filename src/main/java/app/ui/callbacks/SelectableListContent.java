/*
 * Holds three composable bodies behind one two-argument function, with kind fixed by the
 * constructor used. Kind 0 draws each string in the list as a filter chip. The chip at
 * selectedIndex gets a leading icon and a border in this.color, and each chip has a remembered
 * click action that carries its index and the callback. Kind 1 replays
 * SliderComposables.selectableList with the captured arguments, and kind 2 replays
 * IconComposables.imageIcon. The Object fields are reused across kinds, so each branch casts them
 * to different types.
 */
package app.ui.callbacks;

import app.pager.IndexClickAction;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import border.Borders;
import kotlin.collections.CollectionsKt;
import colors.Color2;
import androidx.compose.material3.SelectableChipColors;
import com.priridex.app.search.tasks.ChipDefaults;
import com.priridex.app.search.tasks.Chips;
import com.priridex.app.search.tasks.IconComposables;
import functions.Action0;
import functions.BooleanCallback;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;

import java.util.List;

public final class SelectableListContent implements Function2 {
    // Selects which of the merged bodies invoke() runs.
    public final int kind;
    public final long color;
    public final Object iconPainter;
    public final Object items;
    public final Object onSelect;
    public final int selectedIndex;

    /**
     * Builds kind 0, the chip-drawing body.
     */
    public SelectableListContent(List items, int selectedIndex, BooleanCallback onSelect, long color, FontFamily iconPainter) {
        this.kind = 0;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.color = color;
        this.iconPainter = iconPainter;
    }

    /**
     * Takes the same arguments as the kind 0 constructor but yields kind 1, which calls
     * selectableList.
     */
    public SelectableListContent(List items, int selectedIndex, BooleanCallback onSelect, long color, FontFamily iconPainter, int changedFlags) {
        this.kind = 1;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.color = color;
        this.iconPainter = iconPainter;
    }

    /**
     * Kind 2 stores the image, description and modifier in the shared Object fields and the
     * changed bits in selectedIndex.
     */
    public SelectableListContent(ImageBitmap image, String description, Modifier modifier, long color, int changed) {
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
                FontFamily labelStyle = (FontFamily) iconValue;
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                Composer composerImpl = composer;
                // Compose skip test: the chips are rebuilt unless the low two bits equal 2 while
                // the composer is skipping.
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    int index = 0;
                    for (Object next : list) {
                        int nextIndex = index + 1;
                        ComposableLambda leadingIcon = null;
                        // index counts up from 0, so a negative value means the int overflowed
                        // past Integer.MAX_VALUE; throwIndexOverflow throws, so the throw null is
                        // never reached.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        // Each element must be a String or the cast throws.
                        String label = (String) next;
                        // At most one chip is selected; a negative or out-of-range selectedIndex
                        // selects none.
                        boolean isSelected = selected == index;
                        // Uses | rather than ||, so both changed() calls always run and the
                        // composer records both values on every pass.
                        boolean stateChanged = composerImpl.changed(callback) | composerImpl.changed(index);
                        Object remembered = composerImpl.rememberedValue();
                        if (stateChanged || remembered == Composer.Companion.getEmpty()) {
                            // The IndexClickAction gets the chip's index, the int 1 and the
                            // callback; it is rebuilt only when the callback or index changes or
                            // the slot is empty.
                            remembered = new IndexClickAction(index, 1, callback);
                            composerImpl.updateRememberedValue(remembered);
                        }
                        Action0 onClick = (Action0) remembered;
                        // The label composable wraps the string and the FontFamily in a remembered
                        // lambda.
                        ComposableLambda labelContent = ComposableLambdaKt.rememberComposableLambda(1440098493, true, new androidx.compose.foundation.lazy.layout.g0_2(9, label, labelStyle), composerImpl, 54);
                        if (isSelected) {
                            leadingIcon = SliderComposables.selectedIcon;
                        }
                        float chipHeight = ChipDefaults.HEIGHT;
                        long baseColor = Color2.DEFAULT_COLOR;
                        // The default color at 5% alpha and this.color at 25% alpha are passed
                        // among the chip colors, alongside the plain default color.
                        long faintColor = Color2.withAlpha(baseColor, 0.05f);
                        long borderColor = this.color;
                        SelectableChipColors chipColors = ChipDefaults.colors(faintColor, baseColor, baseColor, Color2.withAlpha(borderColor, 0.25f), baseColor, baseColor, composerImpl, 2424);
                        float borderWidth = 1;
                        // A selected chip keeps this.color for its 1-wide border; other chips use
                        // the default color at 20% alpha.
                        if (!isSelected) {
                            borderColor = Color2.withAlpha(baseColor, 0.2f);
                        }
                        Chips.filterChip(isSelected, onClick, labelContent, null, false, leadingIcon, null, chipColors, null, Borders.create(borderColor, borderWidth), 0.0f, null, composerImpl, 384, 0, 15064);
                        // Advanced after the chip is drawn, so the next element sees nextIndex.
                        index = nextIndex;
                    }
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            case 1:
                List listItems = (List) itemsValue;
                BooleanCallback selectCallback = (BooleanCallback) selectValue;
                long listColor = this.color;
                ((Integer) changedArg).getClass();
                // The flags passed on are always updateChangedFlags(24583) and are not derived
                // from changedArg, which is only null-checked.
                SliderComposables.selectableList(listItems, selected, selectCallback, listColor, (FontFamily) iconValue, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(24583));
                return unit;
            default:
                ImageBitmap image = (ImageBitmap) itemsValue;
                String description = (String) selectValue;
                Modifier modifier = (Modifier) iconValue;
                long tint = this.color;
                ((Integer) changedArg).getClass();
                // Here selectedIndex holds the stored changed bits; | 1 sets bit 0, turning 4 into
                // 5 before the call.
                IconComposables.imageIcon(image, description, modifier, tint, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(selected | 1));
                return unit;
        }
    }
}

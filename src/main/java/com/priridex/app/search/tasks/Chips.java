/*
 * Forwards a Java call to material3's FilterChip. It rebuilds the default mask so that the shape
 * and each null modifier, colours, elevation or interaction source takes FilterChip's own default.
 */
package com.priridex.app.search.tasks;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.SelectableChipColors;
import androidx.compose.material3.SelectableChipElevation;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** material3's {@code FilterChip} with the arguments SelectableListContent passes. */
public final class Chips {
    private Chips() {
    }

    /**
     * The call lists the colours before the elevation and the border, and a float (0) where
     * FilterChip has no such parameter: it is not used. Its default mask counts FilterChip's own
     * parameters (selected 0 ... interaction source 11), so it goes on; the shape and whatever is
     * null take FilterChip's defaults. Only the forced-recompose bit of the change flags goes on.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void filterChip(boolean selected, Function0 onClick, Function2 label, Modifier modifier, boolean enabled,
                                  Function2 leadingIcon, Function2 trailingIcon, SelectableChipColors colors,
                                  SelectableChipElevation elevation, BorderStroke border, float unused,
                                  MutableInteractionSource interactionSource, Composer composer, int changed, int changed1,
                                  int defaults) {
        // Example: defaults 0 with a null modifier and null colours gives 0x80 | 0x8 | 0x100 =
        // 0x188. Any caller bits above 0x800 are dropped by the 0xFFF mask. Border (0x400) and the
        // icons only default if the caller's own bits say so.
        int mask = (defaults & 0xFFF) | 0x80
                | (modifier == null ? 0x8 : 0)
                | (colors == null ? 0x100 : 0)
                | (elevation == null ? 0x200 : 0)
                | (interactionSource == null ? 0x800 : 0);
        // changed & 1 and a changed1 of 0 leave every argument's stability bits unset, so Compose
        // compares each argument itself. The null fills the shape slot that the mask marks as
        // default.
        ChipKt.FilterChip(selected, onClick, label, modifier, enabled, leadingIcon, trailingIcon, null, colors, elevation,
                border, interactionSource, composer, changed & 1, 0, mask);
    }
}

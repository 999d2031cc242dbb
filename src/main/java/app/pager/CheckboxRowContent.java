/*
 * Draws one checkbox FilterChip for each list index. invoke reads the item at the given index,
 * takes its id, label and checked flag, and passes them to FilterChip along with the shared
 * $style. The click action is a ToggleSelectionAction built over the same selected-items list and
 * onChange callback. That action is kept in the composer slot through M and j0, and is rebuilt
 * only when one of its inputs reports a change or the slot holds p_2.a.
 */
package app.pager;

import java.util.List;

public final class CheckboxRowContent implements nh.p_2 {
    public final List $items;
    public final List $selectedItems;
    public final nh.k_2 $onChange;
    public final ChipVariant $style;

    public CheckboxRowContent(List items, List selectedItems, nh.k_2 onChange, ChipVariant style) {
        this.$items = items;
        this.$selectedItems = selectedItems;
        this.$onChange = onChange;
        this.$style = style;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        k0.d_2 itemScope = (k0.d_2) scope;
        int itemIndex = ((Number) index).intValue();
        androidx.compose.runtime.q_2 composerArg = (androidx.compose.runtime.q_2) composer;
        int changedFlags = ((Number) changed).intValue();
        int dirty;
        // If the caller set neither of bits 0x06, f on the scope chooses 4 or 2; otherwise the
        // caller's bits are kept as given. Bits 0x30 are filled the same way from d on the index.
        if ((changedFlags & 6) == 0) {
            dirty = (((androidx.compose.runtime.w_2) composerArg).f(itemScope) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 0x30) == 0) {
            dirty |= ((androidx.compose.runtime.w_2) composerArg).d(itemIndex) ? 32 : 16;
        }
        // The body is skipped only when dirty has bits 0x80, 0x10 and 0x02 set and bit 0x01 clear.
        // For example, 0x92 skips, while 0x93 runs because bit 0x01 is set.
        boolean shouldRun = (dirty & 0x93) != 146;
        int force = dirty & 1;
        androidx.compose.runtime.w_2 composerImpl = (androidx.compose.runtime.w_2) composerArg;
        if (composerImpl.P(force, shouldRun)) {
            // itemIndex must be within $items or get throws. The element's b, c and d fields must
            // hold a Number, a String and a Boolean, or the casts below fail.
            yg.r_2 item = (yg.r_2) $items.get(itemIndex);
            composerImpl.Y(-2025967861);
            int id = ((Number) item.b).intValue();
            String label = (String) item.c;
            boolean checked = (Boolean) item.d;
            List selectedItems = this.$selectedItems;
            // The non-short-circuit | makes every h, g, d and f check run on each pass, not only
            // until the first one returns true.
            boolean invalid = composerImpl.h(selectedItems) | composerImpl.g(checked) | composerImpl.d(id);
            nh.k_2 onChange = this.$onChange;
            boolean invalidAll = invalid | composerImpl.f(onChange);
            Object action = composerImpl.M();
            // The remembered action is reused unless an input changed; a new one is stored with j0
            // so the next pass reads it back from M.
            if (invalidAll || action == androidx.compose.runtime.p_2.a) {
                ToggleSelectionAction toggle = new ToggleSelectionAction(selectedItems, checked, id, onChange, 0);
                composerImpl.j0(toggle);
                action = toggle;
            }
            MovieComposablesKt.FilterChip(label, checked, (nh.a_2) action, ControlType.Checkbox, $style, null, composerImpl, 3072);
            composerImpl.p(false);
        } else {
            composerImpl.S();
        }
        return yg.b0_2.a;
    }
}

/*
 * Supplies per-index content for a lazy list in two shapes, chosen by kind. Kind 0 treats $titles
 * as strings and draws one radio FilterChip per index, marked selected when the index equals
 * $selectedIndex, with a remembered SelectIndexAction that reports the index to $onSelect. Any
 * other kind treats $titles as an ArrayList of rows of GenericTitle. It lays out one full-width
 * node per row, holding a MovieCard for each title, then spacer cells until the row reaches
 * $selectedIndex cells. Both shapes compute the dirty flags the same way and call S when P finds
 * nothing to redo.
 */
package app.pager;

import PModel.GenericTitle;

import androidx.compose.runtime.o1_2;

import i0.s1_2;
import i0.t1_2;
import i0.x1_2;

import java.util.ArrayList;
import java.util.List;

public final class OptionRowContent implements nh.p_2 {
    public final int kind;
    public final List $titles;
    // Selected option index; in the grid variant this is the number of cells per row.
    public final int $selectedIndex;
    public final nh.k_2 $onSelect;

    public OptionRowContent(List titles, int selectedIndex, nh.k_2 onSelect, int kind) {
        this.kind = kind;
        $titles = titles;
        $selectedIndex = selectedIndex;
        $onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                {
                    k0.d_2 itemScope = (k0.d_2) scope;
                    int itemIndex = ((Number) index).intValue();
                    androidx.compose.runtime.q_2 composerArg = (androidx.compose.runtime.q_2) composer;
                    int changedFlags = ((Number) changed).intValue();
                    int dirty;
                    // If the caller set neither of bits 0x06, f on the scope picks 4 or 2. Bits
                    // 0x30 are then filled from d on the index with 32 or 16.
                    if ((changedFlags & 6) == 0) {
                        dirty = (((androidx.compose.runtime.w_2) composerArg).f(itemScope) ? 4 : 2) | changedFlags;
                    } else {
                        dirty = changedFlags;
                    }
                    if ((changedFlags & 0x30) == 0) {
                        dirty |= ((androidx.compose.runtime.w_2) composerArg).d(itemIndex) ? 32 : 16;
                    }
                    boolean always = true;
                    // The body is skipped only when bits 0x80, 0x10 and 0x02 are set and bit 0x01
                    // is clear, as with dirty 0x92.
                    boolean shouldRun = (dirty & 0x93) != 146;
                    int force = dirty & 1;
                    androidx.compose.runtime.w_2 composerImpl = (androidx.compose.runtime.w_2) composerArg;
                    if (composerImpl.P(force, shouldRun)) {
                        String title = (String) $titles.get(itemIndex);
                        composerImpl.Y(1084996669);
                        // selected can be true for at most one index, because every index is
                        // compared to the same single value.
                        boolean selected = itemIndex == this.$selectedIndex;
                        nh.k_2 onSelect = this.$onSelect;
                        // The index counts as changed when (dirty & 0x30) is 32, or when (dirty &
                        // 0x70) ^ 0x30 is above 32 and d reports a change. With dirty 0x20 it is
                        // changed and d is not called. With 0x10, 0x10 ^ 0x30 is 32, which is not
                        // above 32, so it stays unchanged. With 0x40 the value is 0x70, so d
                        // decides.
                        boolean invalid = composerImpl.f(onSelect)
                                | (((dirty & 0x70 ^ 0x30) <= 32 || !composerImpl.d(itemIndex)) && (dirty & 0x30) != 32 ? false : always);
                        Object action = composerImpl.M();
                        // The stored SelectIndexAction is reused unless onSelect or the index
                        // changed, or the slot holds p_2.a; a new one is written back with j0.
                        if (invalid || action == androidx.compose.runtime.p_2.a) {
                            action = new SelectIndexAction(itemIndex, 0, onSelect);
                            composerImpl.j0(action);
                        }
                        MovieComposablesKt.FilterChip(title, selected, (nh.a_2) action, ControlType.Radio, ChipVariant.TYPE, null, composerImpl, 27648);
                        composerImpl.p(false);
                    } else {
                        composerImpl.S();
                    }
                    return yg.b0_2.a;
                }
            default:
                {
                    k0.d_2 itemScope = (k0.d_2) scope;
                    int itemIndex = ((Number) index).intValue();
                    androidx.compose.runtime.q_2 composerArg = (androidx.compose.runtime.q_2) composer;
                    int changedFlags = ((Number) changed).intValue();
                    int dirty;
                    if ((changedFlags & 6) == 0) {
                        dirty = (((androidx.compose.runtime.w_2) composerArg).f(itemScope) ? 4 : 2) | changedFlags;
                    } else {
                        dirty = changedFlags;
                    }
                    if ((changedFlags & 0x30) == 0) {
                        dirty |= ((androidx.compose.runtime.w_2) composerArg).d(itemIndex) ? 32 : 16;
                    }
                    boolean shouldRun = (dirty & 0x93) != 146;
                    int force = dirty & 1;
                    androidx.compose.runtime.w_2 composerImpl = (androidx.compose.runtime.w_2) composerArg;
                    if (composerImpl.P(force, shouldRun)) {
                        // $titles must be an ArrayList here, or the cast throws. Each element is a
                        // list of GenericTitle that forms one row.
                        List rowItems = (List) ((ArrayList) $titles).get(itemIndex);
                        composerImpl.Y(-208736309);
                        a2.q_2 modifier = a2.q_2.b;
                        a2.t_2 rowModifier = x1_2.b(modifier, 1.0F);
                        t1_2 rowPolicy = s1_2.a(i0.h_2.e, a2.d_2.k, composerImpl, 6);
                        int keyHash = Long.hashCode(composerImpl.T);
                        o1_2 localMap = composerImpl.l();
                        a2.t_2 materialized = a2.a_2.c(rowModifier, composerImpl);
                        a3.i_2.D8.getClass();
                        a3.g_2 nodeFactory = a3.h_2.b;
                        // Between c0 and the matching p(true), the branch on S calls either k with
                        // nodeFactory or m0. The I, w and E calls that follow store the policy,
                        // the local map, the key hash and the materialized modifier through the
                        // a3.h_2 setters.
                        composerImpl.c0();
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory);
                        } else {
                            composerImpl.m0();
                        }
                        androidx.compose.runtime.k_2.I(composerImpl, rowPolicy, a3.h_2.f);
                        androidx.compose.runtime.k_2.I(composerImpl, localMap, a3.h_2.e);
                        androidx.compose.runtime.k_2.w(composerImpl, keyHash, a3.h_2.g);
                        androidx.compose.runtime.k_2.E(composerImpl, a3.h_2.h);
                        androidx.compose.runtime.k_2.I(composerImpl, materialized, a3.h_2.d);
                        composerImpl.Y(-1884541171);
                        // Every title in the row gets a MovieCard with x1_2.m(modifier, 3) and
                        // $onSelect as its click callback.
                        for (GenericTitle title : (List<GenericTitle>) rowItems) {
                            MovieComposablesKt.MovieCard(title, x1_2.m(modifier, 3), 0.0F, 0.0F, 0.0F, this.$onSelect, composerImpl, 48, 28);
                        }
                        composerImpl.p(false);
                        composerImpl.Y(-1884529363);
                        // Fill the rest of a short row with empty cells.
                        int emptySlots = this.$selectedIndex - rowItems.size();
                        for (int slot = 0; slot < emptySlots; slot++) {
                            // Each spacer is sized from Dimens.startSpacing and Dimens.endSpacing
                            // through x1_2.h, not from the cards.
                            i0.c_2.g(x1_2.h(modifier, Dimens.startSpacing, Dimens.endSpacing), composerImpl);
                        }
                        // These three p calls pair with the earlier opens in reverse order:
                        // Y(-1884529363), then the c0 node, then Y(-208736309). Adding or removing
                        // an open without its p unbalances them.
                        composerImpl.p(false);
                        composerImpl.p(true);
                        composerImpl.p(false);
                    } else {
                        composerImpl.S();
                    }
                    return yg.b0_2.a;
                }
        }
    }
}

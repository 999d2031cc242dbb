/*
 * Captures the arguments of one composable call so it can be replayed later as a two-argument
 * lambda taking a composer and a changed value. Each constructor fixes kind. The shared untyped
 * fields text, payload and slot carry different types per kind, and invoke casts them back before
 * forwarding everything, with the stored flags, to FilterChip, LabeledItems.item or
 * ColorSchemeUtils.card.
 */
package app.pager;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k_2;

import app.search.tasks.SurfaceColors;
import app.search.tasks.ColorSchemeUtils;
import app.ui.ItemColors;
import app.ui.LabeledItems;

import ui.LayoutModifier;
import composables.ComposableLambda;
import functions.Action0;
import functions.ContentLambda;
import functions.Function2;
import graphics.ShapeSpec;
import base.Unit;

/**
 * Composable lambda that re-invokes a filter chip (kind 0), a labeled item (kind 1)
 * or a clickable container (kind 2) with its captured arguments.
 */
public final class ComposeActionContent implements Function2 {
    public final int kind;
    public final Object text;
    public final boolean enabled;
    public final LayoutModifier modifier;
    public final Action0 action;
    public final int flags;
    /**
     * Holds a ChipType for kind 0, an ItemColors for kind 1 and a SurfaceColors for kind 2. Text
     * and slot vary the same way, so each of these fields must be read only through the cast that
     * matches kind.
     */
    public final Object payload;
    public final Object slot;

    public ComposeActionContent(String text, boolean enabled, Action0 action, ChipType payload, ChipStyle slot, LayoutModifier modifier, int flags) {
        this.kind = 0;
        this.text = text;
        this.enabled = enabled;
        this.action = action;
        this.payload = payload;
        this.slot = slot;
        this.modifier = modifier;
        this.flags = flags;
    }

    public ComposeActionContent(String text, boolean enabled, ItemColors payload, LayoutModifier modifier, ContentLambda slot, Action0 action, int flags) {
        this.kind = 1;
        this.text = text;
        this.enabled = enabled;
        this.payload = payload;
        this.modifier = modifier;
        this.slot = slot;
        this.action = action;
        this.flags = flags;
    }

    /**
     * Takes modifier first, unlike the other two constructors, and stores a ShapeSpec in text.
     */
    public ComposeActionContent(LayoutModifier modifier, Action0 action, boolean enabled, ShapeSpec text, SurfaceColors payload, ComposableLambda slot, int flags) {
        this.kind = 2;
        this.modifier = modifier;
        this.action = action;
        this.enabled = enabled;
        this.text = text;
        this.payload = payload;
        this.slot = slot;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                String text = (String) this.text;
                ChipType payload = (ChipType) this.payload;
                ChipStyle slot = (ChipStyle) this.slot;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // Bit 0 is forced on before k_2.L. For example, flags 6 becomes 7, and flags 7
                // stays 7.
                int changedBits = k_2.L(this.flags | 1);
                MovieComposablesKt.FilterChip(text, this.enabled, this.action, payload, slot, this.modifier, composer, changedBits);
                break;
            }
            case 1: {
                String text = (String) this.text;
                ItemColors payload = (ItemColors) this.payload;
                ContentLambda slot = (ContentLambda) this.slot;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int changedBits = k_2.L(this.flags | 1);
                LabeledItems.item(text, this.enabled, payload, this.modifier, slot, this.action, composer, changedBits);
                break;
            }
            default: {
                ShapeSpec text = (ShapeSpec) this.text;
                SurfaceColors payload = (SurfaceColors) this.payload;
                ComposableLambda slot = (ComposableLambda) this.slot;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int changedBits = k_2.L(this.flags | 1);
                ColorSchemeUtils.card(this.modifier, this.action, this.enabled, text, payload, slot, composer, changedBits);
                break;
            }
        }
        // All three kinds return Unit, whichever composable ran.
        return Unit.INSTANCE;
    }
}

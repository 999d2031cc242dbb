/*
 * Captures the arguments of either MovieComposablesKt.SearchBar or SlotLayouts.slots so the call
 * can be replayed as a composer-and-changed lambda. The two constructors set kind to 0 or 1. The
 * untyped fields content, firstState, secondState and the three slot functions change type by
 * kind. Invoke casts them back and forwards them in constructor order, with the stored flags.
 */
package app.pager;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k_2;

import app.search.tasks.SlotColors;
import app.search.tasks.SlotLayouts;

import ui.LayoutModifier;
import composables.ComposableLambda;
import functions.Action0;
import functions.BooleanCallback;
import functions.Function2;
import base.AnyFunction;
import base.Unit;
import input.InputState;

/**
 * Composable lambda that re-invokes either the search bar (kind 0) or the slot layout
 * (kind 1) with its captured arguments.
 */
public final class ComposeSlotContent implements Function2 {
    public final int kind;
    public final Object content;
    public final Object secondState;
    /**
     * Typed as AnyFunction so that one field can hold a BooleanCallback for kind 0 and a
     * ComposableLambda for kind 1. SlotB follows the same scheme, and slotC holds an Action0 for
     * kind 0.
     */
    public final AnyFunction slotA;
    public final AnyFunction slotC;
    public final LayoutModifier modifier;
    /**
     * A String for kind 0 and an InputState for kind 1. SecondState is a BooleanCallback for kind
     * 0 and also an InputState for kind 1.
     */
    public final Object firstState;
    public final boolean enabled;
    public final AnyFunction slotB;
    public final int flags;

    public ComposeSlotContent(String content, BooleanCallback secondState, BooleanCallback slotA, Action0 slotC, LayoutModifier modifier, String firstState, boolean enabled, BooleanCallback slotB, int flags) {
        this.kind = 0;
        this.content = content;
        this.secondState = secondState;
        this.slotA = slotA;
        this.slotC = slotC;
        this.modifier = modifier;
        this.firstState = firstState;
        this.enabled = enabled;
        this.slotB = slotB;
        this.flags = flags;
    }

    public ComposeSlotContent(LayoutModifier modifier, SlotColors content, boolean enabled, InputState firstState, InputState secondState, ComposableLambda slotA, ComposableLambda slotB, ComposableLambda slotC, int flags) {
        this.kind = 1;
        this.modifier = modifier;
        this.content = content;
        this.enabled = enabled;
        this.firstState = firstState;
        this.secondState = secondState;
        this.slotA = slotA;
        this.slotB = slotB;
        this.slotC = slotC;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                String content = (String) this.content;
                BooleanCallback secondState = (BooleanCallback) this.secondState;
                BooleanCallback slotA = (BooleanCallback) this.slotA;
                Action0 slotC = (Action0) this.slotC;
                String firstState = (String) this.firstState;
                BooleanCallback slotB = (BooleanCallback) this.slotB;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // With flags 4, bit 0 is set and k_2.L receives 5.
                int changedBits = k_2.L(this.flags | 1);
                MovieComposablesKt.SearchBar(content, secondState, slotA, slotC, this.modifier, firstState, this.enabled, slotB, composer, changedBits);
                break;
            }
            // Only kind 1 reaches this branch, because the constructors set kind to 0 or 1 and the
            // field is final.
            default: {
                SlotColors content = (SlotColors) this.content;
                InputState firstState = (InputState) this.firstState;
                InputState secondState = (InputState) this.secondState;
                ComposableLambda slotA = (ComposableLambda) this.slotA;
                ComposableLambda slotB = (ComposableLambda) this.slotB;
                ComposableLambda slotC = (ComposableLambda) this.slotC;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int changedBits = k_2.L(this.flags | 1);
                SlotLayouts.slots(this.modifier, content, this.enabled, firstState, secondState, slotA, slotB, slotC, composer, changedBits);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

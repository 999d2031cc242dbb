/*
 * Captures the arguments of a filter section, a screen layout or a composable lambda so the call
 * can be replayed as a composer-and-changed lambda. The constructors assign kinds 0, 1, 3 and 2 in
 * declaration order. The untyped fields change type by kind and are cast back in invoke. Kinds 0,
 * 2 and 3 only type-check the incoming changed value. Kind 1 uses its bits to choose between
 * calling ScreenLayouts.screen and the composer's S call.
 */
package app.pager;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.k_2;

import app.search.tasks.ScreenLayouts;

import layout.WindowInsetsSpec;

import java.util.List;

import ui.LayoutModifier;
import composables.ComposableLambda;
import functions.BooleanCallback;
import functions.Function2;
import insets.ContentInsets;
import base.Unit;

/**
 * Composable lambda that re-invokes a filter section (kind 0), a screen layout
 * (kinds 1 and 2) or a captured composable lambda (kind 3) with its captured arguments.
 */
public final class ComposeGridContent implements Function2 {
    public final int kind;
    /**
     * Holds the item list for kind 0, a Function2 for kinds 1 and 2, and the ComposableLambda that
     * invoke calls for kind 3. Modifier and first to fourth shift type by kind in the same way.
     */
    public final Object items;
    public final Object modifier;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int flags;

    public ComposeGridContent(List items, int flags, BooleanCallback first, BooleanCallback second, List modifier, BooleanCallback third, LayoutModifier fourth, int flags2) {
        this.kind = 0;
        this.items = items;
        this.flags = flags;
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.third = third;
        this.fourth = fourth;
    }

    public ComposeGridContent(int flags, Function2 items, ComposableLambda modifier, Function2 first, Function2 second, ContentInsets third, Function2 fourth) {
        this.kind = 1;
        this.flags = flags;
        this.items = items;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public ComposeGridContent(ComposableLambda items, Object modifier, Boolean first, Object second, Object third, Object fourth, int flags) {
        this.kind = 3;
        this.items = items;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    /**
     * Matches the kind-1 constructor's layout, except that third is a WindowInsetsSpec, which
     * invoke casts back before calling ScreenLayouts.screen.
     */
    public ComposeGridContent(int flags, Function2 items, ComposableLambda modifier, Function2 first, Function2 second, WindowInsetsSpec third, Function2 fourth, int changedBits) {
        this.kind = 2;
        this.flags = flags;
        this.items = items;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                List items = (List) this.items;
                BooleanCallback first = (BooleanCallback) this.first;
                BooleanCallback second = (BooleanCallback) this.second;
                List modifier = (List) this.modifier;
                BooleanCallback third = (BooleanCallback) this.third;
                LayoutModifier fourth = (LayoutModifier) this.fourth;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // Kind 0 passes the fixed constant 27655 through k_2.L rather than anything
                // derived from flags or the changed value. Flags is forwarded to FilterSection as
                // an ordinary argument.
                int changedBits = k_2.L(27655);
                MovieComposablesKt.FilterSection(items, this.flags, first, second, modifier, third, fourth, composer, changedBits);
                break;
            }
            case 1: {
                Function2 items = (Function2) this.items;
                ComposableLambda modifier = (ComposableLambda) this.modifier;
                Function2 first = (Function2) this.first;
                Function2 second = (Function2) this.second;
                ContentInsets third = (ContentInsets) this.third;
                Function2 fourth = (Function2) this.fourth;
                Composer composerObjTyped = (Composer) composerObj;
                int intValue = (Integer) changedObj;
                // True unless the low two bits equal 2. Changed 2 (binary 10) gives false, while
                // 0, 1 and 3 give true. Bit 0 is passed separately as bitFlags.
                boolean needsCompose = (intValue & 3) != 2;
                int bitFlags = intValue & 1;
                // Requires the concrete ComposerImpl; any other Composer implementation throws
                // ClassCastException here.
                ComposerImpl composerImpl = (ComposerImpl) composerObjTyped;
                if (composerImpl.P(bitFlags, needsCompose)) {
                    // The trailing 0 is passed as the changed argument of screen. This branch
                    // returns directly, without reaching the shared return below.
                    ScreenLayouts.screen(this.flags, items, modifier, first, second, third, fourth, composerImpl, 0);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Function2 items = (Function2) this.items;
                ComposableLambda modifier = (ComposableLambda) this.modifier;
                Function2 first = (Function2) this.first;
                Function2 second = (Function2) this.second;
                WindowInsetsSpec third = (WindowInsetsSpec) this.third;
                Function2 fourth = (Function2) this.fourth;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // Like kind 1 it calls screen, but through the Composer interface, with k_2.L(1)
                // as the changed argument and without consulting the incoming bits.
                int changedBits = k_2.L(1);
                ScreenLayouts.screen(this.flags, items, modifier, first, second, third, fourth, composer, changedBits);
                break;
            }
            default: {
                ComposableLambda items = (ComposableLambda) this.items;
                Boolean first = (Boolean) this.first;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // Here k_2.L is applied to flags before bit 0 is ORed in, the reverse of the flags
                // | 1 order in ComposeActionContent. With flags 6 this gives L(6) | 1, not L(7).
                int changed = k_2.L(this.flags) | 1;
                // The stored ComposableLambda receives modifier, first (cast to Boolean) and
                // second to fourth as its five leading arguments.
                items.invoke(this.modifier, first, this.second, this.third, this.fourth, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

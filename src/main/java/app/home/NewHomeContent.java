/*
 * Composable content lambda that captures the arguments for HomeComposablesKt.AnimatedFabMenu.
 * invoke casts the first argument to q_2, unboxes the int without using its value, and calls
 * AnimatedFabMenu with flags from k_2.L(1).
 */
package app.home;

import androidx.compose.runtime.k_2;
import androidx.compose.runtime.q_2;

import core.VoidResult;

import functions.Action0;
import functions.Action2;

public final class NewHomeContent implements Action2 {
    public final boolean expanded;
    public final boolean visible;
    public final int count;
    public final Action0 onToggle;
    public final Action0 onDismiss;

    public NewHomeContent(boolean expanded, boolean visible, int count, Action0 onToggle, Action0 onDismiss, int i) {
        this.expanded = expanded;
        this.visible = visible;
        this.count = count;
        this.onToggle = onToggle;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Integer) obj2).intValue();
        int flags = k_2.L(1);
        // The argument order must match AnimatedFabMenu's parameters: expanded, visible, count,
        // the toggle and dismiss actions, then composer and flags.
        HomeComposablesKt.AnimatedFabMenu(this.expanded, this.visible, this.count, this.onToggle, this.onDismiss, composer, flags);
        return VoidResult.INSTANCE;
    }
}

/*
 * Composable content lambda for the login flow. The constructor captures ten arguments. invoke
 * casts the composer to q_2, unboxes the int without using it, and calls
 * HomeComposablesKt.LoginFlow with the captured values and flags from k_2.L(1).
 */
package app.home;

import androidx.compose.runtime.d1;
import androidx.compose.runtime.k_2;
import androidx.compose.runtime.q_2;

import java.util.Map;

import core.VoidResult;

import functions.Action0;
import functions.Action2;
import functions.BooleanCallback;
import functions.ContentLambda;

import launch.ResultLauncher;

public final class NewHomeScreen implements Action2 {
    public final BooleanCallback onChange;
    public final long timestamp;
    public final BooleanCallback onUpdate;
    public final ContentLambda content;
    public final d1 state;
    public final ResultLauncher launcher;
    public final int index;
    public final Action0 onClick;
    public final BooleanCallback onSelect;
    public final Map items;

    /**
     * The parameter order differs from the field order but matches LoginFlow's call. Reorder the
     * constructor and the call together when adding or moving an argument.
     */
    public NewHomeScreen(d1 state, ResultLauncher launcher, BooleanCallback onChange, Action0 onClick, int index, BooleanCallback onSelect, ContentLambda content, Map items, long timestamp, BooleanCallback onUpdate, int i2) {
        this.state = state;
        this.launcher = launcher;
        this.onChange = onChange;
        this.onClick = onClick;
        this.index = index;
        this.onSelect = onSelect;
        this.content = content;
        this.items = items;
        this.timestamp = timestamp;
        this.onUpdate = onUpdate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Integer) obj2).intValue();
        int flags = k_2.L(1);
        // Every invocation passes the same final captured values, so changed inputs need a new
        // NewHomeScreen.
        HomeComposablesKt.LoginFlow(this.state, this.launcher, this.onChange, this.onClick, this.index, this.onSelect, this.content, this.items, this.timestamp, this.onUpdate, composer, flags);
        return VoidResult.INSTANCE;
    }
}

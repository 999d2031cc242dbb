/*
 * Two-argument composable lambda that either draws an icon button wired to the stored action or
 * renders ComposeScreens.ErrorMessage with that action. The kind field picks the branch, and the
 * constructor used decides the kind.
 */
package app.ads.ui;

import androidx.compose.runtime.k_2;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.w_2;

import app.search.tasks.ColorSchemeUtils;

import base.Unit;

import functions.Action0;
import functions.Function2;

import lambdas.ComposableLambda;

public final class BrowseBarContent implements Function2 {
    public final int kind;
    public final Action0 action;

    /**
     * Fixes kind at 1, so instances built here always take the default branch of invoke, whatever
     * flags holds.
     */
    public BrowseBarContent(int flags, Action0 action) {
        this.kind = 1;
        this.action = action;
    }

    // Kind 0 draws the icon button, any other kind the error message.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        q_2 composerArg = (q_2) obj;
        Integer changed = (Integer) obj2;
        switch (kind) {
            case 0: {
                int changedValue = changed;
                // Only the low two bits of changed decide shouldRun: 2 or 6 give false, while 0, 1
                // or 3 give true.
                boolean shouldRun = (changedValue & 3) != 2;
                int force = changedValue & 1;
                w_2 composer = (w_2) composerArg;
                if (composer.P(force, shouldRun)) {
                    ComposableLambda content = ComposeScreens.iconButtonContent;
                    ColorSchemeUtils.iconButton(this.action, null, false, null, null, null, content, composer, 805306368);
                } else {
                    composer.S();
                }
                return Unit.INSTANCE;
            }
            default: {
                // A null changed throws NullPointerException here, before anything is drawn.
                changed.getClass();
                int updatedFlags = k_2.L(1);
                ComposeScreens.ErrorMessage(this.action, composerArg, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    public BrowseBarContent(Action0 action) {
        this.kind = 0;
        this.action = action;
    }
}

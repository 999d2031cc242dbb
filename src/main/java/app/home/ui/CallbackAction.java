/*
 * Wraps a TitleScreen as a no-argument callback that the home list hands to its refresh box.
 * Invoking it calls target.refresh() and returns Unit.INSTANCE.
 */
package app.home.ui;

import app.search.TitleScreen;

import core.Unit;

import functions.Action0;

public final class CallbackAction implements Action0 {
    public final TitleScreen target;
    public final int kind;

    public CallbackAction(TitleScreen target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The case 0, case 1 and default branches make the same refresh() call, so any kind value,
        // including ones other than 0 and 1, gives the same result.
        switch (this.kind) {
            case 0:
                this.target.refresh();
                break;
            case 1:
                this.target.refresh();
                break;
            default:
                this.target.refresh();
                break;
        }

        return Unit.INSTANCE;
    }
}

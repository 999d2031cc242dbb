/*
 * Runs a callback with data from one captured ids item. Kind 0 passes the item itself. Any other
 * kind passes the result of getTitle2, which throws NullPointerException if the item is null.
 */
package app.pager;

import PModel.ids;

import functions.Action0;
import functions.BooleanCallback;
import kotlin.Unit;

public final class IdsActionRunner implements Action0 {
    public final int kind;
    public final BooleanCallback callback;
    public final ids item;

    public IdsActionRunner(BooleanCallback callback, ids item, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.callback.invoke(this.item);
                break;
            }
            default: {
                String title2 = this.item.getTitle2();
                this.callback.invoke(title2);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Zero-argument callback that hands the stored tti item to the stored one-argument callback each
 * time it is invoked, for any kind, and returns Unit.
 */
package app.pager;

import PModel.tti;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0 {
    public final int kind;
    public final Function1 $callback;
    public final tti $item;

    public ItemClickAction(Function1 callback, tti item, int kind) {
        this.kind = kind;
        $callback = callback;
        $item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    $callback.invoke($item);
                    break;
                }
            default:
                {
                    $callback.invoke($item);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}

package app.pager;

import PModel.tti;

/**
 * Click action that passes item to callback; both kinds do the same thing.
 */
public final class ItemClickAction implements nh.a_2 {
    public final int kind;
    public final nh.k_2 $callback;
    public final tti $item;

    public ItemClickAction(nh.k_2 callback, tti item, int kind) {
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
        return yg.b0_2.a;
    }
}

/*
 * Replays an ItemPager call from captured arguments when invoked with a composer. Items, click
 * callback, shape, elevation and color are passed through as given, with a2.q_2.b as the modifier.
 */
package app.pager;

import app.style.ShapeSpec;

import java.util.List;

public final class PageCardContent implements nh.n {
    public final List $items;
    public final nh.k_2 $onClick;
    public final ShapeSpec $shape;
    public final float $elevation;
    public final long $color;

    public PageCardContent(List items, nh.k_2 onClick, ShapeSpec shape, float elevation, long color, int i) {
        this.$items = items;
        this.$onClick = onClick;
        this.$shape = shape;
        this.$elevation = elevation;
        this.$color = color;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.q_2 composerArg = (androidx.compose.runtime.q_2) composer;
        ((Integer) changed).getClass();
        // The flags come from the constant 1 through L, not from the incoming changed value, which
        // is only unboxed.
        int flags = androidx.compose.runtime.k_2.L(1);
        MovieComposablesKt.ItemPager($items, this.$onClick, a2.q_2.b, $shape, $elevation, $color, composerArg, flags);
        return yg.b0_2.a;
    }
}

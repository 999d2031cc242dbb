/*
 * Replays a CarouselItem call with the captured title, index, pager state, offset, enabled flag
 * and click callback when invoked with a composer.
 */
package app.pager;

import PModel.GenericTitle;

public final class TitleCardBlock implements nh.n {
    public final GenericTitle $title;
    public final int $index;
    public final m0.c_2 $pagerState;
    public final float $offset;
    public final boolean $enabled;
    public final nh.a_2 $onClick;
    public final int $$changed;

    public TitleCardBlock(GenericTitle title, int index, m0.c_2 pagerState, float offset, boolean enabled, nh.a_2 onClick, int changed) {
        this.$title = title;
        $index = index;
        this.$pagerState = pagerState;
        this.$offset = offset;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.q_2 composerArg = (androidx.compose.runtime.q_2) composer;
        ((Integer) changed).getClass();
        // The flags come from the stored $$changed with bit 1 forced on, for example 4 becomes 5.
        // The incoming changed value is only unboxed.
        int flags = androidx.compose.runtime.k_2.L($$changed | 1);
        MovieComposablesKt.CarouselItem($title, $index, $pagerState, $offset, $enabled, $onClick, composerArg, flags);
        return yg.b0_2.a;
    }
}

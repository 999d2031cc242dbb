/*
 * Replays a MovieCard call with the captured title, modifier, width, height, spacing and click
 * callback when invoked with a composer. The stored $$default is passed unchanged as the last
 * argument.
 */
package app.pager;

import PModel.GenericTitle;

public final class TitleItemContent implements nh.n {
    public final GenericTitle $title;
    public final a2.t_2 $modifier;
    public final float $width;
    public final float $height;
    public final float $spacing;
    public final nh.k_2 $onClick;
    public final int $$changed;
    public final int $$default;

    public TitleItemContent(GenericTitle title, a2.t_2 modifier, float width, float height, float spacing, nh.k_2 onClick, int changed, int defaults) {
        this.$title = title;
        this.$modifier = modifier;
        this.$width = width;
        this.$height = height;
        this.$spacing = spacing;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.q_2 composerArg = (androidx.compose.runtime.q_2) composer;
        ((Integer) changed).getClass();
        // Bit 1 is forced onto the stored flags before L, for example 2 becomes 3. The incoming
        // changed value is unboxed but plays no part.
        int flags = androidx.compose.runtime.k_2.L($$changed | 1);
        MovieComposablesKt.MovieCard($title, this.$modifier, $width, $height, $spacing, $onClick, composerArg, flags, this.$$default);
        return yg.b0_2.a;
    }
}

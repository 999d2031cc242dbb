/*
 * Replays a MovieTitleInfo call with the captured title, elevation and modifier when invoked with
 * a composer.
 */
package app.pager;

import PModel.GenericTitle;

public final class TitleCaptionContent implements nh.n {
    public final GenericTitle $title;
    public final float $elevation;
    public final a2.t_2 $modifier;
    public final int $$changed;

    public TitleCaptionContent(GenericTitle title, float elevation, a2.t_2 modifier, int changed) {
        this.$title = title;
        this.$elevation = elevation;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.q_2 composerArg = (androidx.compose.runtime.q_2) composer;
        ((Integer) changed).getClass();
        // Bit 1 is set on the stored flags before L, so a stored 0 becomes 1. The incoming changed
        // value is not used.
        int flags = androidx.compose.runtime.k_2.L($$changed | 1);
        MovieComposablesKt.MovieTitleInfo($title, this.$elevation, $modifier, composerArg, flags);
        return yg.b0_2.a;
    }
}

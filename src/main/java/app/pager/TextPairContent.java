/*
 * Replays a PosterImage call with the captured title, subtitle, top and bottom padding, spacing
 * and modifier when invoked with a composer.
 */
package app.pager;

public final class TextPairContent implements nh.n {
    public final String $title;
    public final String $subtitle;
    public final float $paddingTop;
    public final float $paddingBottom;
    public final float $spacing;
    public final a2.t_2 $modifier;

    public TextPairContent(String title, String subtitle, float paddingTop, float paddingBottom, float spacing, a2.t_2 modifier, int i) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$paddingTop = paddingTop;
        this.$paddingBottom = paddingBottom;
        this.$spacing = spacing;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.q_2 composerArg = (androidx.compose.runtime.q_2) composer;
        ((Integer) changed).getClass();
        // The flags come from the constant 1 through L. The incoming changed value is only
        // unboxed, so it never affects the call.
        int flags = androidx.compose.runtime.k_2.L(1);
        MovieComposablesKt.PosterImage($title, this.$subtitle, $paddingTop, $paddingBottom, $spacing, $modifier, composerArg, flags);
        return yg.b0_2.a;
    }
}

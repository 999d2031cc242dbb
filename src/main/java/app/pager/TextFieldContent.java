/*
 * Replays a StyledText call with the captured text, style, modifier, color and shape when invoked
 * with a composer. The stored $$default is passed through unchanged.
 */
package app.pager;

public final class TextFieldContent implements nh.n {
    public final String $text;
    public final l3.p0_2 $textStyle;
    public final a2.t_2 $modifier;
    public final long $color;
    public final p0.e_2 $shape;
    public final int $$changed;
    public final int $$default;

    public TextFieldContent(String text, l3.p0_2 textStyle, a2.t_2 modifier, long color, p0.e_2 shape, int changed, int defaults) {
        this.$text = text;
        this.$textStyle = textStyle;
        this.$modifier = modifier;
        $color = color;
        this.$shape = shape;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.q_2 composerArg = (androidx.compose.runtime.q_2) composer;
        ((Integer) changed).getClass();
        // Bit 1 is forced onto the stored changed flags before L. For example, stored 6 becomes 7
        // and stored 7 stays 7; the incoming changed value is not used.
        int flags = androidx.compose.runtime.k_2.L($$changed | 1);
        MovieComposablesKt.StyledText($text, this.$textStyle, $modifier, $color, $shape, composerArg, flags, $$default);
        return yg.b0_2.a;
    }
}

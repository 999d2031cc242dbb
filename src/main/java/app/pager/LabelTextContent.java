/*
 * Draws a single text label through d5.b, with one of two looks chosen by kind. Kind 0 uses the
 * title text style and a modifier chain that fills the width and applies the secondary color and
 * button shape. Any other kind passes no modifier and a color computed by h2.r_2.b from h2.r_2.e
 * and 0.5F. In both branches, when P reports nothing to redo, S is called instead of drawing.
 */
package app.pager;

import i0.x1_2;

import app.search.tasks.d5;

public final class LabelTextContent implements nh.n {
    public final int kind;
    public final String $text;

    public LabelTextContent(String text, int kind) {
        this.kind = kind;
        $text = text;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                {
                    androidx.compose.runtime.q_2 composerArg = (androidx.compose.runtime.q_2) composer;
                    int changedFlags = (Integer) changed;
                    // P may skip only when the low two bits equal 2. For example, changed 2 gives
                    // shouldRun false, while 0 or 3 gives true.
                    boolean shouldRun = (changedFlags & 3) != 2;
                    int force = changedFlags & 1;
                    androidx.compose.runtime.w_2 composerImpl = (androidx.compose.runtime.w_2) composerArg;
                    if (composerImpl.P(force, shouldRun)) {
                        l3.p0_2 textStyle = ThemeValues.titleTextStyle;
                        a2.q_2 modifier = a2.q_2.b;
                        a2.k_2 alignment = a2.d_2.i;
                        // The chain wraps from the inside out: the aligned base modifier, then
                        // x1_2.b with 1.0F, then c0.n.e with the secondary color and button shape,
                        // then i0.c_2.w, and finally a2.a_2.d with 1.0F.
                        a2.t_2 labelModifier = a2.a_2.d(i0.c_2.w(c0.n.e(x1_2.b(i0.q_2.a.a(modifier, alignment), 1.0F),
                                ThemeValues.secondaryColor, ThemeValues.buttonShape), 3, 0.0F, 2), 1.0F);
                        // The text is passed as the first argument and textStyle near the end; the
                        // remaining arguments are fixed values.
                        d5.b($text, labelModifier, 0L, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, textStyle, composerImpl, 0, 12607872, 110588);
                    } else {
                        composerImpl.S();
                    }
                    return yg.b0_2.a;
                }
            default:
                {
                    androidx.compose.runtime.q_2 composerArg = (androidx.compose.runtime.q_2) composer;
                    int changedFlags = (Integer) changed;
                    // This is the same skip test as kind 0: changed 2 skips, and any other low-bit
                    // pattern draws.
                    boolean shouldRun = (changedFlags & 3) != 2;
                    int force = changedFlags & 1;
                    androidx.compose.runtime.w_2 composerImpl = (androidx.compose.runtime.w_2) composerArg;
                    if (composerImpl.P(force, shouldRun)) {
                        // The color comes only from constants, so every label of this kind shares
                        // it, whatever $text is.
                        long color = h2.r_2.b(h2.r_2.e, 0.5F);
                        d5.b($text, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 384, 0, 262138);
                    } else {
                        composerImpl.S();
                    }
                    return yg.b0_2.a;
                }
        }
    }
}

/*
 * Builds two shared text styles and a card shape once, in the static initializer. The caption and
 * subtitle styles use identical inputs: size 12 through zg.n.O, color h2.r_2.e, the iransans font
 * resource, and a shadow built from h2.r_2.b(shadowColor, 0.7F), an offset and 3.0F. The card
 * shape reads SpacingDefaults.iconSize, so that class is initialised on first use here.
 */
package app.pager;

import com.priridex.app.R;

public abstract class TextStyleDefaults {
    public static final l3.p0_2 captionStyle;
    public static final l3.p0_2 subtitleStyle;
    public static final p0.e_2 cardShape;

    static {
        long fontSize = zg.n.O(12);
        long textColor = h2.r_2.e;
        p3.l_2 fontFamily = c.a_2.a(com.bumptech.glide.d_2.e(R.font.iransans, null, 14));
        long shadowColor = h2.r_2.b;
        // Shadow offset packs x and y as two float bit patterns in one long.
        h2.p0_2 shadow = new h2.p0_2(h2.r_2.b(shadowColor, 0.7F),
                (long) Float.floatToRawIntBits(1.5F) << 32 | Float.floatToRawIntBits(1.5F) & 0xffffffffL, 3.0F);
        captionStyle = new l3.p0_2(textColor, fontSize, null, fontFamily, 0L, shadow, 3, 0, 0L, 16736220);
        long subtitleFontSize = zg.n.O(12);
        p3.l_2 subtitleFontFamily = c.a_2.a(com.bumptech.glide.d_2.e(R.font.iransans, null, 14));
        h2.p0_2 subtitleShadow = new h2.p0_2(h2.r_2.b(shadowColor, 0.7F),
                (long) Float.floatToRawIntBits(1.5F) << 32 | Float.floatToRawIntBits(1.5F) & 0xffffffffL, 3.0F);
        subtitleStyle = new l3.p0_2(textColor, subtitleFontSize, null, subtitleFontFamily, 0L, subtitleShadow, 3, 0, 0L, 16736220);
        float radius = SpacingDefaults.iconSize;
        float flat = 0;
        // The first two corners get the icon size and the last two get 0; for example, an iconSize
        // of 22 rounds only the first pair.
        cardShape = new p0.e_2(new p0.b(radius), new p0.b(radius), new p0.b(flat), new p0.b(flat));
        h2.r_2.b(shadowColor, 0.5F);
    }
}

/*
 * Six fixed colors, each converted once from an ARGB long by Compose's Color(long). darkColors
 * uses the three Light constants and lightColors uses the three Dark ones.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorPalette {
    public static final long colorPrimaryLight = ColorKt.Color(4291869951L);
    public static final long colorOnPrimaryLight = ColorKt.Color(4291609308L);
    public static final long colorSecondaryLight = ColorKt.Color(4293900488L);
    public static final long colorPrimaryDark = ColorKt.Color(4284895396L);
    public static final long colorOnPrimaryDark = ColorKt.Color(4284636017L);
    public static final long colorSecondaryDark = ColorKt.Color(4286403168L);
}

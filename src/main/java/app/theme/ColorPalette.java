package app.theme;

import graphics.ColorUtils;

public abstract class ColorPalette {
    /**
     * The ARGB literals are passed as longs so that values above Integer.MAX_VALUE stay positive.
     */
    public static final long colorPrimaryLight = ColorUtils.fromArgb(4291869951L);
    public static final long colorOnPrimaryLight = ColorUtils.fromArgb(4291609308L);
    public static final long colorSecondaryLight = ColorUtils.fromArgb(4293900488L);
    /**
     * The names are swapped in use: DynamicColorSchemes builds its light scheme from these Dark
     * values and its dark scheme from the Light ones.
     */
    public static final long colorPrimaryDark = ColorUtils.fromArgb(4284895396L);
    public static final long colorOnPrimaryDark = ColorUtils.fromArgb(4284636017L);
    public static final long colorSecondaryDark = ColorUtils.fromArgb(4286403168L);
}

/*
 * Holds shared constants: a zero default index, a color built by ColorUtils.fromArgb from an ARGB
 * long, and Color2.standard.
 */
package app.pager;

import graphics.ColorUtils;
import graphics.Color2;

/**
 * Shared color constants.
 */
public abstract class Colors {
    public static final int defaultIndex = 0;

    public static final long primaryColor = ColorUtils.fromArgb(4280361249L);  // 0xFF212121

    public static final long secondaryColor = Color2.standard;
}

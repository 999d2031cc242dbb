/*
 * Holds layout sizes set once in the static initializer: corner size and item height come from
 * oskol.config, while gap and icon size are fixed.
 */
package app.pager;

import app.style.ShapeSpec;

import com.priridex.app.oskol;

public abstract class SpacingDefaults {
    public static final float cornerSize;
    public static final float itemHeight;
    public static final float gap;
    public static final float iconSize;

    static {
        ShapeSpec config = oskol.config;
        cornerSize = config.radius;
        // The item height is the config size plus 19; for example, size 100 gives 119.0F.
        itemHeight = (float) config.size + 19;
        gap = 4;
        iconSize = 22;
    }
}

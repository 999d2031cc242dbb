package app.pager;

import com.priridex.app.oskol;

/**
 * Spacing values taken from the app-wide spacing holder.
 */
public abstract class Dimens {

    /**
     * Read once when the class initializes; later changes to the spacing holder are not seen.
     */
    public static final float startSpacing = oskol.spacing.start;

    public static final float endSpacing = oskol.spacing.end;
}

package app.pager;

import util.Sizes;

public abstract class Paddings {
    /**
     * Default padding of 18sp.
     */
    public static final long defaultPadding = Sizes.sp(18);

    static {
        // Evaluated only for its side effects during class initialization; the result is
        // discarded.
        Sizes.sp(13);
    }
}

/*
 * An immutable banner size in dp with three modes: fixed, adaptive and inline. The factory methods
 * choose sizes from a screen width. findClosestSize maps a size onto a standard one, and the pixel
 * methods convert it for layout. Equality includes the mode.
 */
package com.cleversolutions.ads;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * A banner's size in dp. Adaptive sizes take the width they are given and the height a banner of
 * that width needs; inline sizes may grow up to their maximum height.
 */
public final class AdSize {

    /**
     * The three fixed standard sizes; the other methods compare against their widths and heights.
     */
    public static final AdSize BANNER = new AdSize(320, 50, 0);
    public static final AdSize LEADERBOARD = new AdSize(728, 90, 0);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, 0);

    private final int width;
    private final int height;
    // 0 fixed, 1 adaptive, 2 inline
    private final int mode;

    private AdSize(int width, int height, int mode) {
        this.width = width;
        this.height = height;
        this.mode = mode;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isAdaptive() {
        return mode == 1;
    }

    public boolean isInline() {
        return mode == 2;
    }

    /** An adaptive banner as wide as maxWidthDp: leaderboard height from 728 dp on, else 50. */
    public static AdSize getAdaptiveBanner(Context context, int maxWidthDp) {
        // Only the width decides the height: 800 gives 800x90 and 360 gives 360x50. The context is
        // not read.
        return new AdSize(maxWidthDp, maxWidthDp >= LEADERBOARD.width ? LEADERBOARD.height : BANNER.height, 1);
    }

    /** An adaptive banner as wide as the screen. */
    public static AdSize getAdaptiveBannerInScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converts pixels to dp, truncating. For example, 1080 px at density 3 gives 360 dp, and
        // so a 360x50 size.
        return getAdaptiveBanner(context, (int) (metrics.widthPixels / metrics.density));
    }

    /** The leaderboard on screens at least 728 dp wide, the standard banner otherwise. */
    public static AdSize getSmartBanner(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Returns the shared constant itself, not a new adaptive size.
        return metrics.widthPixels / metrics.density >= LEADERBOARD.width ? LEADERBOARD : BANNER;
    }

    public static AdSize getInlineBanner(int width, int maxHeight) {
        // The height field holds the maximum height, and the mode marks the size as inline.
        return new AdSize(width, maxHeight, 2);
    }

    /**
     * The standard size this one stands for: the medium rectangle from 250 dp high, the
     * leaderboard from 90 dp high and 728 dp wide, the banner from 50 dp high; a thinner size is
     * its own.
     */
    public AdSize findClosestSize() {
        // Checks run largest first. For example, 320x250 gives MEDIUM_RECTANGLE, 728x100 gives
        // LEADERBOARD, 400x60 gives BANNER (that check ignores width), and 300x40 returns itself.
        if (height >= MEDIUM_RECTANGLE.height && width >= MEDIUM_RECTANGLE.width) return MEDIUM_RECTANGLE;
        if (height >= LEADERBOARD.height && width >= LEADERBOARD.width) return LEADERBOARD;
        if (height >= BANNER.height) return BANNER;
        return this;
    }

    public int widthPixels(Context context) {
        // Rounds to the nearest pixel: 50 dp at density 2.625 is 131.25, plus 0.5 is 131.75,
        // truncated to 131.
        return (int) (width * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int heightPixels(Context context) {
        return (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public Point toPixels(Context context) {
        return new Point(widthPixels(context), heightPixels(context));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdSize)) return false;
        AdSize size = (AdSize) other;
        // The mode is part of equality, so an adaptive 320x50 differs from BANNER.
        return width == size.width && height == size.height && mode == size.mode;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal sizes always share a hash.
        return (width * 31 + height) * 31 + mode;
    }

    @Override
    public String toString() {
        // The text omits the mode, so two unequal sizes can print the same.
        return "(" + width + "x" + height + ")";
    }
}

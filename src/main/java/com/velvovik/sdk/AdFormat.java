/*
 * Enumerates the ad formats, each with a small index, a configuration key prefix and a log label;
 * the index also fixes the format's bit in a mask.
 */
package com.velvovik.sdk;

/**
 * The ad formats the mediation loads. value indexes per-format tables, bit is its place in a
 * format mask, field prefixes its unit keys in the configuration ("banner_id"), label names it in
 * logs; banners of every size are ad views.
 */
public enum AdFormat {
    BANNER(0, "banner", "Banner"),
    INTERSTITIAL(1, "inter", "Interstitial"),
    REWARDED(2, "reward", "Rewarded"),
    APP_OPEN(3, "appopen", "AppOpen"),
    NATIVE(4, "native", "Native"),
    /**
     * MREC and inline banners share banner's field, so they read the banner unit keys.
     */
    MEDIUM_RECTANGLE(5, "banner", "MREC"),
    INLINE_BANNER(6, "banner", "InlineBanner");

    private final int value;
    private final String field;
    private final String label;

    AdFormat(int value, String field, String label) {
        this.value = value;
        this.field = field;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    /**
     * REWARDED (2) gives 4, so a mask of BANNER and REWARDED is 1 | 4 = 5.
     */
    public int getBit() {
        return 1 << value;
    }

    public String getField() {
        return field;
    }

    public String getLabel() {
        return label;
    }

    public boolean isAdView() {
        return this == BANNER || this == MEDIUM_RECTANGLE || this == INLINE_BANNER;
    }
}

// Stand-in for the exchange rendering SDK's density helper (the SDK is missing from the tree).
package com.velvovik.adapters.exchange.rendering.utils.helpers;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

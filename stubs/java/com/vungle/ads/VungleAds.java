// Stand-in for Vungle's VungleAds (the Vungle SDK is not served): no ad service is reached. init
// answers at once on the main thread; the bidding token is made on this device.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class VungleAds {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static boolean initialized;

    private VungleAds() {
    }

    /**
     * Only a non-empty appId is checked before success is posted. The Vungle SDK validates the app
     * with its servers before reporting success.
     */
    public static void init(Context context, String appId, InitializationListener callback) {
        MAIN.post(() -> {
            if (appId == null || appId.isEmpty()) {
                callback.onError(new VungleError(VungleError.SDK_NOT_INITIALIZED, "No app id"));
            } else {
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** No placement configuration is fetched here, so no placement is an inline one. */
    public static boolean isInline(String placementId) {
        return false;
    }

    public static void getBiddingToken(Context context, BidTokenCallback callback) {
        MAIN.post(() -> {
            if (initialized) callback.onBidTokenCollected("standin-" + System.nanoTime());
            else callback.onBidTokenError("Not initialized");
        });
    }
}

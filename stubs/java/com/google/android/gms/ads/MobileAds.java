// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served: the 25.3.0 AAR on
// Maven Central is an empty shell, its classes' artifact play-services-ads-api is not there). No ad
// service is reached; initialize answers on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    /** Told when initialisation is done. */
    public interface OnInitializationCompleteListener {
        /**
         * Takes no argument here, unlike the SDK's listener, which receives the initialization
         * status.
         */
        void onInitializationComplete();
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        MAIN.post(() -> {
            if (listener != null) listener.onInitializationComplete();
        });
    }

    public static String getVersion() {
        return "0.0.0-standin";
    }
}

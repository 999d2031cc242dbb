// Stand-in for InMobi's InMobiSdk (the InMobi SDK is not served): no ad service is reached; init
// answers on the main thread (an error without an account id).
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class InMobiSdk {
    private static boolean initialized;

    private InMobiSdk() {
    }

    /**
     * The consent is ignored here. InMobi applies it to its GDPR handling.
     */
    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accountId == null || accountId.isEmpty()) {
                if (listener != null) listener.onInitializationComplete(new Error("No account id"));
                return;
            }
            initialized = true;
            if (listener != null) listener.onInitializationComplete(null);
        });
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }
}

// Stand-in for Chartboost's entry point (the Chartboost SDK is not served): no ad service is
// reached; start answers on the main thread (an error without app id and signature).
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;

public final class Chartboost {
    static boolean started;
    private static Context appContext;

    private Chartboost() {
    }

    public static void startWithAppId(Context context, String appId, String appSignature, StartCallback callback) {
        appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            // Any non-empty id and signature start it here; the library checks them with its
            // service and fails on wrong ones.
            if (appId == null || appId.isEmpty() || appSignature == null || appSignature.isEmpty()) {
                callback.onStartCompleted(new StartError(StartError.Code.INVALID_CREDENTIALS));
                return;
            }
            started = true;
            callback.onStartCompleted(null);
        });
    }

    /** The application's context, which full-screen ads open their screen from. */
    public static Context getContext() {
        return appContext;
    }

    public static boolean isSdkStarted() {
        return started;
    }
}

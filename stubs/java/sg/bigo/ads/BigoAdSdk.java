// Stand-in for Bigo's BigoAdSdk (the Bigo ads SDK is not served): no ad service is reached;
// initialize answers on the main thread.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.api.AdConfig;

public final class BigoAdSdk {
    /** Told when the SDK is ready. */
    public interface InitListener {
        void onInitialized();
    }

    private static boolean initialized;
    private static Context appContext;

    private BigoAdSdk() {
    }

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) listener.onInitialized();
        });
    }

    /** The application's context, which loaded ads are made with. */
    public static Context getContext() {
        return appContext;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}

// Stand-in for Mintegral's SDK entry (the Mintegral SDK is not served): no ad service is reached;
// init answers on the main thread (a failure without app id and key).
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String appId = configuration.get("appId");
            if (appId == null || appId.isEmpty() || configuration.get("appKey") == null) {
                if (listener != null) listener.onInitFail("init error");
                return;
            }
            initialized = true;
            if (listener != null) listener.onInitSuccess();
        });
    }
}

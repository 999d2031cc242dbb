// Stand-in for Mintegral's native handler (the Mintegral SDK is not served): load hands one
// placeholder Campaign to the listener on the main thread (an error before init or without a unit
// id); registering views reports an impression, a tap on one a click.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mbridge.msdk.MBridgeSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler {
    final Map<String, Object> properties;
    NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            Object unitId = properties.get("unit_id");
            if (!MBridgeSDK.isInitialized()) listener.onAdLoadError("init error");
            else if (unitId == null || unitId.toString().isEmpty()) listener.onAdLoadError("EXCEPTION_UNIT_NOT_FOUND");
            else listener.onAdLoaded(Collections.singletonList(new Campaign("standin-" + unitId)), 0);
        });
    }

    public void registerView(View view, List<View> clickableViews, Campaign campaign) {
        for (View clickable : clickableViews) clickable.setOnClickListener(v -> { if (listener != null) listener.onAdClick(campaign); });
        if (listener != null) listener.onLoggingImpression(0);
    }

    public void unregisterView(View view, List<View> clickableViews, Campaign campaign) {
        for (View clickable : clickableViews) clickable.setOnClickListener(null);
    }

    public void release() {
        listener = null;
    }
}

// Stand-in for Mintegral's rewarded video handler (the Mintegral SDK is not served): load readies
// a plain placeholder ad on the main thread (a failure before init or without a unit id); show
// opens it (StandInAdActivity) and reports show, click, completion and on close the reward info
// (watched through; the caller may grant it).
package com.mbridge.msdk.out;

import standin.ads.StandInAdActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.MBridgeSDK;

import org.json.JSONObject;

public class MBRewardVideoHandler implements BaseExtraInterfaceForHandler {
    private final Context context;
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored in this stub, which plays no video; Mintegral's reward video handler mutes or
     * unmutes its video with it.
     */
    public void playVideoMute(int mute) {
    }

    @Override
    public void setExtraInfo(JSONObject extraInfo) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!MBridgeSDK.isInitialized()) {
                listener.onVideoLoadFail(ids, "init error");
            } else if (ids.getUnitId() == null || ids.getUnitId().isEmpty()) {
                listener.onVideoLoadFail(ids, "EXCEPTION_UNIT_NOT_FOUND");
            } else {
                ready = true;
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getCreativeIdWithUnitId() {
        return ready ? "standin-" + ids.getUnitId() : null;
    }

    public void show() {
        show(null);
    }

    public void show(Activity activity) {
        if (!ready) {
            if (listener != null) listener.onShowFail(ids, "no ads available can show");
            return;
        }
        ready = false;
        StandInAdActivity.start(activity != null ? activity : context, "Mintegral", new StandInAdActivity.Events() {
            @Override public void shown() {
                if (listener != null) listener.onAdShow(ids);
            }

            @Override public void clicked() {
                if (listener != null) listener.onVideoAdClicked(ids);
            }

            @Override public void closed() {
                if (listener == null) return;
                listener.onVideoComplete(ids);
                listener.onAdClose(ids, new RewardInfo(true));
            }
        });
    }
}

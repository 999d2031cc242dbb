// Stand-in for Mintegral's bidding (the Mintegral SDK is not served): no auction is run; bid
// answers on the main thread with a token made here and price 0 ("has no bid" before init or
// without a unit id).
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.mbbid.common.BidResponsedEx;

public class BidManager {
    private final CommonBidRequestParams params;
    private BidListennning listener;

    public BidManager(CommonBidRequestParams params) {
        this.params = params;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!MBridgeSDK.isInitialized() || params.unitId == null || params.unitId.isEmpty()) {
                listener.onFailed("has no bid");
            } else {
                listener.onSuccessed(new BidResponsedEx("standin-" + System.nanoTime(), "0", "standin-" + params.unitId));
            }
        });
    }
}

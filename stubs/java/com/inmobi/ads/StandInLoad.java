// Part of the InMobi stand-in (the InMobi SDK is not served): the shared load of a plain
// placeholder ad. It answers on the main thread: failed before InMobiSdk.init or without a
// placement, else loaded with a made-up creative id and no bid.
package com.inmobi.ads;

import android.os.Handler;
import android.os.Looper;

import com.inmobi.sdk.InMobiSdk;

final class StandInLoad {
    interface Result {
        void loaded(AdMetaInfo info);

        void failed(InMobiAdRequestStatus status);
    }

    private StandInLoad() {
    }

    static void run(long placementId, Result result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!InMobiSdk.isSDKInitialized()) {
                result.failed(new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.CONFIGURATION_ERROR, "Not initialized"));
            } else if (placementId <= 0) {
                result.failed(new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID, "No placement id"));
            } else {
                result.loaded(new AdMetaInfo("standin-" + placementId, 0.0));
            }
        });
    }
}

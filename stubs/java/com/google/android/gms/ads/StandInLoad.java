// Part of the Google Mobile Ads stand-in (play-services-ads is not served): the shared load. It
// answers on the main thread: an invalid request without an ad unit id, else a placeholder ad
// with a response id made here.
package com.google.android.gms.ads;

public final class StandInLoad {
    /** What a load hands back. */
    public interface Result {
        void loaded(ResponseInfo info);

        void failed(LoadAdError error);
    }

    private StandInLoad() {
    }

    public static void run(String adUnitId, Result result) {
        MobileAds.MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) result.failed(LoadAdError.invalid("No ad unit id"));
            else result.loaded(new ResponseInfo("standin-" + System.nanoTime()));
        });
    }
}

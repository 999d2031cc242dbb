// Stand-in for Google Mobile Ads' bidding signals (play-services-ads is not served): generate
// answers on the main thread with a query made on this device.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInLoad;

public class QueryInfo {
    private final String query;

    QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        // The format name is used as the ad unit id, so generation always succeeds, and the query
        // is a made-up response id rather than the SDK's signals.
        StandInLoad.run(format.name(), new StandInLoad.Result() {
            @Override public void loaded(ResponseInfo info) { callback.onSuccess(new QueryInfo(info.getResponseId())); }

            @Override public void failed(LoadAdError error) { callback.onFailure(error.getMessage()); }
        });
    }
}

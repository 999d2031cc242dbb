// Stand-in for Google Mobile Ads' response details (play-services-ads is not served): the
// response id and the stand-in as the serving adapter.
package com.google.android.gms.ads;

import android.os.Bundle;

public class ResponseInfo {
    private final String responseId;

    public ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getMediationAdapterClassName() {
        // Always null here, while the SDK names the adapter that served the ad.
        return null;
    }

    public Bundle getResponseExtras() {
        return new Bundle();
    }
}

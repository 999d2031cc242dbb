// Stand-in for Mintegral's bid request (the Mintegral SDK is not served).
package com.mbridge.msdk.mbbid.out;

public class CommonBidRequestParams {
    final String placementId;
    final String unitId;

    public CommonBidRequestParams(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}

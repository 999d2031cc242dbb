// Stand-in for Mintegral's bid listener (the Mintegral SDK is not served).
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String message);

    void onSuccessed(BidResponsed response);
}

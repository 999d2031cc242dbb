// Stand-in for Vungle's bidding token callback (the Vungle SDK is not served).
package com.vungle.ads;

public interface BidTokenCallback {
    void onBidTokenCollected(String bidToken);

    void onBidTokenError(String errorMessage);
}

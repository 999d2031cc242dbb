// Stand-in for the exchange rendering SDK's load error (the SDK is missing from the tree): a
// message and the auction loss code it reports (0: none).
package com.velvovik.adapters.exchange.api.exceptions;

public class AdException extends Exception {
    private final int auctionLossCode;

    public AdException(String message, int auctionLossCode) {
        super(message);
        this.auctionLossCode = auctionLossCode;
    }

    public int getAuctionLossCode() {
        return auctionLossCode;
    }
}

// Stand-in for the exchange rendering SDK's loaded-ad details (the SDK is missing from the tree).
package com.velvovik.adapters.exchange.rendering.models;

public class AdDetails {
    private final String transactionId;

    public AdDetails(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }
}

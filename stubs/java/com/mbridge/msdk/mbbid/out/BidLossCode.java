// Stand-in for Mintegral's bid loss reasons (the Mintegral SDK is not served).
package com.mbridge.msdk.mbbid.out;

public class BidLossCode {
    private final int code;

    private BidLossCode(int code) {
        this.code = code;
    }

    public static BidLossCode bidPriceNotHighest() {
        return new BidLossCode(102);
    }

    public static BidLossCode bidWinButNotShow() {
        return new BidLossCode(103);
    }

    public int getCurrentCode() {
        return code;
    }
}

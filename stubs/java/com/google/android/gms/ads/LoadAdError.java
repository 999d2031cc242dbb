// Stand-in for Google Mobile Ads' load error (play-services-ads is not served).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        // The response info is dropped, unlike the SDK's error, which hands it back.
        super(code, message, domain, cause);
    }

    static LoadAdError invalid(String message) {
        return new LoadAdError(ERROR_CODE_INVALID_REQUEST, message, "com.google.android.gms.ads", null, null);
    }
}

// Stand-in for Vungle's error (the Vungle SDK is not served): a code and its message.
package com.vungle.ads;

public class VungleError extends Exception {
    public static final int SDK_NOT_INITIALIZED = 6;
    public static final int INVALID_PLACEMENT_ID = 201;
    public static final int AD_NOT_LOADED = 210;

    private final int code;

    public VungleError(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}

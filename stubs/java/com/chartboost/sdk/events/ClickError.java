// Stand-in for Chartboost's ClickError (the Chartboost SDK is not served): a code and its cause.
package com.chartboost.sdk.events;

public class ClickError {
    public enum Code { INTERNAL, URI_INVALID, URI_UNRECOGNIZED }

    private final Code code;
    private final Exception exception;

    public ClickError(Code code, Exception exception) {
        this.code = code;
        this.exception = exception;
    }

    public Code getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }
}

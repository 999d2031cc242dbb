// Stand-in for Mintegral's initialisation listener (the Mintegral SDK is not served).
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMsg);
}

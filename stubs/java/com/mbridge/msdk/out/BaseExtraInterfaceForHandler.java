// Stand-in for Mintegral's handler extras (the Mintegral SDK is not served).
package com.mbridge.msdk.out;

import org.json.JSONObject;

public interface BaseExtraInterfaceForHandler {
    void setExtraInfo(JSONObject extraInfo);
}

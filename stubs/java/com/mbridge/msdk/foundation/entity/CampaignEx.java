// Stand-in for Mintegral's extended native ad content (the Mintegral SDK is not served).
package com.mbridge.msdk.foundation.entity;

import com.mbridge.msdk.out.Campaign;

public class CampaignEx extends Campaign {
    public CampaignEx(String id) {
        super(id);
    }

    public String getVideoUrlEncode() {
        return null;
    }

    public String getVideoResolution() {
        return null;
    }

    public String getImageSize() {
        return null;
    }
}

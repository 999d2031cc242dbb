// Stand-in for Mintegral's ad choices view (the Mintegral SDK is not served): a plain placeholder.
package com.mbridge.msdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends FrameLayout {
    public MBAdChoice(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(200, 200, 200));
    }

    public void setCampaign(Campaign campaign) {
    }
}

// Stand-in for Mintegral's native media view (the Mintegral SDK is not served): a plain
// placeholder; a tap reports a click.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.OnMBMediaViewListener;

public class MBMediaView extends FrameLayout {
    private OnMBMediaViewListener listener;
    private Campaign campaign;

    public MBMediaView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(66, 66, 66));
        setOnClickListener(v -> { if (listener != null) listener.onVideoAdClicked(campaign); });
    }

    /**
     * Ignored in this stub, which plays no video; in Mintegral's MBMediaView this turns the
     * video's sound on or off.
     */
    public void setVideoSoundOnOff(boolean on) {
    }

    public void setAllowVideoRefresh(boolean allow) {
    }

    public void setOnMediaViewListener(OnMBMediaViewListener listener) {
        this.listener = listener;
    }

    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
    }

    public void destory() {
        listener = null;
        campaign = null;
    }
}

// Stand-in for InMobi's banner (the InMobi SDK is not served): a plain placeholder view; load
// works as the interstitial's (see StandInLoad); attaching it reports an impression, a tap a click.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Collections;
import java.util.Map;

public class InMobiBanner extends RelativeLayout {
    public enum AnimationType { ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS, ANIMATION_ALPHA, ROTATE_VERTICAL_AXIS }

    private final long placementId;
    private BannerAdEventListener listener;
    private AdMetaInfo info;
    private boolean loaded;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        TextView text = new TextView(context);
        text.setText("InMobi: placeholder banner");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(33, 33, 33));
        addView(text, new LayoutParams(-1, -1));
        setOnClickListener(v -> { if (listener != null) listener.onAdClicked(this, Collections.emptyMap()); });
    }

    public void setExtras(Map<String, String> extras) {
    }

    /**
     * Ignored here, so the banner never reloads by itself. InMobi reloads it on a timer while
     * auto-refresh is on.
     */
    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setAnimationType(AnimationType type) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInLoad.run(placementId, new StandInLoad.Result() {
            @Override public void loaded(AdMetaInfo meta) {
                info = meta;
                loaded = true;
                if (listener != null) listener.onAdLoadSucceeded(InMobiBanner.this, meta);
            }

            @Override public void failed(InMobiAdRequestStatus status) {
                if (listener != null) listener.onAdLoadFailed(InMobiBanner.this, status);
            }
        });
    }

    /**
     * The response is ignored and a plain load runs. InMobi would render the ad from the given bid
     * response.
     */
    public void load(byte[] response) {
        load();
    }

    public PreloadManager getPreloadManager() {
        return new PreloadManager() {
            @Override public void preload() {
                StandInLoad.run(placementId, new StandInLoad.Result() {
                    @Override public void loaded(AdMetaInfo meta) {
                        info = meta;
                        if (listener != null) listener.onAdFetchSuccessful(InMobiBanner.this, meta);
                    }

                    @Override public void failed(InMobiAdRequestStatus status) {
                        if (listener != null) listener.onAdFetchFailed(InMobiBanner.this, status);
                    }
                });
            }

            @Override public void load() {
                if (info == null) {
                    InMobiBanner.this.load();
                    return;
                }
                loaded = true;
                if (listener != null) listener.onAdLoadSucceeded(InMobiBanner.this, info);
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) listener.onAdImpression(this);
    }
}

// Stand-in for Google Mobile Ads' banner view (play-services-ads is not served): a plain
// placeholder of its size; loadAd reports loaded (see StandInLoad), attaching it an impression,
// a tap a click.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Google Mobile Ads: placeholder banner");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(-1, -1));
        // A tap anywhere on the view reports a click once an ad has loaded, while the SDK reports
        // clicks from the ad's own content.
        setOnClickListener(v -> { if (adListener != null && responseInfo != null) adListener.onAdClicked(); });
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * The request is ignored here, and the ad size is never checked.
     */
    public void loadAd(AdRequest request) {
        StandInLoad.run(adUnitId, new StandInLoad.Result() {
            @Override public void loaded(ResponseInfo info) {
                responseInfo = info;
                setBackgroundColor(Color.rgb(33, 33, 33));
                if (adListener != null) adListener.onAdLoaded();
            }

            @Override public void failed(LoadAdError error) {
                if (adListener != null) adListener.onAdFailedToLoad(error);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach after a load reports another impression, while the SDK records one
        // impression per loaded ad.
        if (responseInfo != null && adListener != null) adListener.onAdImpression();
    }

    public void destroy() {
        adListener = null;
        responseInfo = null;
        removeAllViews();
    }
}

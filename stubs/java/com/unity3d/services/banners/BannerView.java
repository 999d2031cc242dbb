// Stand-in for Unity Ads' BannerView (the Unity Ads SDK is not served): a plain placeholder view
// of the banner's size. load reports it loaded on the main thread (or failed without a placement),
// attaching it reports it shown, and a tap reports a click.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.ads.UnityAdsLoadOptions;

public class BannerView extends FrameLayout {
    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerShown(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    private final String placementId;
    private final UnityBannerSize size;
    private IListener listener;
    private boolean loaded;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
        TextView ad = new TextView(activity);
        ad.setText("Unity Ads: placeholder banner");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(33, 33, 33));
        addView(ad, new LayoutParams(-1, -1));
        setOnClickListener(v -> { if (listener != null) listener.onBannerClick(this); });
    }

    public IListener getListener() {
        return listener;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public String getPlacementId() {
        return placementId;
    }

    public UnityBannerSize getSize() {
        return size;
    }

    /**
     * load ignores options and requests nothing; any non-empty placement id succeeds on the next
     * main-loop turn. Unity Ads instead fetches a creative for the placement and can fail for lack
     * of fill or network.
     */
    public void load(UnityAdsLoadOptions options) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (placementId == null || placementId.isEmpty()) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("No placement id", BannerErrorCode.UNKNOWN));
            } else {
                loaded = true;
                listener.onBannerLoaded(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) listener.onBannerShown(this);
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}

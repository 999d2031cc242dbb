// Stand-in for Vungle's banner view (the Vungle SDK is not served): a plain placeholder view.
// load reports it loaded (see BaseAd), attaching it reports start and impression, a tap a click.
package com.vungle.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VungleBannerView extends FrameLayout {
    private final BaseAd ad;
    private final VungleAdSize adSize;

    public VungleBannerView(Context context, String placementId, VungleAdSize adSize) {
        super(context);
        this.adSize = adSize;
        this.ad = new BaseAd(context, placementId) { };
        // Fixed text is shown instead of a creative, unlike Vungle's view, which renders the ad it
        // loaded.
        TextView text = new TextView(context);
        text.setText("Vungle: placeholder banner");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(33, 33, 33));
        addView(text, new LayoutParams(-1, -1));
        setOnClickListener(v -> { if (ad.adListener != null) ad.adListener.onAdClicked(ad); });
    }

    public BaseAdListener getAdListener() {
        return ad.adListener;
    }

    public void setAdListener(BaseAdListener adListener) {
        ad.adListener = adListener;
    }

    public VungleAdSize getAdViewSize() {
        return adSize;
    }

    public void load(String adMarkup) {
        ad.load(adMarkup);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad.loaded && ad.adListener != null) {
            ad.adListener.onAdStart(ad);
            ad.adListener.onAdImpression(ad);
        }
    }

    public void finishAd() {
        BaseAdListener listener = ad.adListener;
        removeAllViews();
        if (ad.loaded && listener != null) listener.onAdEnd(ad);
        ad.loaded = false;
    }
}

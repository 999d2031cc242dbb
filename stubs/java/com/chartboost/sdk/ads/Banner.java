// Stand-in for Chartboost's banner (the Chartboost SDK is not served): a plain placeholder view;
// cache works as StandInAd's; show reports it shown with its impression, a tap reports a click.
package com.chartboost.sdk.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

public class Banner extends FrameLayout implements Ad {
    public enum BannerSize {
        STANDARD(320, 50), MEDIUM(300, 250), LEADERBOARD(728, 90);

        private final int width;
        private final int height;

        BannerSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() { return width; }

        public int getHeight() { return height; }
    }

    private final StandInAd standIn;
    private final BannerSize size;

    public Banner(Context context, String location, BannerSize size, BannerCallback callback, Mediation mediation) {
        super(context);
        this.size = size;
        standIn = new StandInAd(this, location, callback);
        TextView text = new TextView(context);
        text.setText("Chartboost: placeholder banner");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(33, 33, 33));
        addView(text, new LayoutParams(-1, -1));
        // A tap only reports the click, with no error, and opens nothing, unlike the library's
        // banner, which opens the ad's destination.
        setOnClickListener(v -> callback.onAdClicked(new ClickEvent(standIn.adID, this), null));
    }

    public BannerSize getBannerSize() { return size; }

    @Override public String getLocation() { return standIn.location; }

    @Override public void cache() { standIn.cache(); }

    /**
     * The bid response is ignored here and the ad caches as with cache(); the library loads the ad
     * from it.
     */
    @Override public void cache(String bidResponse) { standIn.cache(); }

    @Override
    public void show() {
        ShowEvent event = new ShowEvent(standIn.adID, this);
        standIn.callback.onAdRequestedToShow(event);
        if (!standIn.cached) {
            standIn.callback.onAdShown(event, new ShowError(ShowError.Code.NO_CACHED_AD, null));
            return;
        }
        standIn.callback.onAdShown(event, null);
        standIn.callback.onImpressionRecorded(new ImpressionEvent(standIn.adID, this));
    }

    @Override public void clearCache() { standIn.cached = false; }

    @Override public boolean isCached() { return standIn.cached; }

    public void detach() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
    }
}

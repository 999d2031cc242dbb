// Stand-in for the exchange rendering SDK's banner view (the SDK is missing from the tree): it
// renders no markup; load shows a plain placeholder and reports it loaded and rendered on the main
// thread (failed for an empty bid), a tap reports a click.
package com.velvovik.adapters.exchange.api.rendering;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvovik.adapters.exchange.api.exceptions.AdException;
import com.velvovik.adapters.exchange.configuration.AdConfiguration;
import com.velvovik.adapters.exchange.rendering.bidding.BannerBidListener;
import com.velvovik.adapters.exchange.rendering.bidding.BidInfo;

public class BannerView extends FrameLayout {
    private BannerBidListener listener;

    public BannerView(Context context, AdConfiguration configuration) {
        super(context);
        setOnClickListener(v -> { if (listener != null) listener.onBannerClicked(); });
    }

    public void setActivityForVideo(Activity activity) {
    }

    public void load(BidInfo bidInfo, BannerBidListener listener, Object extras) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            String markup = bidInfo.getAdMarkup();
            if (markup == null || markup.isEmpty()) {
                listener.onBannerLoadFailed(new AdException("No bids", 0));
                return;
            }
            TextView text = new TextView(getContext());
            text.setText("Exchange: placeholder banner");
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            setBackgroundColor(Color.rgb(33, 33, 33));
            addView(text, new LayoutParams(-1, -1));
            listener.onBannerLoaded();
            listener.onAdRendered();
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}

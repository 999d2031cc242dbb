// Stand-in for the exchange rendering SDK's banner listener (the SDK is missing from the tree).
package com.velvovik.adapters.exchange.rendering.bidding;

import com.velvovik.adapters.exchange.api.exceptions.AdException;

public interface BannerBidListener {
    void onBannerLoaded();

    void onBannerLoadFailed(AdException exception);

    void onAdRendered();

    void onBannerClicked();

    void onAdClosed();
}

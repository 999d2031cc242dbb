// Stand-in for the exchange rendering SDK's interstitial listener (the SDK is missing from the tree).
package com.velvovik.adapters.exchange.rendering.bidding;

import com.velvovik.adapters.exchange.api.exceptions.AdException;
import com.velvovik.adapters.exchange.api.rendering.InterstitialView;
import com.velvovik.adapters.exchange.rendering.models.AdDetails;

public interface InterstitialBidListener {
    void onAdLoaded(InterstitialView view, AdDetails adDetails);

    void onAdLoadFailed(InterstitialView view, AdException error);

    void onAdStarted(InterstitialView view);

    void onAdImpression(InterstitialView view);

    void onAdClicked(InterstitialView view);

    void onVideoCompleted(InterstitialView view);

    void onRewardEarned(InterstitialView view);
}

package com.velvovik.sdk.screen

import com.velvovik.sdk.AdContentInfo
import com.cleversolutions.ads.AdError

/**
 * Hears how a fullscreen ad ([CASRewarded], [CASAppOpen]) loaded and what it did once shown.
 */
abstract class ScreenAdContentCallback {

    /** An ad is loaded and ready to show. */
    open fun onAdLoaded(ad: AdContentInfo) {
    }

    /** The load did not succeed. */
    open fun onAdFailedToLoad(error: AdError) {
    }

    /** The ad is on screen; [ad] tells its network and what it earned. */
    open fun onAdShowed(ad: AdContentInfo) {
    }

    /** The ad could not be shown. */
    open fun onAdFailedToShow(error: AdError) {
    }

    /** The ad was closed. */
    open fun onAdDismissed() {
    }
}

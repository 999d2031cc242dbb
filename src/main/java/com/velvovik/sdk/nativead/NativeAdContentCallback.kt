package com.velvovik.sdk.nativead

import com.velvovik.sdk.AdContentInfo
import com.cleversolutions.ads.AdError

/**
 * Callback for native ad loading and show events.
 */
abstract class NativeAdContentCallback {

    /**
     * Called when an ad load operation succeeded.
     */
    abstract fun onNativeAdLoaded(nativeAd: NativeAdContent, ad: AdContentInfo)

    /**
     * Optional. The ad load operation did not succeed. You may retry the current ad load operation if desired.
     */
    open fun onNativeAdFailedToLoad(error: AdError) {
    }

    /**
     * Optional. Called when the native ad fails to show.
     */
    open fun onNativeAdFailedToShow(nativeAd: NativeAdContent, error: AdError) {
    }

    /**
     * Optional. Called when a click is recorded for a native ad.
     */
    open fun onNativeAdClicked(nativeAd: NativeAdContent, ad: AdContentInfo) {
    }
}

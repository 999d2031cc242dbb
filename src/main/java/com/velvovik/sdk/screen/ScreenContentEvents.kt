/*
 * Adapts loader callbacks to the app's ScreenAdContentCallback; while no callback is set, every
 * event is dropped.
 */
package com.velvovik.sdk.screen

import com.velvovik.internal.content.screen.AdRequestState
import com.velvovik.internal.content.screen.FullscreenAdState
import com.velvovik.sdk.AdContentInfo
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdError

/** Passes a fullscreen loader's load results and show events on to the app's content callback. */
internal class ScreenContentEvents(private val loader: FullscreenAdState) : AdCallback, AdRequestState.LoadCallback {

    /**
     * Volatile, so a callback set on any thread is seen on the thread where events arrive.
     */
    @Volatile
    var callback: ScreenAdContentCallback? = null

    override fun onAdLoaded() {
        // If the loader has no impression, the loaded event is not passed on.
        val ad = loader.impression ?: return
        callback?.onAdLoaded(ad)
    }

    override fun onAdFailedToLoad(error: AdError) {
        callback?.onAdFailedToLoad(error)
    }

    override fun onShown(ad: AdContentInfo) {
        callback?.onAdShowed(ad)
    }

    override fun onShowFailed(message: String) {
        // A show failure carries only text, so the error code is 0.
        callback?.onAdFailedToShow(AdError(0, message))
    }

    override fun onClosed() {
        callback?.onAdDismissed()
    }
}

/*
 * Loads native ads through a NativeAdRequest2 that starts with video muted. Each loaded ad is
 * handed to the callback wrapped with its content info and impression listener. setError treats a
 * null error as one finished request and keeps loading while pendingRequests stays above zero; any
 * error clears the queue.
 */
package com.velvovik.internal.content.nativead

import android.content.Context
import com.velvovik.internal.content.AdContentLoader
import com.velvovik.internal.content.CasAdContent
import com.velvovik.mediation.debug
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.mediation.core.MediationAd
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.OnAdImpressionListener
import com.velvovik.sdk.nativead.NativeAdContentCallback
import com.cleversolutions.ads.AdError

class NativeAdLoader2(
    context: Context?,
    casId: String,
    val contentCallback: NativeAdContentCallback
) : AdContentLoader(context, NativeAdRequest2(AdFormat.NATIVE, casId).apply {
    videoMuted = true
}) {

    var pendingRequests = 0

    var impressionListener: OnAdImpressionListener? = null

    override fun onLoadFailed(error: AdError) {
        contentCallback.onNativeAdFailedToLoad(error)
    }

    override fun onAdReady(ad: MediationAd) {
        // The loaded ad must be native content; any other type throws ClassCastException.
        val nativeAd = ad as MediationNativeAdContent
        val request = request
        val content = CasAdContent(
            ad,
            AdFormat.NATIVE,
            request.casId,
            request.elapsedTime(),
            loadMode
        )
        val wrapper = NativeAdContentWrapper(
            nativeAd, contentCallback, content, request.adChoicesPlacement
        )
        // Only a listener set before the ad loads is passed on to the wrapper.
        wrapper.impressionListener = impressionListener
        contentCallback.onNativeAdLoaded(wrapper, wrapper.contentInfo)
    }

    override fun setError(error: AdError?) {
        if (error == null) {
            pendingRequests--
        } else {
            // E.g. with 3 pending, a success leaves 2 and schedules another load, while an error
            // drops the count to 0 and stores the error.
            pendingRequests = 0
        }
        if (pendingRequests > 0) {
            debug("Requests left in the queue: $pendingRequests", 3)
            loaded = false
            loadMode = 0
            scheduleLoad()
        } else request.storeLoadError(error)
    }
}

/*
 * Wraps NativeAdLoader2, which receives the context, id and callback, and forwards the impression
 * listener and the video and AdChoices settings to it and its request object. Each load call first
 * sets requester.pendingRequests to the number of ads wanted, then starts requester.load(null, 0).
 */
package com.velvovik.sdk.nativead

import android.content.Context
import com.velvovik.internal.content.nativead.NativeAdLoader2
import com.velvovik.mediation.debug
import com.velvovik.sdk.OnAdImpressionListener

class CASNativeLoader(context: Context, casId: String, callback: NativeAdContentCallback) {
    private val requester = NativeAdLoader2(context, casId, callback)

    /**
     * Stays true while a load runs or any requested ads are still counted as pending.
     */
    val isLoading: Boolean
        get() = requester.loading || requester.pendingRequests > 0

    var onImpressionListener: OnAdImpressionListener?
        get() = requester.impressionListener
        set(value) {
            requester.impressionListener = value
        }

    /**
     * Whether video content starts muted.
     */
    var isStartVideoMuted: Boolean
        get() = requester.request.isStartVideoMuted
        set(value) {
            requester.request.setVideoMuted(value)
        }

    /**
     * Determines the placement of the AdChoices icon on native ad assets.
     */
    var adChoicesPlacement: Int
        get() = requester.request.adChoicesPlacement
        set(value) {
            requester.request.adChoicesPlacement = value
        }

    fun load() {
        requester.pendingRequests = 1
        requester.load(null, 0)
    }

    fun load(maxNumberOfAds: Int) {
        // Counts below 1 only log a level 5 message and return, leaving pendingRequests and any
        // running load untouched; load(3) sets pendingRequests to 3.
        if (maxNumberOfAds < 1) {
            requester.debug("CASNativeLoader does nothing when you request less than 1 ad.", 5)
            return
        }
        requester.pendingRequests = maxNumberOfAds
        requester.load(null, 0)
    }
}

/*
 * Holds native ad request options: a fixed BANNER size, the AdChoices placement and an optional
 * mute flag that falls back to the global muted-sounds setting. processRequest copies placement
 * and mute from another native request.
 */
package com.velvovik.internal.content.nativead

import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.android.CAS

open class NativeAdRequest2(
    format: AdFormat,
    casId: String
) : MediationAdRequestBase(format, casId), MediationNativeAdRequest {

    override var adSize: AdSize = AdSize.BANNER
        set(_) {} // Size changes are ignored for native requests

    override var adChoicesPlacement: Int = 1

    @JvmField
    var videoMuted: Boolean? = null

    override val isStartVideoMuted: Boolean
        get() = videoMuted ?: CAS.settings.mutedAdSounds

    final override fun onSuccess(ad: MediationNativeAdContent) {
        notifyAdLoaded(ad, null)
    }

    final override fun setVideoMuted(muted: Boolean) {
        videoMuted = muted
    }

    override fun processRequest(request: MediationAdRequestBase) {
        // Other request types leave these options unchanged.
        if (request is NativeAdRequest2) {
            adChoicesPlacement = request.adChoicesPlacement
            videoMuted = request.videoMuted
        }
    }
}

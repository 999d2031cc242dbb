/*
 * Describes a banner-style ad request whose size, numeric size id and format are kept in step.
 * Setting adSize maps the closest standard size to an id from 0 to 3 and, unless the format is
 * native, picks the inline, medium rectangle or banner format. processRequest instead copies size
 * and id from another banner request after the native options. Layout params for the ad view are
 * built from the current size and id.
 */
package com.velvovik.internal.content.banner

import android.view.ViewGroup
import com.velvovik.internal.createClampedLayoutParams
import com.velvovik.internal.createTypedLayoutParams
import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.internal.content.nativead.NativeAdRequest2
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.AdSize

open class BannerAdRequest2(
    format: AdFormat,
    casId: String
) : NativeAdRequest2(format, casId), MediationBannerAdRequest {

    /**
     * Starts at 2 for MEDIUM_RECTANGLE and NATIVE formats and 0 otherwise; the adSize setter and
     * processRequest rewrite it later.
     */
    final override var adSizeId: Int =
        if (format == AdFormat.MEDIUM_RECTANGLE || format == AdFormat.NATIVE) 2 else 0

    private var currentAdSize: AdSize = if (adSizeId == 2) AdSize.MEDIUM_RECTANGLE else AdSize.BANNER

    final override var adSize: AdSize
        get() = currentAdSize
        set(value) {
            // Assigning an equal size does nothing, so id and format stay as they are.
            if (currentAdSize != value) {
                currentAdSize = value
                val size = value.findClosestSize()
                adSizeId = when (size) {
                    AdSize.BANNER -> 0
                    AdSize.LEADERBOARD -> 1
                    AdSize.MEDIUM_RECTANGLE -> 2
                    else -> 3
                }
                // Native requests keep their format; e.g. a non-inline size whose closest standard
                // size is MEDIUM_RECTANGLE gives id 2 and format MEDIUM_RECTANGLE.
                if (format != AdFormat.NATIVE) {
                    format = when {
                        value.isInline() -> AdFormat.INLINE_BANNER
                        adSizeId == 2 -> AdFormat.MEDIUM_RECTANGLE
                        else -> AdFormat.BANNER
                    }
                }
            }
        }

    final override fun createAdLayout(): ViewGroup.LayoutParams {
        return adSize.createTypedLayoutParams(context, adSizeId)
    }

    final override fun createAdaptiveAdLayout(): ViewGroup.LayoutParams {
        return adSize.createClampedLayoutParams(context)
    }

    final override fun onSuccess(ad: MediationBannerAd) {
        notifyAdLoaded(ad, null)
    }

    /**
     * Only a banner request for an equal size can be served by this one.
     */
    final override fun canHandle(request: MediationAdRequestBase): Boolean {
        return request is MediationBannerAdRequest && request.adSize == adSize
    }

    final override fun processRequest(request: MediationAdRequestBase) {
        // Runs the native copy first, taking AdChoices placement and the mute flag, before the
        // size.
        super.processRequest(request)
        if (request is MediationBannerAdRequest) {
            // Copies the size as is, without updating the format
            currentAdSize = request.adSize
            adSizeId = request.adSizeId
        }
    }
}

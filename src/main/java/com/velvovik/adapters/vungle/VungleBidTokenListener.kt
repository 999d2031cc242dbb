/*
 * Collects a Vungle bidding token for a mediation signal request and passes the token, or the
 * SDK's error message, back to that request. When the unit id maps to a known placement,
 * requestBidToken first checks that placement: a format mismatch, or a non-bidding placement for a
 * unit labelled "Bid", fails the request with code 10 without asking the SDK. An unknown placement
 * skips these checks. This object serves as its own token callback.
 */
package com.velvovik.adapters.vungle

import com.velvovik.mediation.core.MediationAdSignalRequest
import com.cleversolutions.ads.AdError
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.VungleAds
import com.vungle.ads.internal.ConfigManager

class VungleBidTokenListener(private val request: MediationAdSignalRequest) : BidTokenCallback {
    
    override fun onBidTokenCollected(bidToken: String) {
        request.onSuccess(bidToken)
    }

    override fun onBidTokenError(errorMessage: String) {
        // Token errors from the SDK carry code 0 together with its message.
        request.onFailure(AdError(0, errorMessage))
    }

    fun requestBidToken() {
        ConfigManager.getPlacement(request.unitId)?.let {
            // The placement must support the requested ad format
            val typeMatch = when (request.format.value) {
                // Format values 0 and 6 accept either banner or inline placements. Any value not
                // listed passes the check.
                0, 6 -> it.isBanner || it.isInline
                1 -> it.isInterstitial
                2 -> it.isRewardedVideo
                3 -> it.isAppOpen
                4 -> it.isNative
                5 -> it.isMREC
                else -> true
            }
            when {
                // The format check runs first, so a placement that is both the wrong type and
                // non-bidding reports the format error. The label match is case-sensitive, because
                // ignoreCase is false.
                !typeMatch -> request.onFailure(AdError(10, "Placement format is invalid"))
                // A unit whose label contains "Bid" must map to a header-bidding
                // placement, otherwise the token would be useless.
                request.unitLabel.contains("Bid", false) && !it.headerBidding -> request.onFailure(AdError(10, "Placement is not bidding"))
                else -> VungleAds.getBiddingToken(request.context, this)
            }
        } ?: VungleAds.getBiddingToken(request.context, this)
    }
}

/*
 * Loads one InMobi native ad as soon as it is constructed and also acts as the SDK's event
 * listener for it. The request is answered once, on the first load success or failure. Click,
 * impression and full-screen events reach the wrapped InMobiNativeContent's listener only after a
 * success.
 */
package com.velvovik.adapters.inmobi

import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener

internal class InMobiNativeLoader(
    request: MediationNativeAdRequest,
    placementId: Long
) : NativeAdEventListener(), MediationAdLoader {

    private var loadedAd: InMobiNativeContent? = null
    /**
     * Cleared after the first result, so repeated callbacks cannot complete the request twice.
     */
    private var pendingRequest: MediationNativeAdRequest? = request
    /**
     * This is initialized before the init block runs, which relies on it.
     */
    private val inMobiNative = InMobiNative(request.context, placementId, this)

    init {
        inMobiNative.setExtras(InMobiAdHelper.buildRequestParams(request))
        val bid = request.bidResponse
        // A bid response loads from its bytes; otherwise the ad does a regular load.
        if (bid != null) {
            inMobiNative.load(bid.toByteArray())
        } else {
            inMobiNative.load()
        }
    }

    /**
     * Events arriving before a successful load are dropped because loadedAd is still null.
     */
    override fun onAdClicked(ad: InMobiNative) {
        loadedAd?.listener?.onAdClicked(loadedAd!!)
    }

    override fun onAdFullScreenDismissed(ad: InMobiNative) {
        loadedAd?.listener?.onAdDismissed(loadedAd!!)
    }

    override fun onAdFullScreenDisplayed(ad: InMobiNative) {
        loadedAd?.listener?.onAdShowed(loadedAd!!)
    }

    override fun onAdImpression(ad: InMobiNative) {
        loadedAd?.listener?.onAdImpression(loadedAd!!)
    }

    override fun onAdLoadFailed(ad: InMobiNative, requestStatus: InMobiAdRequestStatus) {
        pendingRequest?.onFailure(InMobiAdHelper.toAdError(requestStatus))
        pendingRequest = null
    }

    override fun onAdLoadSucceeded(ad: InMobiNative, info: AdMetaInfo) {
        val request = pendingRequest ?: return
        pendingRequest = null

        val mediationAd = InMobiNativeContent(ad)
        InMobiAdHelper.applyAdMeta(info, mediationAd, request)
        loadedAd = mediationAd
        request.onSuccess(mediationAd)
    }
}

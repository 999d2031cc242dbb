/*
 * Starts a Google native ad load as soon as it is constructed, applying the AdChoices placement
 * and start-muted video option and, for banner requests, the multiple-image option. It registers
 * itself as both the ad listener and the native ad listener. When an ad loads, it wraps the ad as
 * mediation content, binds it and reports success to the request.
 */
package com.velvovik.adapters.google

import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

internal class GoogleNativeAdLoader(
    request: MediationNativeAdRequest
) : GoogleBaseAdListener(request), NativeAd.OnNativeAdLoadedListener {

    init {
        val options = NativeAdOptions.Builder()
        val videoOptions = VideoOptions.Builder()

        options.setAdChoicesPlacement(request.adChoicesPlacement)
        videoOptions.setStartMuted(request.isStartVideoMuted)
        if (request is MediationBannerAdRequest) {
            options.setRequestMultipleImages(request.adSizeId == 2)
        }
        options.setVideoOptions(videoOptions.build())

        AdLoader.Builder(request.context, request.unitId)
            .withNativeAdOptions(options.build())
            .forNativeAd(this)
            .withAdListener(this)
            .build().loadAd(request.buildAdRequest(this))
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // The request is null after an earlier bind or failure, so any further loaded ad is
        // ignored.
        val mediationRequest = adRequest?.forNativeAd() ?: return
        val ad = GoogleNativeAdContent(nativeAd)
        bindAd(ad, nativeAd.responseInfo)
        // Runs after bindAd, because bindAd creates the bridge that wrapperAd returns.
        ad.setWrapper(wrapperAd)
        // The paid-event listener is attached before success is reported, so revenue reaches
        // onPaidEvent on the bound ad.
        nativeAd.setOnPaidEventListener(this)
        mediationRequest.onSuccess(ad)
    }
}

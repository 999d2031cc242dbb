/*
 * Starts loading a Vungle native ad as soon as the loader is constructed. The load uses the UI
 * context when there is one, the request's ad choices placement and muting choice, and any bid
 * response. The first load callback resolves the request once. On success the NativeAd passes to a
 * new VungleNativeAdContent, which becomes the ad's listener; on failure the request is failed.
 * Both fields are cleared either way, so repeated callbacks do nothing.
 */
package com.velvovik.adapters.vungle

import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseAdListener
import com.vungle.ads.NativeAd
import com.vungle.ads.VungleError

@Suppress("unused")
class VungleNativeAdLoader(request: MediationNativeAdRequest) : MediationAdLoader, BaseAdListener {

    private var request: MediationNativeAdRequest? = request

    private var nativeAd: NativeAd? = run {
        NativeAd(
            request.uiContext ?: request.context,
            request.unitId
        ).apply {
            // The listener is set before load, so the load result reaches this loader.
            adListener = this@VungleNativeAdLoader
            setAdOptionsPosition(request.adChoicesPlacement)
            videoOptions.startMuted = request.isStartVideoMuted

            load(request.bidResponse)
        }
    }

    override fun onAdLoaded(baseAd: BaseAd) {
        // Returns early if the request was already resolved or the ad was already handed off.
        val pending = request ?: return
        val ad = nativeAd ?: return
        request = null
        nativeAd = null

        VungleNativeAdContent(ad).apply {
            creativeId = ad.creativeId
            // Reassigning the listener sends later clicks and impressions to the content instead
            // of this loader's empty methods.
            ad.adListener = this

            pending.onSuccess(this)
        }
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        request?.onFailure(VungleErrorMapper.toAdError(adError))
        request = null
        nativeAd = null
    }

    override fun onAdClicked(baseAd: BaseAd) {
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
    }

    override fun onAdStart(baseAd: BaseAd) {
    }

    override fun onAdImpression(baseAd: BaseAd) {
    }

    override fun onAdEnd(baseAd: BaseAd) {
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
    }
}

/*
 * Starts a Bigo interstitial load on construction, with this object as the load listener, the
 * shared ext JSON and a bid response only when one is non-empty. A loaded InterstitialAd is
 * wrapped as a BigoInterstitialAd and handed to the request's screen-ad callback.
 */
package com.velvovik.adapters.bigo

import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationScreenAdRequest
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest

internal class BigoInterstitialAdLoader(
    request: MediationScreenAdRequest
) : BigoBaseAd<InterstitialAd, BigoInterstitialAd>(request) {

    init {
        val builder = InterstitialAdRequest.Builder()
            .withSlotId(request.unitId)
        if (!request.bidResponse.isNullOrEmpty()) {
            builder.withBid(request.bidResponse)
        }
        InterstitialAdLoader.Builder()
            .withAdLoadListener(this)
            .withExt(request.buildExtJson())
            .build()
            .loadAd(builder.build())
    }

    override fun wrapAd(ad: InterstitialAd) = BigoInterstitialAd(ad)

    override fun notifySuccess(request: MediationAdUnitRequest, ad: BigoInterstitialAd) {
        request.forScreenAd().onSuccess(ad)
    }
}

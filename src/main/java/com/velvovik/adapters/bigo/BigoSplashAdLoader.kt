/*
 * Starts a Bigo splash load on construction, with this object as the load listener. The request
 * also carries the app logo and app name, the shared ext JSON and any non-empty bid response. A
 * loaded SplashAd is wrapped as a BigoSplashAd and passed to the screen-ad callback.
 */
package com.velvovik.adapters.bigo

import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationScreenAdRequest
import sg.bigo.ads.api.SplashAd
import sg.bigo.ads.api.SplashAdLoader
import sg.bigo.ads.api.SplashAdRequest

internal class BigoSplashAdLoader(
    request: MediationScreenAdRequest
) : BigoBaseAd<SplashAd, BigoSplashAd>(request) {

    init {
        val builder = SplashAdRequest.Builder()
            .withSlotId(request.unitId)
            .withAppLogo(request.context.applicationInfo.logo)
            .withAppName(request.targeting.appName)
        if (!request.bidResponse.isNullOrEmpty()) {
            builder.withBid(request.bidResponse)
        }
        SplashAdLoader.Builder()
            .withAdLoadListener(this)
            .withExt(request.buildExtJson())
            .build()
            .loadAd(builder.build())
    }

    override fun wrapAd(ad: SplashAd) = BigoSplashAd(ad)

    override fun notifySuccess(request: MediationAdUnitRequest, ad: BigoSplashAd) {
        request.forScreenAd().onSuccess(ad)
    }
}

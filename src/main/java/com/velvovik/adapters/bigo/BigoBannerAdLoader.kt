/*
 * Starts a Bigo banner load as soon as it is constructed, with this object as the load listener.
 * wrapAd turns a loaded BannerAd into a BigoBannerAd, and notifySuccess delivers it through the
 * request's banner callback.
 */
package com.velvovik.adapters.bigo

import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationBannerAdRequest
import sg.bigo.ads.api.AdSize
import sg.bigo.ads.api.BannerAd
import sg.bigo.ads.api.BannerAdLoader
import sg.bigo.ads.api.BannerAdRequest

internal class BigoBannerAdLoader(
    request: MediationBannerAdRequest
) : BigoBaseAd<BannerAd, BigoBannerAd>(request) {

    init {
        var size = AdSize.BANNER
        // Size id 2 requests a medium rectangle; any other id falls back to the standard banner
        // size.
        if (request.adSizeId == 2) {
            size = AdSize.MEDIUM_RECTANGLE
        }
        val builder = BannerAdRequest.Builder()
            .withSlotId(request.unitId)
            .withAdSizes(size)
        // The bid response is attached only when it is non-null and non-empty.
        if (!request.bidResponse.isNullOrEmpty()) {
            builder.withBid(request.bidResponse)
        }
        BannerAdLoader.Builder()
            .withAdLoadListener(this)
            .withExt(request.buildExtJson())
            .build()
            .loadAd(builder.build())
    }

    override fun wrapAd(ad: BannerAd) = BigoBannerAd(ad)

    override fun notifySuccess(request: MediationAdUnitRequest, ad: BigoBannerAd) {
        request.forBannerAd().onSuccess(ad)
    }
}

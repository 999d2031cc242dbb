/*
 * Starts a Bigo native load for a mediation request as soon as the loader is constructed, with the
 * base class as the load listener. The loaded NativeAd is wrapped in BigoNativeAdContent, which
 * also receives the ad's interaction events. The wrapper is then delivered through the request's
 * native callback.
 */
package com.velvovik.adapters.bigo

import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationNativeAdRequest

import sg.bigo.ads.api.NativeAd
import sg.bigo.ads.api.NativeAdLoader
import sg.bigo.ads.api.NativeAdRequest

internal class BigoNativeLoader(request: MediationNativeAdRequest) : BigoBaseAd<NativeAd, BigoNativeAdContent>(request) {

    init {
        val loadRequest = NativeAdRequest.Builder()
            .withSlotId(request.unitId)
            .also { builder ->
                request.bidResponse?.let {
                    // An empty bid string is skipped, so the slot loads without a bid.
                    if (it.isNotEmpty())
                        builder.withBid(it)
                }
            }
            .build()

        NativeAdLoader.Builder()
            .withAdLoadListener(this)
            .withExt(request.buildExtJson())
            .build()
            .loadAd(loadRequest)
    }

    override fun wrapAd(ad: NativeAd): BigoNativeAdContent {
        return createAd(ad)
    }

    override fun notifySuccess(request: MediationAdUnitRequest, ad: BigoNativeAdContent) {
        deliverAd(request, ad)
    }
    
    fun createAd(ad: NativeAd):  BigoNativeAdContent {
        val content = BigoNativeAdContent(ad)
        // The content object becomes the ad's interaction listener before it is returned for
        // delivery.
        ad.setAdInteractionListener(content)
        return content
    }

    fun deliverAd(request: MediationAdUnitRequest, ad: BigoNativeAdContent) {
        request.forNativeAd().onSuccess(ad)
    }
}

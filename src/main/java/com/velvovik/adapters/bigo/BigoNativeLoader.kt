package com.velvovik.adapters.bigo

import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationNativeAdRequest

import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.NativeAd
import sg.bigo.ads.api.NativeAdLoader
import sg.bigo.ads.api.NativeAdRequest

/**
 * Native loader: the request starts as soon as the instance is constructed.
 */
class BigoNativeLoader(request: MediationNativeAdRequest) : BigoBaseAd(request) {

    init {
        val loadRequest = NativeAdRequest.Builder()
            .withSlotId(request.unitId)
            .also { builder ->
                request.bidResponse?.let {
                    // An empty bid response is treated like a missing one, so the load uses the
                    // plain slot.
                    if (it.isNotEmpty())
                        builder.withBid(it)
                }
            }
            .build()

        NativeAdLoader.Builder()
            .withAdLoadListener(this)
            .withExt(BigoAdapterUtils.buildExtJson(request))
            .build()
            .loadAd(loadRequest)
    }

    override fun toMediationAd(ad: Ad): MediationAd {
        // The cast holds because this loader only requests native ads.
        return createAd(ad as NativeAd)
    }

    override fun notifySuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        deliverAd(request, ad as BigoNativeAdContent)
    }
    
    fun createAd(ad: NativeAd):  BigoNativeAdContent {
        val content = BigoNativeAdContent(ad)
        // The content object is set as the interaction listener before it is returned.
        ad.setAdInteractionListener(content)
        return content
    }

    fun deliverAd(request: MediationAdUnitRequest, ad: BigoNativeAdContent) {
        request.forNativeAd().onSuccess(ad)
    }
}

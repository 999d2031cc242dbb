/*
 * Starts a Bigo rewarded-video load on construction, registering itself as the load listener and
 * attaching the shared ext JSON plus any non-empty bid response. A loaded RewardVideoAd is wrapped
 * as a BigoRewardedAd and passed to the request's screen-ad callback.
 */
package com.velvovik.adapters.bigo

import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationScreenAdRequest
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest

internal class BigoRewardedAdLoader(
    request: MediationScreenAdRequest
) : BigoBaseAd<RewardVideoAd, BigoRewardedAd>(request) {

    init {
        val builder = RewardVideoAdRequest.Builder()
            .withSlotId(request.unitId)
        if (!request.bidResponse.isNullOrEmpty()) {
            builder.withBid(request.bidResponse)
        }
        RewardVideoAdLoader.Builder()
            .withAdLoadListener(this)
            .withExt(request.buildExtJson())
            .build()
            .loadAd(builder.build())
    }

    override fun wrapAd(ad: RewardVideoAd) = BigoRewardedAd(ad)

    override fun notifySuccess(request: MediationAdUnitRequest, ad: BigoRewardedAd) {
        request.forScreenAd().onSuccess(ad)
    }
}

/*
 * Starts loading a rewarded ad as soon as it is constructed and acts as its load callback,
 * reporting the outcome to the mediation request once.
 */
package com.velvovik.adapters.google

import com.velvovik.adapters.google.core.AdHolderOwner
import com.velvovik.adapters.google.core.BridgeAdLoader
import com.velvovik.adapters.google.core.GoogleAdFactory
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class RewardedAdLoader2(
    request: MediationScreenAdRequest
) : RewardedAdLoadCallback(), MediationAdLoader, AdHolderOwner {

    private var request: MediationScreenAdRequest? = request

    override var holder: BridgeAdLoader? = null

    init {
        RewardedAd.load(request.context, request.unitId, request.buildAdRequest(this), this)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        request?.onFailure(error.toAdError())
        // Clearing request makes the outcome one-shot, so any later callback finds null and does
        // nothing.
        request = null
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        val adRequest = request ?: return
        request = null

        val ad = RewardedScreenAd(rewardedAd)
        // The bridge is attached before onSuccess, so the ad can report impressions and revenue
        // through it once shown.
        ad.wrapper = GoogleAdFactory.createAdBridge(ad, this, rewardedAd.responseInfo, adRequest)

        adRequest.onSuccess(ad)
    }
}

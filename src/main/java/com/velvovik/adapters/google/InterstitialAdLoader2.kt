/*
 * Loads a Google interstitial ad as soon as it is constructed and turns the load callback into one
 * mediation result. The request is kept only until the first success or failure and then cleared.
 * On success the ad is wrapped in InterstitialAdWrapper, a bridge from
 * GoogleAdFactory.createAdBridge is attached, and the wrapper goes to the request.
 */
package com.velvovik.adapters.google

import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.velvovik.adapters.google.core.AdHolderOwner
import com.velvovik.adapters.google.core.BridgeAdLoader
import com.velvovik.adapters.google.core.GoogleAdFactory
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

internal class InterstitialAdLoader2(
    request: MediationScreenAdRequest
) : InterstitialAdLoadCallback(), AdHolderOwner, MediationAdLoader {

    override var holder: BridgeAdLoader? = null

    private var request: MediationScreenAdRequest? = request

    init {
        // buildAdRequest(this) can set holder before loading when the unit label starts with
        // "Core", so holder is set before the callbacks that pass this loader to createAdBridge.
        InterstitialAd.load(
            request.context,
            request.unitId,
            request.buildAdRequest(this),
            this
        )
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        request?.onFailure(error.toAdError())
        request = null
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        // The cleared request makes success and failure one-shot; later callbacks return without
        // reporting.
        val loadRequest = request ?: return
        request = null

        val interstitialAdWrapper = InterstitialAdWrapper(ad)
        interstitialAdWrapper.setAdWrapper(
            GoogleAdFactory.createAdBridge(interstitialAdWrapper, this, ad.responseInfo, loadRequest)
        )
        loadRequest.onSuccess(interstitialAdWrapper)
    }
}

/*
 * Loads a Google app-open ad as soon as it is constructed and turns the load callback into one
 * mediation result. The request is kept only until the first success or failure and then cleared.
 * On success the ad is wrapped in AppOpenAdWrapper, a bridge from GoogleAdFactory.createAdBridge
 * is attached to it, and the wrapper goes to the request.
 */
package com.velvovik.adapters.google

import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.velvovik.adapters.google.core.AdHolderOwner
import com.velvovik.adapters.google.core.BridgeAdLoader
import com.velvovik.adapters.google.core.GoogleAdFactory
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

internal class AppOpenAdLoader(
    request: MediationScreenAdRequest
) : AppOpenAd.AppOpenAdLoadCallback(), AdHolderOwner, MediationAdLoader {

    override var holder: BridgeAdLoader? = null

    private var request: MediationScreenAdRequest? = request

    init {
        // buildAdRequest(this) can set holder to a bridge loader before the load starts, when the
        // unit label starts with "Core".
        AppOpenAd.load(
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

    override fun onAdLoaded(ad: AppOpenAd) {
        // Because the request is cleared, a later success or failure callback does nothing.
        val loadRequest = request ?: return
        request = null

        val appOpenAdWrapper = AppOpenAdWrapper(ad)
        appOpenAdWrapper.setAdWrapper(
            GoogleAdFactory.createAdBridge(appOpenAdWrapper, this, ad.responseInfo, loadRequest)
        )
        loadRequest.onSuccess(appOpenAdWrapper)
    }
}

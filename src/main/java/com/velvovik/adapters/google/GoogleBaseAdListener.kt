/*
 * Passes Google ad callbacks to the mediation layer. While a load request is pending, a load
 * failure goes to that request. Once bindAd attaches the loaded ad, clicks, impressions, paid
 * events and later failures go to that ad and its listener instead. bindAd clears the request, so
 * it runs once the ad is built.
 */
package com.velvovik.adapters.google

import com.velvovik.adapters.google.core.AdHolderOwner
import com.velvovik.adapters.google.core.BridgeAdLoader
import com.velvovik.adapters.google.core.GoogleAdFactory
import com.velvovik.adapters.google.wrapper.MediationAdBridge
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

internal abstract class GoogleBaseAdListener(
    request: MediationAdUnitRequest
) : AdListener(), OnPaidEventListener, AdHolderOwner {

    private var request: MediationAdUnitRequest? = request
    private var wrapper: MediationAdBridge? = null
    private var coreAd: BridgeAdLoader? = null
    private var currentAd: MediationAdBase? = null

    val wrapperAd: MediationAdBridge?
        get() = wrapper

    override var holder: BridgeAdLoader?
        get() = coreAd
        set(value) {
            coreAd = value
        }

    final override fun onAdClicked() {
        val ad = currentAd ?: return
        ad.listener?.onAdClicked(ad)
    }

    final override fun onAdFailedToLoad(error: LoadAdError) {
        // The request is cleared before onFailure so that a repeated failure callback cannot reach
        // it twice. After binding, failures are reported to the ad's listener as show failures.
        request?.let {
            request = null
            it.onFailure(error.toAdError())
            return
        }
        val ad = currentAd ?: return
        ad.listener?.onAdFailedToShow(ad, error.toAdError())
    }

    final override fun onAdImpression() {
        val ad = currentAd ?: return
        ad.reportImpression(wrapper)
    }

    final override fun onPaidEvent(value: AdValue) {
        val ad = currentAd ?: return
        ad.reportRevenueImpression(value, wrapper)
    }

    val adRequest: MediationAdUnitRequest?
        get() = request

    fun bindAd(ad: MediationAdBase, info: ResponseInfo?) {
        val mediationRequest = request
        // A bridge is built only when both response info and a pending request exist. Otherwise
        // the wrapper stays null, and impressions and revenue are reported with a null bridge.
        wrapper = if (info != null && mediationRequest != null) {
            GoogleAdFactory.createAdBridge(ad, this, info, mediationRequest)
        } else null
        currentAd = ad
        // Clearing the request makes adRequest null, so later load callbacks no longer reach it.
        request = null
    }
}

/*
 * Base AppLovin full-screen ad. loadAd asks the SDK ad service for an ad by bid token when one is
 * present, otherwise by zone id, with this object as load listener. A received ad is stored and
 * success is reported once through the pending request; a failure code is mapped to an AdError.
 * showScreen wraps the stored ad in an AppLovinInterstitialAd for the listener's activity.
 * Display, click and hide callbacks become impression, click and dismiss events. Subclasses reuse
 * this loading and may override its open members, while adDisplayed and adClicked are final.
 */
package com.velvovik.adapters.applovin.demand

import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdk
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoaderWork
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationScreenAd
import com.cleversolutions.ads.AdError

internal open class AppLovinScreenAd : MediationAdBase(), MediationAdLoaderWork,
    AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener,
    MediationScreenAd
{
    // This is set by adReceived. While it is null, showScreen reports NOT_READY.
    var ad: AppLovinAd? = null
    // The request is pending only between loadAd and the first load result, which consumes it.
    var unitRequest: MediationAdUnitRequest? = null

    override fun adReceived(ad: AppLovinAd?) {
        this.ad = ad
        unitRequest?.forScreenAd()?.onSuccess(this)
        unitRequest = null
    }

    override fun loadAd(request: MediationAdUnitRequest) {
        unitRequest = request
        val appLovin = AppLovinSdk.getInstance(request.context)
        val adService = appLovin.adService

        val bidResponse = request.bidResponse

        if (bidResponse != null)
            adService.loadNextAdForAdToken(bidResponse, this)
        else
            adService.loadNextAdForZoneId(request.unitId, this)
    }

    override fun failedToReceiveAd(rawErrorCode: Int) {
        // A failure arriving after the request was consumed or destroyed is ignored.
        val request = unitRequest ?: return
        unitRequest = null
        // Example: 204 maps to NO_FILL, while an unlisted code such as 5 becomes AdError(0,
        // "Unspecified error code 5").
        val error = when (rawErrorCode) {
            -7 -> AdError(10, "Invalid Zone Id")
            -1009 -> AdError.NO_CONNECTION
            -1001 -> AdError.TIMEOUT
            -800 -> AdError(0, "Invalid response or wrong OS")
            -200, -201, -202 -> AdError(0, "Device memory may be out of space")
            -22 -> AdError.NOT_INITIALIZED
            204 -> AdError.NO_FILL
            else -> AdError(0, "Unspecified error code $rawErrorCode")
        }
        request.onFailure(error)
    }

    override final fun adDisplayed(ad: AppLovinAd?) {
        listener?.onAdImpression(this)
    }

    override fun adHidden(ad: AppLovinAd?) {
        listener?.onAdDismissed(this)
    }

    override final fun adClicked(ad: AppLovinAd?) {
        listener?.onAdClicked(this)
    }

    override fun showScreen(listener: MediationAdListener) {
        val ad = this.ad
        if (ad == null) {
            listener.onAdFailedToShow(this, AdError.NOT_READY)
            return
        }
        // Without an activity, this method returns without any further callback.
        val activity = listener.requireUIContext(this) ?: return

        // A new interstitial is made for each show. Its listeners are attached before
        // showAndRender so display and click events reach this object.
        AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity).apply {
            setAdClickListener(this@AppLovinScreenAd)
            setAdDisplayListener(this@AppLovinScreenAd)
            showAndRender(ad)
        }
    }

    // After destroy, showScreen reports NOT_READY, and a late load result reports nothing because
    // the pending request is gone.
    override fun destroy() {
        super.destroy()
        unitRequest = null
        ad = null
    }
}

/*
 * Wraps one IronSource demand-only interstitial or rewarded ad, chosen by the request's format.
 * DemandOnlyAdRegistry.createAd registers it and then calls loadAd. loadAd stores the unit ID and
 * starts the load with the registry as the SDK listener. The registry then answers request and
 * forwards events. showScreen checks availability before showing, and destroy unregisters the ad.
 */
package com.velvovik.adapters.ironsource.demand

import android.app.Activity
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.velvovik.mediation.core.MediationSingleAdBase
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.AdError
import com.ironsource.environment.ContextProvider
import com.ironsource.mediationsdk.IronSource

internal class DemandOnlyScreenAd(request: MediationScreenAdRequest) : MediationSingleAdBase(), MediationScreenAd {

    /**
     * Any format other than REWARDED is handled as an interstitial.
     */
    private val rewarded = request.format == AdFormat.REWARDED
    /**
     * Public and mutable so that the registry can answer it and then clear it.
     */
    var request: MediationScreenAdRequest? = request

    override fun destroy() {
        super.destroy()
        DemandOnlyAdRegistry.removeAd(this)
    }

    override fun showScreen(listener: MediationAdListener) {
        val activity = listener.contextService.activityOrNull
        if (activity !== null) {
            // Hands the current activity to the SDK context provider before showing, when the
            // listener has one.
            ContextProvider.getInstance().updateActivity(activity)
        }
        if (rewarded) {
            if (IronSource.isISDemandOnlyRewardedVideoAvailable(unitId)) {
                // The registry is set as the listener again right before each show.
                IronSource.setISDemandOnlyRewardedVideoListener(DemandOnlyAdRegistry)
                IronSource.showISDemandOnlyRewardedVideo(unitId)
                return
            }
        } else {
            if (IronSource.isISDemandOnlyInterstitialReady(unitId)) {
                IronSource.setISDemandOnlyInterstitialListener(DemandOnlyAdRegistry)
                IronSource.showISDemandOnlyInterstitial(unitId)
                return
            }
        }
        // Reached only when the SDK reports the ad as not available or not ready.
        listener.onAdFailedToShow(this, AdError.NOT_READY)
    }

    fun loadAd(activity: Activity, unitId: String) {
        this.unitId = unitId
        if (rewarded) {
            IronSource.setISDemandOnlyRewardedVideoListener(DemandOnlyAdRegistry)
            IronSource.loadISDemandOnlyRewardedVideo(activity, unitId)
        } else {
            IronSource.setISDemandOnlyInterstitialListener(DemandOnlyAdRegistry)
            IronSource.loadISDemandOnlyInterstitial(activity, unitId)
        }
    }
}

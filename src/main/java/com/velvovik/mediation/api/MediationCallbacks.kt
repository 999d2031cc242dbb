/*
 * Callback contracts between adapters and the mediation. Loads, signal collection and network
 * initialisation each have a success call and a failure call that carries an AdError.
 * MediationAdListener carries a shown ad's lifecycle events and supplies the activity to show the
 * ad in.
 */
package com.velvovik.mediation.api

import android.app.Activity
import com.cleversolutions.ads.AdError
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.sdk.AdFormat

/** Hears how a load ends. */
interface MediationAdLoadCallback : DebugUnit {
    /**
     * The loader the adapter returned may be null.
     */
    fun onAdLoadBegin(request: MediationAdUnitRequest, adLoader: MediationAdLoader?)
    fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd)
    fun onAdLoadFailure(request: MediationAdUnitRequest, error: AdError)
}

/** Hears the bidding signals a network collected. */
interface MediationAdSignalCallback {
    fun onSignalAdSuccess(signalData: String)
    fun onSignalAdFailure(error: AdError)
}

/** Hears how a network's initialisation ends. */
interface MediationInitAdCallback {
    fun onInitAdSuccess()
    fun onInitAdFailure(error: AdError)
}

/** Hears what a shown ad does, and gives it the activity to show in. */
interface MediationAdListener : DebugUnit {
    val contextService: ContextService
    val format: AdFormat
    fun onAdShowed(ad: MediationAd)
    fun onAdImpression(ad: MediationAd)
    fun onAdClicked(ad: MediationAd)
    fun onAdDismissed(ad: MediationAd)
    fun onAdFailedToShow(ad: MediationAd, error: AdError)
    fun onAdExpired(ad: MediationAd)
    fun onUserEarnedReward(ad: MediationAd)
    /**
     * May return null when no activity is available, so callers check before showing.
     */
    fun requireUIContext(ad: MediationAd): Activity?
}

/** Hears that a tracking URL was delivered. */
fun interface MediationTrackingURLCallback {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun onTrackingURLSuccess(url: String)
}

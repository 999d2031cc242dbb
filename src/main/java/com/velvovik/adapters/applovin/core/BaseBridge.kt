/*
 * Shared base for bridges that adapt mediated ads to MAX adapter listeners. Acting as the
 * MediationAdListener, onAdLoadSuccess keeps the ad in currentAd and becomes its listener. show
 * displays that ad as a screen ad in the given activity, and release destroys the ad and drops the
 * activity. Expiry and show failures become MaxAdapterError values, passed to the abstract
 * notifyLoadFailed and notifyDisplayFailed that each subclass routes to its own listener.
 */
package com.velvovik.adapters.applovin.core

import android.app.Activity
import android.os.Bundle
import android.util.Log

import com.applovin.impl.sdk.utils.BundleUtils
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.AdError

import org.json.JSONObject

internal abstract class BaseBridge(
    override val format: AdFormat,
    val floor: Double
) : MediationAdListener {

    /**
     * Set only by show and checked first by requireUIContext. Cleared by release.
     */
    private var activity: Activity? = null
    var currentAd: MediationAd? = null

    final override val logTag: String
        get() = format.label + " > Bridge"

    override val contextService: ContextService
        get() = MediationAdFactory.contextService

    override fun requireUIContext(ad: MediationAd): Activity? {
        // Prefers the activity passed to show, then one from contextService. If neither exists,
        // the ad is reported as failing to show and null is returned.
        val context = activity ?: contextService.getActivityOrNull()
        if (context != null) return context
        onAdFailedToShow(ad, AdError(13))
        return null
    }

    /**
     * An expired ad is reported to MAX as a load failure, not as a display failure.
     */
    final override fun onAdExpired(ad: MediationAd) =
        notifyLoadFailed(MaxAdapterError.AD_EXPIRED)

    override fun onAdFailedToShow(ad: MediationAd, error: AdError) {
        // Keeps MAX's AD_DISPLAY_FAILED code and message and attaches the mediation error's code
        // and message as the third-party details.
        val baseError = MaxAdapterError.AD_DISPLAY_FAILED
        notifyDisplayFailed(
            MaxAdapterError(
                baseError.code,
                baseError.message,
                error.code,
                error.message
            ), null
        )
    }

    override fun onAdShowed(ad: MediationAd) = Unit

    override fun onAdDismissed(ad: MediationAd) = Unit

    override fun onUserEarnedReward(ad: MediationAd) = Unit

    fun show(activity: Activity) {
        // Only screen ads can be shown. A banner or a missing ad reports AD_DISPLAY_FAILED at
        // once.
        val ad: MediationScreenAd? = (this.currentAd as? MediationScreenAd)
        if (ad == null) {
            notifyDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED, null)
        } else {
            // Stored before showScreen so that requireUIContext can return it while the show is
            // running.
            this.activity = activity
            try {
                // Registering again makes sure callbacks from this show reach this bridge.
                // Anything thrown becomes a display failure.
                ad.listener = this
                ad.showScreen(this)
            } catch (e: Throwable) {
                if (isDebugLogEnabled(6)) {
                    debug("${ad.sourceName}: Show screen failed ${Log.getStackTraceString(e)}", 6)
                }
                notifyDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED, null)
            }
        }
    }

    open fun release() {
        currentAd?.destroy()
        currentAd = null
        activity = null
    }

    fun logLoadParameters(parameters: MaxAdapterResponseParameters?) {
        if (parameters == null) return
        val message = StringBuilder("(D) Load ").append(format.label)
            .append(" ad ").append(parameters.adUnitId)
            .append("\nPlacement: ").append(parameters.thirdPartyAdPlacementId)
            .append("\nBid response: ").append(parameters.bidResponse?.take(50))
            .append("\nServer: ").append(BundleUtils.toJSONObject(parameters.serverParameters))
        if (parameters.localExtraParameters.isNotEmpty()) {
            JSONObject(parameters.localExtraParameters).toString()
        }
    }

    fun getCreativeBundle(ad: MediationAd): Bundle? {
        // Returns null rather than an empty bundle when the ad has no creative id.
        val creativeId = ad.creativeId
        return if (creativeId != null) {
            Bundle().apply { putString("creative_id", creativeId) }
        } else null
    }

    open fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        currentAd = ad
        ad.listener = this
    }

    abstract fun notifyLoadFailed(error: MaxAdapterError)

    abstract fun notifyDisplayFailed(error: MaxAdapterError, extraInfo: Bundle?)
}

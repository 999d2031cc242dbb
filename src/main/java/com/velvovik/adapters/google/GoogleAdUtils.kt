/*
 * Shared helpers for the Google loaders: they build an AdRequest from a mediation request, map
 * Google load errors to mediation errors, and report impressions and revenue on a MediationAd.
 * buildAdRequest collects network extras in one Bundle, which is attached only if it is not empty,
 * and it may install a bridge loader on the holder. The impression helpers either report at once,
 * using revenue data from a bridge or an AdValue, or schedule a delayed impression.
 */
package com.velvovik.adapters.google

import android.os.Bundle

import com.velvovik.mediation.debug
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.adapters.google.core.AdHolderOwner
import com.velvovik.adapters.google.core.GoogleAdFactory
import com.velvovik.adapters.google.wrapper.MediationAdBridge
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.android.CAS
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError

import java.lang.ref.WeakReference

internal fun MediationAdUnitRequest.buildAdRequest(holder: AdHolderOwner?): AdRequest {
    val adRequest = AdRequest.Builder()

    // 6 is only the initial capacity of the Bundle.
    val params = Bundle(6)
    val bid = bidResponse
    // The query type, banner size extras and bid string are added only when there is no holder or
    // a bid response exists.
    if (holder == null || bid != null) {
        getStrParameter("query_info_type")
            ?.let { params.putString("query_info_type", it) }

        if (format.isAdView && this is MediationBannerAdRequest) {
            if (adSize.isAdaptive) {
                params.putInt("adaptive_banner_w", adSize.width)
                params.putInt("adaptive_banner_h", adSize.height)
            } else if (adSize.isInline) {
                params.putInt("inlined_adaptive_banner_w", adSize.width)
                params.putInt("inlined_adaptive_banner_h", adSize.height)
            }
        }
        // An empty bid string is skipped.
        bid?.let { if (it.isNotEmpty()) adRequest.setAdString(it) }
    }
    getStrParameter("gad_request_agent")?.let { adRequest.setRequestAgent(it) }
    getStrParameter("placement_req_id")?.let {
        params.putString("placement_req_id", it)
    }

    // npa=1 is added only when hasConsent(0) is false.
    if (privacy.hasConsent(0) == false) {
        params.putString("npa", "1")
    }
    if (privacy.isOptOutSaleUS == true) {
        params.putInt("rdp", 1)
    }

    // Target audience options
    CAS.targetingOptions.keywords?.let {
        for (item in it) {
            adRequest.addKeyword(item)
        }
    }

    CAS.targetingOptions.contentUrl?.let {
        // Example: a 600-character URL is dropped, and so is an empty one.
        if (it.isNotEmpty() && it.length < 512)
            adRequest.setContentUrl(it)
    }

    if (params.size() > 0) {
        adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, params)
    }

    // When the label starts with "Core" (case-sensitive) and a holder is given, the holder gets a
    // bridge loader built over this builder before build(). Every other request gets a 15000 ms
    // HTTP timeout.
    if (unitLabel.startsWith("Core", false) && holder != null) {
        holder.holder = GoogleAdFactory.createBridgeLoader(this, adRequest)
    } else {
        adRequest.setHttpTimeoutMillis(15000)
    }

    return adRequest.build()
}

/**
 * Errors from the "com.velvovik" domain map by their own codes, others by Google load
 * error codes.
 */
internal fun LoadAdError.toAdError(): AdError {
    val cause = cause
    // For a cause in the "com.velvovik" domain, any code other than 3 or 9 keeps the outer Google
    // code and message, not the cause's code.
    return if (cause != null && cause.domain == "com.velvovik") {
        when (cause.code) {
            3 -> AdError.NO_FILL
            9 -> AdError.NO_CONNECTION
            else -> AdError(code, message)
        }
    } else {
        // Examples: Google code 8 becomes code 10 with the message, code 9 becomes NO_FILL, and
        // code 5 becomes code 0.
        when (code) {
            1, 8, 10, 11 -> AdError(10, message)
            2 -> AdError.NO_CONNECTION
            3, 9 -> AdError.NO_FILL
            else -> AdError(0, message)
        }
    }
}

/**
 * Runs after the delay. If the ad has been collected or has no listener by then, nothing is
 * reported.
 */
private fun reportDelayedImpression(reference: WeakReference<MediationAd>) {
    reference.get()?.run {
        listener?.let {
            if (MediationAdFactory.isDevLogsEnabled()) {
                it.debug("(D) Auto impression after delay", 2)
            }
            it.onAdImpression(this)
        }
    }
}

internal fun MediationAd.reportImpression(wrapper: MediationAdBridge?) {
    if (MediationAdFactory.isDevLogsEnabled()) listener?.debug("(D) Raw Impression", 2)
    // Precision 1 or a bridge reports at once. Otherwise the deferral needs a listener, so without
    // one no impression is scheduled.
    if (revenuePrecision == 1 || wrapper != null) {
        reportRevenueImpression(null, wrapper)
    } else if (listener != null) {
        // No revenue callback expected, so the impression is reported after a delay
        val reference = WeakReference(this)
        CASHandler.main(GoogleAdFactory.impressionDelayMillis) { reportDelayedImpression(reference) }
    }
}

internal fun MediationAd.reportRevenueImpression(
    value: AdValue?, wrapper: MediationAdBridge?
) {
    // Values from the bridge take priority over the AdValue.
    if (wrapper != null) {
        wrapper.ad.let {
            revenuePrecision = it.revenuePrecision
            costPerMille = it.costPerMille
            creativeId = it.creativeId
        }
    } else if (value != null) {
        // UNKNOWN and any unlisted type map to 0, which counts as invalid below.
        val accuracy = when (value.precisionType) {
            AdValue.PrecisionType.UNKNOWN -> 0
            AdValue.PrecisionType.ESTIMATED -> 3
            AdValue.PrecisionType.PRECISE -> 1
            else -> 0
        }
        // Only USD values with a known precision update revenue. Micros become CPM by dividing by
        // 1000, e.g. 2500 micros gives 2.5.
        if (value.currencyCode == "USD" && accuracy != 0) {
            revenuePrecision = accuracy
            costPerMille = value.valueMicros / 1000.0
            if (MediationAdFactory.isDevLogsEnabled()) {
                listener?.debug("(D) Refresh revenue ${value.valueMicros}", 2)
            }
        } else {
            listener?.debug("Invalid Ad value ${value.currencyCode} precision code $accuracy", 5)
        }
    } else {
        listener?.debug("Invalid internal logic: Ad value cannot be null", 5)
    }
    // The impression is reported in every branch, including when the value was rejected.
    listener?.onAdImpression(this)
}

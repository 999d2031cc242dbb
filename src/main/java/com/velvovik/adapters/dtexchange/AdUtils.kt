/*
 * Maps ad SDK results onto the mediation layer's types: one extension records an impression's
 * creative id and revenue on a mediation ad and then notifies its listener, the other converts an
 * SDK error code into an AdError.
 */
package com.velvovik.adapters.dtexchange

import com.velvovik.mediation.core.MediationAd
import com.cleversolutions.ads.AdError
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveErrorCode

internal fun MediationAd.reportImpression(data: ImpressionData) {
    data.creativeId?.let { setCreativeId(it) }
    // Revenue is set only when pricing is given in USD; other currencies still report the
    // impression, just without a price.
    if (data.pricing != null && data.pricing.currency == "USD") {
        setRevenuePrecision(3)
        // The per-impression value is scaled to cost per mille, so a value of 0.002 becomes 2.0.
        setCostPerMille(data.pricing.value * 1000)
    }
    listener?.onAdImpression(this)
}

internal fun InneractiveErrorCode?.toAdError(): AdError {
    return when (this) {
        // A missing error code is treated the same as no fill.
        InneractiveErrorCode.NO_FILL, null -> {
            AdError.NO_FILL
        }
        InneractiveErrorCode.CONNECTION_TIMEOUT,
        InneractiveErrorCode.CONNECTION_ERROR,
        InneractiveErrorCode.LOAD_TIMEOUT,
        InneractiveErrorCode.IN_FLIGHT_TIMEOUT -> {
            AdError.NO_CONNECTION
        }
        InneractiveErrorCode.SDK_NOT_INITIALIZED,
        InneractiveErrorCode.SDK_NOT_INITIALIZED_OR_CONFIG_ERROR -> {
            AdError.NOT_INITIALIZED
        }
        InneractiveErrorCode.UNKNOWN_APP_ID,
        InneractiveErrorCode.INVALID_INPUT,
        InneractiveErrorCode.ERROR_CONFIGURATION_MISMATCH,
        InneractiveErrorCode.ERROR_CONFIGURATION_NO_SUCH_SPOT,
        InneractiveErrorCode.SPOT_DISABLED,
        InneractiveErrorCode.UNSUPPORTED_SPOT -> {
            // Configuration and spot errors keep the SDK code's name as the message.
            AdError(10, this.toString())
        }
        else -> {
            AdError(0, this.toString())
        }
    }
}

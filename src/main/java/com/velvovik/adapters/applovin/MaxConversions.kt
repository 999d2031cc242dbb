/*
 * Maps a filled MAX ad's network name to an adapter id, an SDK error to a MAX error, and waterfall
 * responses to debug lines.
 */
package com.velvovik.adapters.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.adapter.MaxAdapterError
import com.cleversolutions.ads.AdError
import com.velvovik.internal.mediation.AdapterRegistry
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.debug

/** The SDK's network id of the network that filled a MAX ad (by its name), else a custom network (32). */
internal fun MaxAd.toSourceId(): Int {
    // Normalizes the name, e.g. "Liftoff Monetize" becomes "liftoffmonetize", so a registered name
    // can match as a substring.
    val name = networkName.orEmpty().lowercase().replace(" ", "")
    for (network in AdapterRegistry.adapters) {
        // The first registered adapter in order wins; null entries and ids of 31 or more are
        // skipped.
        if (network != null && network.id < 31 && name.contains(network.name.lowercase())) return network.id
    }
    // MAX names Vungle by its new owner.
    return if (name.contains("liftoff")) 1 else AdapterRegistry.fallback.id
}

/** A load failure as MAX hears it: its own error where one matches, else unspecified with the SDK's code and message. */
internal fun AdError.toMaxError(): MaxAdapterError = when (code) {
    // Only the code is compared, so any error sharing NO_FILL's code maps to MAX's no fill.
    AdError.NO_FILL.code -> MaxAdapterError.NO_FILL
    AdError.NO_CONNECTION.code -> MaxAdapterError.NO_CONNECTION
    AdError.TIMEOUT.code -> MaxAdapterError.TIMEOUT
    AdError.NOT_INITIALIZED.code -> MaxAdapterError.NOT_INITIALIZED
    AdError.NOT_READY.code -> MaxAdapterError.AD_NOT_READY
    else -> MaxAdapterError(MaxAdapterError.UNSPECIFIED.code, MaxAdapterError.UNSPECIFIED.message, code, message)
}

/** The MAX waterfall's responses go to the request's log. */
internal fun MaxAdWaterfallInfo.reportTo(request: MediationAdUnitRequest) {
    for (response in networkResponses) {
        // A missing network name prints as "null" and a missing error leaves the line ending in a
        // space.
        request.debug("MAX ${response.mediatedNetwork?.name}: ${response.adLoadState} ${response.error?.message ?: ""}", 3)
    }
}

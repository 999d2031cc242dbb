/*
 * Builds the ext JSON that every Bigo loader attaches to its request, and translates Bigo errors
 * into CAS AdError values for the ad wrappers.
 */
package com.velvovik.adapters.bigo

import com.velvovik.mediation.core.MediationAdUnitRequest
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.android.CAS
import org.json.JSONStringer

/**
 * Holds the generated ext JSON for the whole process; an empty value means it has not been built
 * yet.
 */
private var cachedExt: String = ""

internal fun MediationAdUnitRequest.buildExtJson(): String {
    val nativeExtras = getParameter("mediation_ext")
    // A mediation_ext parameter overrides the generated JSON and is never stored in the cache.
    if (nativeExtras != null) {
        return nativeExtras.toString()
    }
    if (cachedExt.isEmpty()) {
        val json = JSONStringer()
        val obj = json.`object`()
        obj.key("mediationName").value("cas")
        obj.key("mediationVersion").value(CAS.getSDKVersion())
        obj.key("adapterVersion").value("5.7.0.0")
        cachedExt = json.endObject().toString()
    }
    return cachedExt
}

// Maps Bigo error codes to CAS errors
internal fun sg.bigo.ads.api.AdError.toCASError(): AdError {
    // Codes not listed keep the Bigo code in the message, e.g. message "x" with code 9999 becomes
    // "x (Bigo code 9999)".
    return when (code) {
        1001,
        1002,
        1007,
        1100,
        1013,
        1014,
        1015,
        1016,
        1018,
        1019 -> AdError(10, message)

        1003,
        1011,
        1025 -> AdError.NO_CONNECTION

        1017 -> AdError.REACHED_CAP

        2000 -> AdError.EXPIRED

        1004 -> AdError.NO_FILL

        else -> AdError(0, "$message (Bigo code $code)")
    }
}

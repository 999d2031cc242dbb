/*
 * Holds Mintegral helpers shared by the adapters: translating SDK error messages into AdError
 * values, reading the placement id from request parameters, and passing a watermark to a handler.
 */
package com.velvovik.adapters.mintegral

import android.util.Log
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.cleversolutions.ads.AdError
import com.velvovik.mediation.debug
import com.mbridge.msdk.out.BaseExtraInterfaceForHandler
import org.json.JSONObject

internal object MintegralUtils {

    /**
     * Exact messages are matched first, then substring checks decide. For example, "load no ad for
     * unit" gives NO_FILL, "Network error 5" gives NO_CONNECTION, any other text becomes
     * AdError(0, message), and a null message is NO_FILL.
     */
    fun toAdError(message: String?): AdError {
        return when (message) {
            "EXCEPTION_UNIT_NOT_FOUND",
            "unit not found app",
            "EXCEPTION_UNIT_NOT_FOUND_IN_APP"
                -> AdError(10, "The unitID not found for the App")
            "EXCEPTION_UNIT_BIDDING_TYPE_ERROR"
                -> AdError(10, "AdUnit created with wrong Bidding type")
            "EXCEPTION_FILTER_BY_PLACEMENTID_INCONSISTENT"
                -> AdError(10, "PlacementId is invalid")
            "init error",
            "EXCEPTION_IV_RECALLNET_INVALIDATE"
                -> AdError.NOT_INITIALIZED
            "EXCEPTION_APP_NOT_FOUND"
                -> AdError(10, "The appId not registered")
            "EXCEPTION_RETURN_EMPTY",
            "has no bid"
                -> AdError.NO_FILL
            "EXCEPTION_UNIT_ADTYPE_ERROR"
                -> AdError(10, "The ad type of the unitID is invalid")
            "EXCEPTION_SIGN_ERROR"
                -> AdError(10, "AppID and appKey do not match correctly")
            "APP ALREADY INSTALLED"
                -> AdError(2, "App already installed")
            else -> message?.run {
                when {
                    contains(
                        "no ads available can show"
                    ) || contains("no ads available")
                            || contains("no server ads available")
                            || contains("no ads source")
                            || contains("load no ad") -> AdError.NO_FILL
                    // The "Network error" check is a case-sensitive substring test, while "network
                    // exception" must equal the whole message, ignoring case.
                    contains("Network error") || "network exception".equals(
                        this,
                        ignoreCase = true
                    ) -> AdError.NO_CONNECTION
                    else -> AdError(0, this)
                }
            } ?: AdError.NO_FILL
        }
    }

    fun getPlacementId(request: MediationAdUnitRequest): String? {
        // The native-specific key wins when both are set, and the result is null if neither
        // exists.
        return request.getStrParameter(request.format.field + "_native_placement")
            ?: request.getStrParameter(request.format.field + "_placement")
    }

    fun applyWatermark(
        request: MediationAdUnitRequest,
        handler: BaseExtraInterfaceForHandler
    ) {
        try {
            handler.setExtraInfo(
                (request.getParameter("google_watermark") ?: return).let {
                    // The value is stored as a string under "watermark" in a new JSON object.
                    JSONObject().put("watermark", it.toString())
                }
            )
        } catch (e: Throwable) {
            // Failures are only logged at warning level, so the caller's load goes on without the
            // watermark.
            request.debug("Failed to apply watermark ${Log.getStackTraceString(e)}", Log.WARN)
        }
    }

}

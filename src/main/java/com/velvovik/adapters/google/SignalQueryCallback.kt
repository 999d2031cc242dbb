/*
 * Asks Google Mobile Ads for a query signal string that matches the request's ad format, and
 * passes the result or the error back to the request.
 */
package com.velvovik.adapters.google

import com.velvovik.mediation.core.MediationAdSignalRequest
import com.cleversolutions.ads.AdError
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.ads.query.QueryInfoGenerationCallback

class SignalQueryCallback(
    private val request: MediationAdSignalRequest
) : QueryInfoGenerationCallback() {

    override fun onFailure(errorMessage: String) {
        request.onFailure(AdError(0, errorMessage))
    }

    override fun onSuccess(queryInfo: QueryInfo) {
        request.onSuccess(queryInfo.query)
    }

    fun generateQuery() {
        // isAdView is checked first, so any view format maps to BANNER before the value
        // comparisons; a non-view format with value 2 maps to REWARDED.
        val adFormat = when {
            request.format.isAdView -> AdFormat.BANNER
            request.format.value == 1 -> AdFormat.INTERSTITIAL
            request.format.value == 2 -> AdFormat.REWARDED
            request.format.value == 3 -> AdFormat.APP_OPEN_AD
            request.format.value == 4 -> AdFormat.NATIVE
            else -> {
                // Unmapped formats fail with code 10 and return before any generation starts.
                request.onFailure(AdError(10, "Unsupported ad format"))
                return
            }
        }
        QueryInfo.generate(request.context, adFormat, request.buildAdRequest(null), this)
    }
}

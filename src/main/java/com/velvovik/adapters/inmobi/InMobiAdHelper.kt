/*
 * Shared helpers for the InMobi adapter classes. They copy InMobi load metadata (creative id and
 * bid) onto mediation ads, map InMobi request statuses to mediation errors, build the extras map
 * given to the interstitial and native ad objects before they load, and probe whether a WebView
 * package is present. The listener and loader classes call tryReportBid or applyAdMeta from their
 * success callbacks and toAdError from their failure callbacks. The helper holds no state.
 */
package com.velvovik.adapters.inmobi

import android.content.Context
import android.os.Build
import android.webkit.WebView
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdBidRequest
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.android.CAS
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus

internal object InMobiAdHelper {
    fun tryReportBid(
        info: AdMetaInfo,
        ad: MediationAd?,
        request: MediationAdUnitRequest?
    ): Boolean {
        // Only a bidding request paired with a bid-capable ad is reported here. For any other
        // combination it returns false, and the caller keeps its pending request so that a later
        // load callback can complete it.
        if (request !is MediationAdBidRequest || ad !is MediationAdBid) return false
        ad.setCreativeId(info.creativeID)
        ad.setCostPerMille(info.bid)
        // Bid prices reported here always use precision 1, while applyAdMeta uses 2 for loads
        // without a bid response.
        ad.setRevenuePrecision(1)
        request.onSuccess(ad)
        return true
    }

    fun applyAdMeta(
        info: AdMetaInfo,
        ad: MediationAd,
        request: MediationAdUnitRequest
    ) {
        ad.setCreativeId(info.creativeID)
        val bidPerMille = info.bid
        // A bid of zero or below leaves the cost unset. For example, a load whose info.bid is 0.0
        // reports only the creative id.
        if (bidPerMille > 0.0) {
            ad.setCostPerMille(bidPerMille)
            // Precision is 1 when the load came from a bid response and 2 otherwise.
            ad.setRevenuePrecision(
                if (request.bidResponse != null) 1
                else 2
            )
        }
    }

    fun toAdError(status: InMobiAdRequestStatus): AdError {
        // Configuration-type failures share code 10 with InMobi's message, and any status not
        // listed falls to code 0 with its message.
        return when (status.statusCode) {
            InMobiAdRequestStatus.StatusCode.NO_FILL ->
                AdError.NO_FILL
            InMobiAdRequestStatus.StatusCode.AD_NO_LONGER_AVAILABLE ->
                AdError.EXPIRED
            InMobiAdRequestStatus.StatusCode.MISSING_REQUIRED_DEPENDENCIES,
            InMobiAdRequestStatus.StatusCode.MONETIZATION_DISABLED,
            InMobiAdRequestStatus.StatusCode.CALLED_FROM_WRONG_THREAD,
            InMobiAdRequestStatus.StatusCode.CONFIGURATION_ERROR,
            InMobiAdRequestStatus.StatusCode.REQUEST_INVALID ->
                AdError(10, status.message)
            InMobiAdRequestStatus.StatusCode.NETWORK_UNREACHABLE ->
                AdError.NO_CONNECTION
            else -> AdError(0, status.message)
        }
    }

    fun buildRequestParams(request: MediationAdUnitRequest): HashMap<String, String> {
        val params = HashMap<String, String>()
        // COPPA is "1" only when the flag is exactly true; both false and null give "0".
        params["coppa"] = if (request.privacy.isAppliesCOPPA == true) "1" else "0"
        // Request parameters, when present, override the built-in defaults.
        params["tp"] = request.getStrParameter("cas_mediation") ?: "c_casai"
        params["tp-ver"] = request.getStrParameter("cas_mediation_sdk_ver") ?: CAS.getSDKVersion()
        return params
    }

    fun isWebViewAvailable(context: Context): Boolean {
        try {
            // From API 26 the platform reports the current WebView package directly. Older
            // versions reach hidden WebView classes through reflection.
            if (Build.VERSION.SDK_INT >= 26) {
                return WebView.getCurrentWebViewPackage() != null
            }
            val webViewFactory = Class.forName("android.webkit.WebViewFactory")
            val method = webViewFactory.getMethod("getLoadedPackageInfo")
            val packageInfo = method!!.invoke(null)
            // If no package is loaded yet, it asks the update service for the provider name and
            // looks it up. getPackageInfo throws when that package is absent, and the catch turns
            // this into false.
            if (packageInfo == null) {
                val getCurrentWebViewPackageName = Class.forName("android.webkit.WebViewUpdateService")
                    .getMethod("getCurrentWebViewPackageName")
                val packageInfoName = getCurrentWebViewPackageName.invoke(null) as? String
                    ?: return false
                val pm = context.packageManager
                pm.getPackageInfo(packageInfoName!!, 0)
            }
            return true
        } catch (t: Throwable) {
            return false
        }
    }

}

/*
 * Fills a source-specific OpenRTB bid request through hooks the superclass calls: imp, regs ext,
 * user, app and banner sections. It also pulls the ad markup out of a returned bid. The endpoint
 * comes from the init config and falls back to a fixed URL. Nested JSON is written through paired
 * JsonBuilder append calls, and each opening append needs a closing append in reverse order to
 * keep the output well-formed.
 */
package com.velvovik.internal.bidding.source

import com.velvovik.internal.JsonBuilder
import com.velvovik.internal.bidding.OpenRtbBidRequest
import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.internal.content.MediationInitRequest
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.bidding.BidResponse
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.sdk.AdFormat

/**
 * A config "endpoint" string, when present, replaces the fallback URL.
 */
internal class YandexBidSource(
    data: MediationUnitInfo,
    request: MediationAdRequestBase,
    config: MediationInitRequest
) : OpenRtbBidRequest(
    data,
    request,
    config.getStrParameter("endpoint")
        ?: "https://mobile.yandexadexchange.net/openbidding?ssp-id=YOUR_SSP_ID",
    5
) {

    /**
     * After the base imp fields, adds an "ext" object holding ad_type. Ad-view formats map to
     * "banner", format values 1 to 4 map to the names below, and any other value writes an empty
     * string. For example, value 2 gives "rewarded".
     */
    override fun populateImp(imp: JsonBuilder) {
        super.populateImp(imp)
        imp.key("ext")
        imp.append(3, "{")

        val adType = if (request.format.isAdView) "banner" else {
            when (request.format.value) {
                1 -> "interstitial"
                2 -> "rewarded"
                3 -> "appopenad"
                4 -> "native"
                else -> ""
            }
        }
        imp.key("ad_type").stringValue(adType)

        // Closes the ext object opened above.
        imp.append(
            3, 5,
            "}"
        )
    }

    override fun addVideoImp(imp: JsonBuilder) {
        // Only INTERSTITIAL writes instl 1; every other format, rewarded included, writes 0.
        val interstitial = if (request.format == AdFormat.INTERSTITIAL) 1 else 0
        imp.key("instl").intValue(interstitial)
    }

    /**
     * The consent flag is written only when GDPR applies and hasConsent returns non-null. The TCF
     * string is written whenever one exists, whether or not GDPR applies.
     */
    override fun fillRegsExt(regsExt: JsonBuilder) {
        AppServices.privacySettings.also { consent ->
            if (consent.isAppliesGDPR()) {
                consent.hasConsent(33)?.let { hasConsent ->
                    regsExt.key("consent")
                        .intValue(if (hasConsent) 1 else 0)
                }
            }
            consent.getConsentString()?.let { consentString ->
                regsExt.key("tcf_consent_string")
                regsExt.stringValue(consentString)
            }
        }
    }

    /**
     * Builds user.data as [{segment: [{signal}]}], then closes the segment object, the segment
     * array, the data object and the data array, in that order.
     */
    override fun fillUser(user: JsonBuilder) {
        super.fillUser(user)
        user.key("data")
        user.append(1, "[")
        user.append(3, "{")

        user.key("segment")
        user.append(1, "[")
        user.append(3, "{")
        user.key("signal").stringValue(signalData)
        user.append(
            3, 5,
            "}"
        )
        user.append(
            1, 2,
            "]"
        )

        user.append(
            3, 5,
            "}"
        )
        user.append(
            1, 2,
            "]"
        )
    }

    override fun fillNative(request: MediationNativeAdRequest, imp: JsonBuilder) {

    }

    /**
     * Reads markup from ext.signaldata of the bid's user data. It returns null when the user data,
     * ext or the key is absent.
     */
    override fun getAdMarkup(bid: BidResponse): String? {
        val ext = bid.userAdData?.optJSONObject("ext") ?: return null
        return ext.opt("signaldata")?.toString()
    }

    /**
     * Width and height are taken directly from the banner request's ad size.
     */
    override fun fillBanner(request: MediationBannerAdRequest, banner: JsonBuilder) {
        val width = request.adSize.width
        banner.key("w").intValue(width)

        val height = request.adSize.height
        banner.key("h").intValue(height)
    }

    /**
     * Writes a publisher object with id only when the adapter's appId is non-empty, and name only
     * when the app name is non-empty. The object is still written, empty, when both are skipped.
     */
    override fun fillApp(app: JsonBuilder) {
        super.fillApp(app)
        app.key("publisher")
        app.append(3, "{")
        val appInfo = AppServices.appInfo
        request.adapter?.config?.appId?.ifEmpty { null }?.let { appId ->
            app.key("id").stringValue(appId)
        }
        appInfo.appName.ifEmpty { null }?.let { appName ->
            app.key("name").stringValue(appName)
        }
        // Closes the publisher object.
        app.append(3, 5, "}")
    }
}

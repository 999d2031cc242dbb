/*
 * Fills a source-specific OpenRTB bid request through superclass hooks. It records how long signal
 * collection took and sends that time with the signal in user data. It reports itself as
 * non-standard. It adds display manager fields to each imp. Under app.publisher.ext.installed_sdk
 * it adds the source adapter's SDK and adapter versions, each split into major, minor and micro
 * integers. The consent and user logic matches the other source, so nested objects again close in
 * reverse order of opening.
 */
package com.velvovik.internal.bidding.source

import com.velvovik.internal.JsonBuilder
import com.velvovik.internal.bidding.OpenRtbBidRequest
import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.internal.content.MediationInitRequest
import com.velvovik.internal.mediation.AdapterManager
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.internal.services.AppServices
import com.cleversolutions.ads.android.CAS

internal class YsoBidSource(
    data: MediationUnitInfo,
    request: MediationAdRequestBase,
    config: MediationInitRequest
) : OpenRtbBidRequest(
    data, request,
    config.getStrParameter("endpoint")
        ?: "https://dsp.ysonetwork.com/rtb/v2.5.0/bid/bid-request",
    5
) {

    /**
     * Holds the default until a signal succeeds, then holds the elapsed request time. It is sent
     * as a string in the user segment.
     */
    @JvmField
    var signalCollectionTimeMs = 42

    override fun onSignalAdSuccess(signalData: String) {
        // The elapsed time is captured before the superclass handles the signal, so fillUser later
        // sees it; toInt truncates it.
        signalCollectionTimeMs = request.elapsedTime().toInt()
        super.onSignalAdSuccess(signalData)
    }

    override fun populateImp(imp: JsonBuilder) {
        super.populateImp(imp)

        imp.key("displaymanager").stringValue("cas_ai_mediation")
        // The display manager version is written only when the SDK reports a non-null version.
        CAS.getSDKVersion()?.let { version ->
            imp.key("displaymanagerver").stringValue(version)
        }
    }

    override fun isStandardBid(): Boolean = false

    override fun fillRegsExt(regsExt: JsonBuilder) {
        // Consent is written only when GDPR applies and hasConsent is non-null; the TCF string is
        // written whenever available.
        AppServices.privacySettings.also { consent ->
            if (consent.isAppliesGDPR()) {
                consent.hasConsent(33)?.let { hasConsent ->
                    regsExt.key("consent").intValue(if (hasConsent) 1 else 0)
                }
            }
            consent.getConsentString()?.let { consentString ->
                regsExt.key("tcf_consent_string")
                regsExt.stringValue(consentString)
            }
        }
    }

    override fun fillUser(user: JsonBuilder) {
        super.fillUser(user)
        user.key("data")
        user.append(1, "[")
        user.append(3, "{")
        user.key("id").stringValue("1")

        user.key("name").stringValue("Publisher Passed")

        user.key("segment")
        user.append(1, "[")
        user.append(3, "{")
        // Numeric and boolean-like values in this segment are written as JSON strings, such as
        // "false" and the time.
        user.key("is_cached").stringValue("false")
        user.key("signal").stringValue(signalData)
        user.key("signal_collection_time_ms")
            .stringValue(signalCollectionTimeMs.toString())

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

    /**
     * Builds publisher{id?, name?, ext{installed_sdk{id, sdk_version, adapter_version}}}. The
     * three closing appends at the end close installed_sdk, ext and publisher, in that order.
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
        app.key("ext")
        app.append(3, "{")
        app.key("installed_sdk")
        app.append(3, "{")
        app.key("id").stringValue("YSO_BIDDING")
        // YSO adapter
        val ysoAdapter = AdapterManager.getAdapter(25).getAdapter(true)
        // Both version strings come from the adapter looked up above and are written as objects by
        // writeSdkVersion.
        val ysoSdkVersion = ysoAdapter.sdkVersion
        writeSdkVersion(app.key("sdk_version"), ysoSdkVersion)
        val ysoAdapterVersion = ysoAdapter.adapterVersion
        writeSdkVersion(app.key("adapter_version"), ysoAdapterVersion)
        app.append(
            3, 5,
            "}"
        )
        app.append(
            3, 5,
            "}"
        )
        app.append(
            3, 5,
            "}"
        )
    }

    companion object {
        private fun writeSdkVersion(builder: JsonBuilder, version: String) {
            builder.append(
                3, "{"
            )
            val parts = version.split('.')
            for ((index, part) in arrayOf("major", "minor", "micro").withIndex()) {
                builder.key(part).intValue(parts.getOrNull(index)?.toIntOrNull() ?: 0)
            }
            builder.append(
                3, 5,
                "}"
            )
        }
    }
}

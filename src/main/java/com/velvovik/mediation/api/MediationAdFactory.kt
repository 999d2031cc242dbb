/*
 * Static entry points that adapters call to reach SDK internals. Each is a thin wrapper over
 * AppServices, AdapterRegistry, the SDK's request classes, AdapterManager or TrackingUrlCall.
 */
package com.velvovik.mediation.api

import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.internal.content.UnitLabelData
import com.velvovik.internal.http.TrackingUrlCall
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.mediation.AdapterManager
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdContentRequest
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationMutableAdUnitRequest
import com.velvovik.mediation.core.MediationParameters
import com.velvovik.sdk.AdFormat

/** What adapters and the mediation build through the SDK: requests, an ad's unit data, tracking calls. */
object MediationAdFactory {

    /**
     * Reports the debug mode that AppServices holds at the time of the call.
     */
    @JvmStatic
    fun isDevLogsEnabled(): Boolean = AppServices.isDebugMode()

    /**
     * A getter, so each read returns what AppServices holds at that moment.
     */
    @JvmStatic
    val contextService: ContextService
        get() = AppServices.contextService

    /** The request that loads a won bid's content, reporting to [callback]. */
    @JvmStatic
    fun buildRequest(bid: MediationAdBid, callback: MediationAdLoadCallback, request: MediationAdUnitRequest): MediationAdContentRequest {
        // The unit request must be the SDK's own request class; any other implementation makes
        // this cast throw ClassCastException.
        val content = (request as MediationAdRequestBase).createNativeAd()
        // The won bid's markup travels on the new content request.
        content.bidResponse = bid.bidResponse
        // Only the callback is attached here; the load starts when the caller invokes one of the
        // content request's load methods.
        content.setLoadCallback(callback)
        return content
    }

    /** A request for the manager's own (core) ad of [format], for the manager in use. */
    @JvmStatic
    fun buildRequest(format: AdFormat): MediationMutableAdUnitRequest =
        AdapterRegistry.createNativeRequest(AdapterRegistry.currentCasId, format)

    /** The unit data an ad carries: its network, unit label and the mediation that served it. */
    @JvmStatic
    fun buildExtras(sourceId: Int, unitLabel: String, mediation: String): MediationParameters =
        UnitLabelData(null, unitLabel, mediation, AdapterManager.getAdapter(sourceId))

    /** Calls a tracking address (retrying while there is no network). */
    @JvmStatic
    fun fireTrackingURL(url: String, callback: MediationTrackingURLCallback?) {
        TrackingUrlCall(url, callback).run()
    }
}

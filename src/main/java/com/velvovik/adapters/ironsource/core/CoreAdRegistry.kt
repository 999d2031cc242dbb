/*
 * Keeps one RequestConfigurator per ad unit id, for units whose label starts with "Core", and
 * routes ironSource adapter load calls to it. register must run for a unit id before loads for
 * that id arrive; otherwise dispatchLoad answers no fill. load posts to CASHandler before looking
 * up the bridge. When LevelPlay reports a loaded ad, resolveAd removes the bridge. It returns the
 * core ad when the network is null or "cas.ai"; otherwise it applies the LevelPlay info and
 * reports a loss to the bridge.
 */
package com.velvovik.adapters.ironsource.core

import android.util.Log
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.sdk.base.CASHandler
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.velvovik.adapters.ironsource.applyAdInfo
import com.unity3d.mediation.LevelPlayAdInfo
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

internal object CoreAdRegistry {

    /**
     * Keyed by MediationAdUnitRequest.unitId, which has to equal the "adUnitId" entry that
     * getAdUnitId reads from AdData for dispatchLoad to find the bridge.
     */
    private val bridges = ConcurrentHashMap<String, RequestConfigurator>()

    fun load(data: AdData, bridge: AdapterBridge, listener: AdapterAdListener) {
        CASHandler.post { dispatchLoad(data, bridge, listener) }
    }

    fun getInstanceName(data: AdData): String? {
        return data.getString("instanceName")
    }

    fun getAdUnitId(data: AdData): String {
        // A missing map or key gives the string "null" through Kotlin's nullable toString, so the
        // lookup misses and the load fails with no fill.
        return data.adUnitData?.get("adUnitId").toString()
    }

    fun isCasNetwork(adNetwork: String?): Boolean {
        // Case-insensitive, so "CAS.AI" also matches, and a null network is treated as core.
        return adNetwork == null || adNetwork.lowercase(Locale.ROOT) == "cas.ai"
    }

    fun register(request: MediationAdUnitRequest) {
        // Registering the same unitId again replaces the earlier bridge without reporting a loss
        // for it.
        if (request.unitLabel.startsWith("Core")) {
            val size = if (request.format.isAdView) request.forBannerAd().adSize else null
            val bridge = RequestConfigurator(request.format, size)
            bridges[request.unitId] = bridge
        }
    }

    private fun dispatchLoad(
        data: AdData, loader: AdapterBridge, listener: AdapterAdListener
    ) {
        // Returning from inside let skips the failure callback below.
        bridges[getAdUnitId(data)]?.let {
            return it.load(data, loader, listener)
        }
        listener.onAdLoadFailed(
            AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL, 0,
            "Invalid state"
        )
    }

    fun resolveAd(base: MediationAdBase, request: MediationAdUnitRequest, adInfo: LevelPlayAdInfo): MediationAd? {
        // Removing first means each bridge is resolved once; a later resolveAd or unregister for
        // the unit finds nothing.
        val bridge = bridges.remove(request.unitId)
        val source = adInfo.getAdNetwork()
        if (isCasNetwork(source)) {
            val coreAd = bridge?.getCoreAd()
            if (coreAd != null) {
                base.setInformation(coreAd)
                if (MediationAdFactory.isDevLogsEnabled()) {
                    if (isDebugLogEnabled(request, Log.VERBOSE))
                        debug(request, "${base.sourceName}: (D) Applied Core Ad", Log.VERBOSE)
                    // The instance name carries the floor, as in RequestConfigurator.load; a
                    // non-numeric name skips this check.
                    val floor = adInfo.getInstanceName().toDoubleOrNull()
                    if (floor != null && base.costPerMille < floor) {
                        debug(
                            request,
                            "(D) Invalid Mediation logic. Ad loaded price ${base.costPerMille} bellow the floor $floor",
                            Log.ERROR
                        )
                    }
                }
                return coreAd
            } else {
                debug(
                    request,
                    "Invalid state. Loaded Core ad without Core adapter",
                    Log.ERROR
                )
            }
        }
        // Reached when the network is not core, or when it is core but no core ad is held.
        base.applyAdInfo(adInfo, source)
        val resolution = base.sourceId
        if (base.extras == null) {
            // Source id 14 keeps the unit label as the network name; any other id is recorded as
            // "Lost".
            val network = if (resolution == 14) request.unitLabel else "Lost"
            base.extras = MediationAdFactory.buildExtras(resolution, network, "is")
        }
        if (bridge != null) {
            // If the core ad was already applied, reportLoss keeps it and getCoreAd returns it.
            // Otherwise reportLoss clears it, so null is returned.
            bridge.reportLoss(base.costPerMille, resolution)
            return bridge.getCoreAd()
        }
        return null
    }

    fun unregister(adUnitId: String) {
        // Reports the loss with price 0.0 and resolution 33.
        bridges.remove(adUnitId)?.reportLoss(0.0, 33)
    }
}

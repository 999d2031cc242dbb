/*
 * Chooses and builds the bid unit for one adapter in a mediation request, or returns null when no
 * path applies. Adapters 10, 24 and 28 first try an ORTB unit whose id resolves from "sbid". Next,
 * RTB-capable adapters with client bidding enabled get a ClientRtbUnit. Finally, listed adapter
 * ids fall back to an ORTB unit resolved from "rtb". createOrtbUnit maps the source id to a
 * concrete bid source class and disables client RTB on the adapter, which steers later createUnit
 * calls for that adapter away from the client path.
 */
package com.velvovik.internal.bidding

import android.util.Log
import com.velvovik.internal.bidding.source.BidSource1
import com.velvovik.internal.bidding.source.BidSource10
import com.velvovik.internal.bidding.source.YandexBidSource
import com.velvovik.internal.bidding.source.BidSource2
import com.velvovik.internal.bidding.source.BidSource24
import com.velvovik.internal.bidding.source.YsoBidSource
import com.velvovik.internal.bidding.source.BidSource27
import com.velvovik.internal.bidding.source.BidSource28
import com.velvovik.internal.bidding.source.BidSource3
import com.velvovik.internal.bidding.source.BidSource8
import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.internal.main.AdsConfig
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationRtbAdapter
import com.velvovik.mediation.debug

internal abstract class BidUnitFactory {

    companion object {

        fun createUnit(
            request: MediationAdRequestBase,
            data: MediationUnitInfo,
            adapter: MediationAdapterBase,
            remoteData: AdsConfig
        ): BidAdBase? {
            var unit: BidAdBase?

            val networkId = adapter.config.adapterId
            // If this path yields null, creation falls through to the later paths rather than
            // returning.
            if (networkId == 10 || networkId == 24 || networkId == 28)
                if (request.resolveUnitId(adapter.config, "sbid")) {
                    unit = createOrtbUnit(adapter, remoteData, data, request)
                    if (unit != null) return unit
                }

            val config = adapter.config
            // client_bid_flow defaults to 0 for adapter 10 and to 1 for all others, so client
            // bidding must be switched on for 10 and switched off elsewhere. Only the value 1
            // enables it.
            if (adapter is MediationRtbAdapter && !adapter.isClientRtbDisabled
                && config.getIntParameter("client_bid_flow"
                        , if (config.adapterId == 10) 0 else 1) == 1
            ) {
                // Adapter 23 resolves its unit id from "unit"; all others resolve it from "rtb".
                val id = if (config.adapterId == 23) "unit" else "rtb"
                if (request.resolveUnitId(config, id)) {
                    return ClientRtbUnit(data, request)
                }
            }

            // Reached only when neither earlier path returned a unit. Ids outside this list yield
            // null.
            when (adapter.config.adapterId) {
                1, 2, 3, 8, 10, 15, 24, 25, 26, 27, 28 -> {
                    if (request.resolveUnitId(adapter.config, "rtb")) {
                        return createOrtbUnit(adapter, remoteData, data, request)
                    }
                }
            }
            return null
        }

        fun createOrtbUnit(
            adapter: MediationAdapterBase,
            remoteData: AdsConfig,
            data: MediationUnitInfo,
            request: MediationAdRequestBase
        ): OpenRtbBidRequest? {
            val config = adapter.config
            // Once this is set, createUnit skips the client RTB path for this adapter.
            if (adapter is MediationRtbAdapter) {
                adapter.isClientRtbDisabled = true
            }

            // The config is initialized with the remote and unit data before the source class is
            // built.
            config.initialize2(remoteData, data)

            config.debug("Create ORTB unit instance: " + data.source.id, Log.DEBUG)

            // Dispatches on the unit's source id, not the adapter id. Ids 2 and 26 share one
            // class, and unknown ids log an error and return null.
            return when (data.source.id) {
                1 -> BidSource1(data, request, config)
                2, 26 -> BidSource2(data, request, config)
                3 -> BidSource3(data, request, config)
                8 -> BidSource8(data, request, config)
                10 -> BidSource10(data, request, config)
                15 -> YandexBidSource(data, request, config)
                24 -> BidSource24(data, request, config)
                25 -> YsoBidSource(data, request, config)
                27 -> BidSource27(data, request, config)
                28 -> BidSource28(data, request, config)
                else -> {
                    config.debug("Not implemented Rtb Unit", Log.ERROR)
                    null
                }
            }
        }
    }
}

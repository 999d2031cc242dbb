/*
 * Declares one bid request class per source, each an OpenRtbBidRequest built from the unit's info,
 * the ad request and the network's initialisation config. Each reads the "endpoint" parameter
 * once, at construction, and passes it with the fixed value 5 to the base constructor, which does
 * all the work. A later change to the config therefore does not reach an existing request.
 */
package com.velvovik.internal.bidding.source

import com.velvovik.internal.bidding.OpenRtbBidRequest
import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.internal.content.MediationInitRequest
import com.velvovik.internal.mediation.MediationUnitInfo

// The ad service's own OpenRTB bidding for the networks that bid through it (by source id), as
// the Yandex and YSO sources do: each sends its OpenRTB 2.5 request to the "endpoint" its
// network's configuration gives; without one the bid fails as "Endpoint not set".

internal class BidSource1(data: MediationUnitInfo, request: MediationAdRequestBase, config: MediationInitRequest) :
    OpenRtbBidRequest(data, request, config.getStrParameter("endpoint") ?: "", 5)

/**
 * Each class from here on repeats that construction unchanged; only its name differs.
 */
internal class BidSource2(data: MediationUnitInfo, request: MediationAdRequestBase, config: MediationInitRequest) :
    OpenRtbBidRequest(data, request, config.getStrParameter("endpoint") ?: "", 5)

internal class BidSource3(data: MediationUnitInfo, request: MediationAdRequestBase, config: MediationInitRequest) :
    OpenRtbBidRequest(data, request, config.getStrParameter("endpoint") ?: "", 5)

internal class BidSource8(data: MediationUnitInfo, request: MediationAdRequestBase, config: MediationInitRequest) :
    OpenRtbBidRequest(data, request, config.getStrParameter("endpoint") ?: "", 5)

internal class BidSource10(data: MediationUnitInfo, request: MediationAdRequestBase, config: MediationInitRequest) :
    OpenRtbBidRequest(data, request, config.getStrParameter("endpoint") ?: "", 5)

internal class BidSource24(data: MediationUnitInfo, request: MediationAdRequestBase, config: MediationInitRequest) :
    OpenRtbBidRequest(data, request, config.getStrParameter("endpoint") ?: "", 5)

internal class BidSource27(data: MediationUnitInfo, request: MediationAdRequestBase, config: MediationInitRequest) :
    OpenRtbBidRequest(data, request, config.getStrParameter("endpoint") ?: "", 5)

internal class BidSource28(data: MediationUnitInfo, request: MediationAdRequestBase, config: MediationInitRequest) :
    OpenRtbBidRequest(data, request, config.getStrParameter("endpoint") ?: "", 5)

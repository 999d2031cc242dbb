/*
 * Declares the on-device bidding contract: a request goes in and a loader comes back, possibly
 * null.
 */
package com.velvovik.mediation.core

/** An adapter that bids on the device: it fetches a bid for a request itself. */
interface MediationRtbAdapter {
    /** Set once the ad service's own bidding (ORTB) serves the adapter instead. */
    var isClientRtbDisabled: Boolean

    fun fetchAdBid(request: MediationAdUnitRequest): MediationAdLoader?
}

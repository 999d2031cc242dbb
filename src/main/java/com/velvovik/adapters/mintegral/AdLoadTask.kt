/*
 * Runs one posted call on target, chosen by kind: 3 fetches the NetworkBidAd's bid and 8 reports
 * initialisation success to a list. Any other kind does nothing, and a target of the wrong type
 * throws ClassCastException.
 */
package com.velvovik.adapters.mintegral

import com.velvovik.internal.bidding.NetworkBidAd
import com.velvovik.internal.content.MediationInitRequest

/**
 * R8 name of a Runnable merged from the SDK's posted calls (no library ships it); [kind] picks the
 * call: 3 fetches a bidding unit's bid (its signals collected), 8 tells a network's
 * initialisation listeners that it succeeded.
 */
class AdLoadTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> NetworkBidAd.fetchBid(target as NetworkBidAd)
            8 -> MediationInitRequest.notifyInitSuccess(target as ArrayList<*>)
        }
    }
}

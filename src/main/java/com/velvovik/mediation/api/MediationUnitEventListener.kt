/*
 * A fun interface, so a lambda can serve as the listener.
 */
package com.velvovik.mediation.api

/** Hears a mediation unit change (1 in bidding, 2 in the waterfall); a debugging view registers it. */
fun interface MediationUnitEventListener {
    fun onEvent(unit: MediationInternalEventUnit, event: Int)
}

/*
 * The format's mediation drives either side the same way: it walks the units by index, reports
 * each load result back, and then tells each side whether it won or lost.
 */
package com.velvovik.internal.mediation

import com.velvovik.mediation.DebugUnit

/**
 * One side of a format's mediation (the bidding or the waterfall): its units, and what it does
 * when one of them answers, wins or loses.
 */
interface AdResponseHandler : DebugUnit {
    /**
     * Units are read by index, from 0 up to this count.
     */
    fun getUnitCount(): Int
    fun getUnit(index: Int): MediationAdRequestController

    /** A unit's load ended; [success] says whether it holds an ad. */
    fun onAdResponse(unit: MediationAdRequestController, success: Boolean)

    /** [winner] of this side won the format's mediation over [bestOther] of the other side. */
    fun resolveAuction(winner: MediationAdRequestController, bestOther: MediationAdRequestController?)

    /** The other side's [winner] won. */
    fun notifyWinner(winner: MediationAdRequestController)
}

/*
 * Holds one manager's mediation state, keyed by its CAS id. config is replaced whole when a new
 * configuration arrives. The coreUnits lists are changed only under lock, so a unit disabled on
 * one thread is not chosen on another. A shown ad raises the SDK-wide impression and revenue
 * counters in AppServices, and sends a kind-3 event built from the shown content when the
 * configuration names an events address.
 */
package com.velvovik.internal.main

import com.velvovik.internal.content.CasAdContent
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.internal.services.AppServices
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import org.json.JSONObject

/**
 * A manager's mediation state: the configuration in force, the core units still selectable per
 * format, the revenue its shown ads earned, and its event logs (sent only where the configuration
 * names an events address).
 */
class ManagerMediationState(val casId: String) {

    /**
     * Guards the per-format lists in coreUnits.
     */
    val lock = Any()

    @Volatile
    var config = AdsConfig(JSONObject())

    /** Per format (by value), the core units that may still be chosen; built on first use. */
    val coreUnits = arrayOfNulls<ArrayList<MediationUnitInfo>>(7)

    /**
     * Null when the configuration names no events address, so callers that log through it skip the
     * event entirely.
     */
    fun getLoadEventLog(kind: Int): EventLog? = config.eventsUrl?.let { EventLog(it, kind, casId) }

    /** A core unit that can not serve (its adapter is missing, or it failed for good) is no longer chosen. */
    fun disableUnit(format: AdFormat, unit: MediationUnitInfo) {
        synchronized(lock) {
            // Does nothing when the format's list was not built yet; remove drops only the first
            // equal entry.
            coreUnits[format.value]?.remove(unit)
        }
    }

    /** A shown ad counts: one more impression, and its revenue (the price it loaded with) in the total. */
    fun onContentShown(content: CasAdContent, loadedCpm: Double) {
        // The impression is counted first; for example, a loaded cpm of 2.5 then adds 2500 to
        // revenueTotal, which is 0.0025 dollars.
        AppServices.impressionDepth++
        // The total is kept in millionths of a dollar: an impression earns cpm / 1000 dollars.
        AppServices.revenueTotal += (loadedCpm * 1000.0).toLong()
        getLoadEventLog(3)?.let {
            it.setContent(content, null)
            CASHandler.work(it)
        }
    }
}

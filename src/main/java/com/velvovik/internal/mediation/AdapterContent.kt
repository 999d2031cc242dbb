/*
 * Holds per-adapter state used by mediation requests: the adapter id, its resolved application id,
 * an error, a volatile state value and whether the hybrid flow is still pending. initialize2 fills
 * params and appId, which getParameter and the id lookups then rely on.
 */
package com.velvovik.internal.mediation

import com.velvovik.internal.content.AdRequestBase
import com.velvovik.internal.content.ConfigIterator
import com.velvovik.internal.main.AdsConfig
import com.cleversolutions.ads.AdError

abstract class AdapterContent : AdRequestBase("") {

    var error: AdError? = null

    // Adapter id 33 stands for the main adapter
    var adapterId = 33
    var appId: String = ""

    @Volatile
    var state: Int = 1

    var pendingHybrid: Boolean = true

    /**
     * Yields "Main" for id 33, otherwise the registry className plus "Adapter", with " >
     * Initialization" appended while state is 10.
     */
    final override val logTag: String
        get() = "${if (adapterId == 33) "Main"
        else AdapterManager.getAdapter(adapterId).className + "Adapter"}${
            if (state == 10) " > Initialization"
            else ""}"

    final override fun getParameter(key: String): Any? {
        // The base lookup wins; params is consulted only when it returns null.
        return super.getParameter(key) ?: params?.getParameter(key)
    }

    fun initialize2(config: AdsConfig?, info: MediationUnitInfo?) {
        // params is set only once, and info takes priority over a fresh ConfigIterator lookup.
        if (params == null) {
            params = info ?: ConfigIterator(config, adapterId).params
        }
        if (appId.isEmpty()) {
            // If the listed id's own source is null, or the id is not listed, "appid" is tried,
            // then an empty string, so appId is never null.
            appId = when (adapterId) {
                0 -> config?.primaryId
                1 -> getStrParameter("ApplicationID")
                4 -> getStrParameter("GameID")
                5 -> config?.secondaryId
                10 -> getStrParameter("AccountID")
                28 -> getStrParameter("publisherId")
                else -> null
            } ?: getStrParameter("appid") ?: ""
        }
    }

    fun updateHybridFlow(forceOff: Boolean) {
        // Once pendingHybrid is false it stays false, so forceOff or a zero parameter settles it
        // for good.
        if (!pendingHybrid) return
        pendingHybrid = if (forceOff) {
           false
        } else {
            // Hybrid flow is on by default for these adapter ids
            getIntParameter("hybrid_flow", when (adapterId) {
                0, 1, 3, 19, 24, 27, 10, 11, 14, 15 -> 1
                else -> 0
            }) == 1
        }
    }
}

/*
 * When run, sends a kind-9 event about a unit failure. It writes the format, the reason, the
 * source id and the unit label, and adds the error code and message when an error was given.
 */
package com.velvovik.internal.services

import com.cleversolutions.ads.AdError
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.sdk.AdFormat

/**
 * Tells the ad service (its events address, when the configuration names one) that a unit failed
 * in a way worth knowing: the reason bits, the format, the network and unit, and the error.
 */
class AdErrorReport(
    private val reason: Int,
    private val casId: String,
    private val error: AdError?,
    private val format: AdFormat,
    private val sourceId: Int,
    private val unitLabel: String?
) : Runnable {

    /**
     * Takes the source id and the label from the unit.
     */
    constructor(reason: Int, casId: String, format: AdFormat, unit: MediationUnitInfo, error: AdError) :
            this(reason, casId, error, format, unit.source.id, unit.label)

    override fun run() {
        // When getLoadEvent gives no event, nothing is reported.
        val log = AdapterRegistry.getLoadEvent(9, casId) ?: return
        log.setFormat(format)
        log.json.key("reason").value(reason).key("source").value(sourceId).key("label").value(unitLabel)
        error?.let { log.json.key("error_code").value(it.code).key("error").value(it.message) }
        log.run()
    }
}

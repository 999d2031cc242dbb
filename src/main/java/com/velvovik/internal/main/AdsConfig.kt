/*
 * Parses one configuration JSON object in the constructor into read-only fields. Each per-format
 * table is an array of 7 indexed by format value, with null for a format the JSON leaves out.
 * Missing or empty strings become null; missing numbers take the defaults given here.
 */
package com.velvovik.internal.main

import com.velvovik.internal.ConfigParser
import com.velvovik.internal.content.MediationParametersBase
import com.velvovik.internal.mediation.MediationUnitInfo
import org.json.JSONObject

/**
 * A manager's configuration as the ad service sent it: its settings (every top-level value is a
 * parameter), the mediation units, and per format (by value) the units' weights, their
 * predefined prices and the adapters that serve it.
 */
class AdsConfig(json: JSONObject) : MediationParametersBase(ConfigParser.parse(json)) {

    val units: Array<MediationUnitInfo> =
        ConfigParser.objects(json.optJSONArray("units")).map { MediationUnitInfo(it) }.toTypedArray()
    val unitWeights = perFormat(json.optJSONObject("weights"))
    val predefinedPrices = perFormat(json.optJSONObject("prices"))
    /**
     * The float rows are truncated to Int, so an entry of 2.9 becomes adapter 2.
     */
    val adapters: Array<IntArray?> = perFormat(json.optJSONObject("formats")).map { row ->
        row?.let { IntArray(it.size) { i -> it[i].toInt() } }
    }.toTypedArray()

    /**
     * optString gives an empty string for a missing key, so ifEmpty turns both a missing and an
     * empty value into null.
     */
    val countryCode: String? = json.optString("country").ifEmpty { null }
    val primaryId: String? = json.optString("primaryId").ifEmpty { null }
    val secondaryId: String? = json.optString("secondaryId").ifEmpty { null }
    /** The direct ad's address, for formats no adapter serves. */
    val url: String? = json.optString("url").ifEmpty { null }
    /** Where the SDK's event logs go; without it none is sent. */
    val eventsUrl: String? = json.optString("events").ifEmpty { null }
    val flags = json.optInt("flags")
    /**
     * Defaults to 1.0 when absent.
     */
    val cpmMultiplier = json.optDouble("cpmMultiplier", 1.0).toFloat()
    /** Least seconds between interstitials the ad service asks for; -1 leaves it to the app. */
    val minInterval = json.optInt("interval", -1)
    /** A banner's refresh seconds; -1 leaves it to the app. */
    val refreshInterval = json.optInt("refresh", -1)

    /**
     * Reads the keys "0" to "6". Example: {"1":[0.5,2]} yields [0.5, 2.0] at index 1 and null
     * everywhere else. An entry that is not a number reads as 0.
     */
    private fun perFormat(json: JSONObject?): Array<FloatArray?> = Array(7) { format ->
        json?.optJSONArray(format.toString())?.let { array ->
            FloatArray(array.length()) { array.optDouble(it, 0.0).toFloat() }
        }
    }
}

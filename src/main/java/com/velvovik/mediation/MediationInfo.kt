/*
 * Describes a configured unit to adapters: its label, raw settings and identifier, and the parsed
 * MediationSettings. It also offers a key lookup by name, format type and optional banner size,
 * which may return null.
 */
package com.velvovik.mediation

import com.cleversolutions.ads.AdSize

/** One configured mediation unit of a network: its label, settings and the keys of its unit ids. */
interface MediationInfo {
    val label: String
    val settings: String
    val identifier: String
    fun getUnitLabel(): String
    fun getLvl(): Int
    fun getNet(): String
    fun getSourceId(): Int
    fun key(name: String, type: Int, size: AdSize?, isMREC: Boolean, allowBanner: Boolean): String?
    fun readSettings(): MediationSettings
}

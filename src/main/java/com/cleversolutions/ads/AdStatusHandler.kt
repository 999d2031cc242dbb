/*
 * A read-only report of a displayed ad, extending AdContentInfo with the fields the mediation
 * fills in. It declares only properties, so implementations decide how each value is obtained.
 */
package com.cleversolutions.ads

import com.velvovik.sdk.AdContentInfo
import com.velvovik.sdk.AdFormat

/** A shown ad's report: its kind, network, unit, creative and the revenue it earned. */
interface AdStatusHandler : AdContentInfo {
    val format: AdFormat
    val adType: AdType
    val cpm: Double
    val creativeIdentifier: String?
    val identifier: String?
    val lifetimeRevenue: Double
    val network: String
    val priceAccuracy: Int
    val unitLabel: String?
    val versionInfo: String?
    val tag: String
    val displayName: String
    val rawCpm: Double
    val networkId: Int
}

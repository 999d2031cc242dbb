/*
 * Declares read-only facts about a shown ad, which impression and reward listeners receive; the
 * unit and creative ids may be null.
 */
package com.velvovik.sdk

/**
 * What a shown ad reports about itself: the network that filled it, its unit and creative, and the
 * revenue it earned (one impression, and the running total) with the precision of that figure.
 */
interface AdContentInfo {
    val sourceName: String
    val sourceId: Int
    val sourceUnitId: String?
    val creativeId: String?
    val revenue: Double
    val revenuePrecision: Int
    val impressionDepth: Int
    val revenueTotal: Double
}

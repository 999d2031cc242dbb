/*
 * Describes one loaded mediation ad to the host app through the AdContentInfo properties: price,
 * source network, unit and creative ids, and revenue. Construction requires the main adapter for
 * casId to exist. It also registers an expiration entry three hours ahead and queues a load event
 * log. The flags bitmask makes display (1), show (2) and click (8) handling act once each.
 * onDisplayed refreshes the ad data unless the show step already ran. onShown re-reads price and
 * source from the ad unless the network keeps its loaded price, then reports the impression to the
 * adapter state.
 */
package com.velvovik.internal.content

import com.velvovik.internal.main.ManagerMediationState
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.mediation.AdapterManager
import com.velvovik.internal.mediation.AdapterRegistry as MediationNetwork
import com.velvovik.internal.services.AdErrorReport
import com.velvovik.internal.services.AdExpiration
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.sdk.AdContentInfo
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdStatusHandler
import com.cleversolutions.ads.AdType
import org.json.JSONArray
import kotlin.math.round

class CasAdContent internal constructor(
    ad: MediationAd,
    override val format: AdFormat,
    val casId: String,
    latency: Long,
    loadMode: Int
) : AdStatusHandler, AdContentInfo {

    /**
     * Cost per mille exactly as the ad reported it, set to 0 when negative; onShown compares
     * against it to detect a price drop.
     */
    var bidCpm: Double = 0.0
    var networkPrefix: String? = null
    /**
     * Bitmask managed by checkAndSetFlag: 1 displayed, 2 shown, 8 clicked.
     */
    var flags: Int = 0
    var label: String? = null
    /**
     * Reported price after the optional config multiplier, rounded to three decimals; exposed as
     * cpm and used for revenue.
     */
    var adjustedCpm: Double = 0.0
    val mainAdapterState: ManagerMediationState
    var source: MediationNetwork
    var sourceTag: String
    var precision: Int
    var unitId: String
    var creative: String?

    init {
        // Throws unless the main adapter for this casId is already registered, so content can only
        // be built after it.
        val mainAdapter = AdapterRegistry.findAdapter(casId)
            ?: throw IllegalArgumentException(
                "Required Main ad adapter for CAS Id `$casId` is not created yet")
        mainAdapterState = mainAdapter.auction
        // Defaults that updateSource below may replace from the ad's extras.
        source = MediationNetwork.fallback
        sourceTag = "cas"
        precision = ad.revenuePrecision
        unitId = ad.unitId
        creative = ad.creativeId
        updateCpm(ad)
        updateSource(ad)

        val tracker = AppServices.expirationTracker
        // Expires 10,800,000 ms (three hours) after creation; onShown removes the entry again.
        val expiration = AdExpiration(ad, System.currentTimeMillis() + 10800000)
        synchronized(tracker.lock) {
            tracker.ads.add(expiration)
        }

        // With no event log for this index, nothing is logged; otherwise it is filled and handed
        // to CASHandler.work.
        val log = mainAdapterState.getLoadEventLog(2)
        if (log != null) {
            log.setContent(this, null)
            log.json.key("latency")
            log.json.value(latency)
            val mode = when (loadMode) {
                0 -> "M"
                1 -> "A"
                2 -> "R"
                3 -> "I"
                else -> null
            }
            if (mode != null) {
                log.json.key("load_mode")
                log.json.value(mode)
            }
            CASHandler.work(log)
        }
    }

    override val adType: AdType
        get() = when (format.value) {
            1 -> AdType.Interstitial
            2 -> AdType.Rewarded
            3 -> AdType.AppOpen
            0, 5, 6 -> AdType.Banner
            4 -> AdType.Native
            else -> AdType.None
        }

    override val cpm: Double
        get() = adjustedCpm

    override val creativeId: String?
        get() = creative

    override val creativeIdentifier: String?
        get() = creative

    override val identifier: String?
        get() = unitId

    override val impressionDepth: Int
        get() = AppServices.impressionDepth

    override val lifetimeRevenue: Double
        get() = revenueTotal

    override val network: String
        get() = source.name

    override val priceAccuracy: Int
        get() = when (precision) {
            0 -> 2
            1 -> 1
            else -> 0
        }

    /**
     * Per-impression revenue from the CPM, for example adjustedCpm 2.5 gives 0.0025.
     */
    override val revenue: Double
        get() = adjustedCpm / 1000

    override val revenuePrecision: Int
        get() = precision

    /**
     * Scales the app-wide revenue counter down by 1,000,000.
     */
    override val revenueTotal: Double
        get() = AppServices.revenueTotal / 1000000.0

    override val sourceId: Int
        get() = source.level

    override val sourceName: String
        get() = source.name

    override val sourceUnitId: String?
        get() = unitId

    override val unitLabel: String?
        get() = label

    override val versionInfo: String?
        get() {
            // Any failure while getting the adapter yields an empty string.
            return try {
                source.getAdapter(true).sdkVersion
            } catch (e: Throwable) {
                ""
            }
        }

    override val tag: String
        get() = sourceTag

    override val displayName: String
        get() {
            // With a prefix the name reads "PREFIX Name"; without one it is just the network name.
            val networkPrefix = networkPrefix ?: return source.name
            return "$networkPrefix ${source.name}"
        }

    override val rawCpm: Double
        get() = bidCpm

    override val networkId: Int
        get() = source.id

    /**
     * Takes label and tag from UnitLabelData extras. The network is taken from the extras only
     * when its level equals ad.sourceId. Otherwise it is looked up by sourceId and the label and
     * prefix are cleared, though the tag from the extras remains.
     */
    fun updateSource(ad: MediationAd) {
        val params = ad.extras as? UnitLabelData
        if (params != null) {
            label = params.unitLabel
            sourceTag = params.mediation
            // For source 30, the leading letters of the unit label are uppercased into the prefix,
            // for example "abc_1" gives "ABC". A label starting with a non-letter gives no prefix.
            if (ad.sourceId == 30 && params.unitLabel.isNotEmpty()) {
                val length = params.unitLabel.length
                for (i in 0 until length) {
                    if (!params.unitLabel[i].isLetter()) {
                        // Letters before the first non-letter form the network prefix
                        networkPrefix = if (i == 0) null else params.unitLabel.substring(0, i).uppercase()
                        break
                    }
                }
            }
            val network = params.source
            if (ad.sourceId == network.level) {
                source = network
                return
            }
        }
        source = AdapterManager.getAdapter(ad.sourceId)
        label = null
        networkPrefix = null
    }

    /**
     * Negative prices zero both values. Otherwise bidCpm keeps the raw value and adjustedCpm is
     * multiplied and rounded, for example 1.23456 × 0.9 = 1.111104, which gives round(1111.104) /
     * 1000 = 1.111.
     */
    fun updateCpm(ad: MediationAd) {
        bidCpm = ad.costPerMille
        adjustedCpm = if (ad.costPerMille < 0) {
            bidCpm = 0.0
            0.0
        } else {
            val config = mainAdapterState.config
            // 0x200 equals 512, so this checks that single config bit.
            val multiplier = if ((config.flags and 0x200) == 512) {
                config.cpmMultiplier
            } else 1f
            round(ad.costPerMille * multiplier * 1000.0) / 1000.0
        }
    }

    fun onShown(ad: MediationAd, debugUnit: MediationAdListener): Boolean {
        // Only the first call acts; later calls return false with no effect.
        if (checkAndSetFlag(2)) return false

        var auditFlags = 0
        val extras = ad.extras
        if (extras != null) {
            // The billing runnable is cleared from the extras before posting to IO, so it is
            // posted at most once.
            val billing = extras.getParameter("cas_bid_bill")
            if (billing != null) {
                extras.setParameter("cas_bid_bill", null)
                if (debugUnit.isDebugLogEnabled(2)) {
                    debugUnit.debug("${ad.sourceName}: Post billing notice", 2)
                }
                CASHandler.postIO(billing as Runnable)
            }

            // When the bid price was unknown, the shown CPM is written into this format's
            // predefined prices at the index of each config unit from the same source whose label
            // contains "Bid". A missing array or an out-of-range index is logged instead.
            if (extras.getParameter("cas_bid_unknown") == 1) {
                val state = mainAdapterState
                val cpm = ad.costPerMille.toFloat()
                val sourceId = ad.sourceId
                val length = state.config.units.size
                for (index in 0 until length) {
                    val unit = state.config.units[index]
                    if (unit.source.id == sourceId && unit.label.contains("Bid")) {
                        val formatCpm = state.config.predefinedPrices[format.value]
                        if (formatCpm != null && index < formatCpm.size) {
                            formatCpm[index] = cpm
                        } else {
                            AppServices.logger.debug("Invalid CPM update for $format with index $index", 6)
                        }
                    }
                }
            }
        }

        val prevCpm = bidCpm
        val current = source
        // When ignore_fresh_irld_sc is a non-empty array, the network's id must be listed in it,
        // and unreadable entries count as -2. Otherwise only level-30 networks other than id 61
        // keep the loaded price.
        val ignoredNetworks = mainAdapterState.config.getParameter("ignore_fresh_irld_sc") as? JSONArray
        val keepLoadedPrice = if (ignoredNetworks != null && ignoredNetworks.length() > 0) {
            (0 until ignoredNetworks.length()).any { current.id == ignoredNetworks.optInt(it, -2) }
        } else {
            current.level == 30 && current.id != 61
        }
        if (keepLoadedPrice) {
            // Report fixed to loaded price
            ad.costPerMille = prevCpm
            ad.revenuePrecision = precision
        } else {
            val costPerMille = ad.costPerMille
            if (costPerMille > 0.0) {
                // Flags a drop of more than 20%, for example loaded 1.0 and shown 0.75: 0.25 >
                // 0.2.
                if (prevCpm - costPerMille > 0.2 * prevCpm) {
                    if (debugUnit.isDebugLogEnabled(3)) {
                        debugUnit.debug("${ad.sourceName}: Revenue fell more than 20%", 3)
                    }
                    auditFlags = 32
                }
            } else if (ad.revenuePrecision == 0) {
                if (debugUnit.isDebugLogEnabled(5)) {
                    debugUnit.debug("${ad.sourceName}: Revenue undisclosed", 5)
                }
                auditFlags = 64
            }
            unitId = ad.unitId
            creative = ad.creativeId
            precision = ad.revenuePrecision
            updateCpm(ad)
            updateSource(ad)
        }

        // Passes the loaded price along with the refreshed content.
        mainAdapterState.onContentShown(this, prevCpm)

        if (auditFlags != 0) {
            // An audit report is sent only when one of the checks above raised a flag.
            CASHandler.work(AdErrorReport(
                auditFlags, casId, null, format, source.id, label))
        }
        AppServices.expirationTracker.remove(ad)
        return true
    }

    /**
     * Test-and-set: returns true if every bit in mask was already set, otherwise sets them and
     * returns false.
     */
    fun checkAndSetFlag(mask: Int): Boolean {
        if ((flags and mask) == mask) return true
        flags = flags or mask
        return false
    }

    fun onDisplayed(ad: MediationAd, debugUnit: MediationAdListener): Boolean {
        if (checkAndSetFlag(1)) return false
        // After onShown has run, its fields are not overwritten by display data.
        if ((flags and 2) != 2) {
            unitId = ad.unitId
            creative = ad.creativeId
            precision = ad.revenuePrecision
            updateCpm(ad)
            updateSource(ad)
        }
        val message = "Shown creative ${ad.creativeId} "
        if (debugUnit.isDebugLogEnabled(3)) {
            debugUnit.debug("${ad.sourceName}: $message", 3)
        }
        // Networks with irld_on_show set to 1 count the show at display time; onShown's own flag
        // keeps a later call from counting twice.
        if (source.loadParameters().getIntParameter("irld_on_show", 0) == 1) {
            onShown(ad, debugUnit)
        }
        return true
    }

    fun onClicked(ad: MediationAd, debugUnit: MediationAdListener) {
        if (debugUnit.isDebugLogEnabled(3)) {
            debugUnit.debug("${ad.sourceName}: Click", 3)
        }
        // A debug line is written for every click, but the click event log is sent only for the
        // first one.
        if (!checkAndSetFlag(8)) {
            val clickLog = mainAdapterState.getLoadEventLog(4)
            if (clickLog != null) {
                clickLog.setContent(this, null)
                CASHandler.work(clickLog)
            }
        }
    }
}

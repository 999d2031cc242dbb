/*
 * Translates LevelPlay SDK data into the mediation layer's terms: network names become numeric
 * network ids, precision strings become pricing types, and SDK error codes become AdError values.
 * The applyAdInfo helpers and notifyImpression copy unit, creative, network and revenue details
 * onto a MediationAdBase. They defer to setInformation instead when CoreAdRegistry marks the
 * network as a CAS one and a resolved ad exists. The three ad adapters call these helpers from
 * their load, info-change and impression callbacks.
 */
package com.velvovik.adapters.ironsource

import com.velvovik.adapters.ironsource.core.CoreAdRegistry
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBase
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdNetwork
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.impression.LevelPlayImpressionData
import java.util.Locale

// Maps a LevelPlay network name to the CAS network id
fun MediationAd.resolveNetworkId(network: String?): Int {
    // A missing network name falls back to the same id as "ironsource".
    if (network == null) {
        return 14
    }
    // Matching ignores case under English rules, so "AdMob" and "ADMOB" both give 0.
    return when (network.lowercase(Locale.ENGLISH)) {
        "admob" -> 0
        "ironsource", "ironsourceads" -> 14
        "vungle" -> 1
        "chartboost" -> 3
        "unityads" -> 4
        "superawesome" -> 6
        "facebook" -> 9
        "inmobi" -> 10
        "fyber" -> 11
        "yandexads", "yandex" -> 15
        "hyprmx" -> 16
        "bigo" -> 19
        "smaato" -> 18
        "ogury" -> 20
        "mintegral" -> 23
        "pangle" -> 24
        "verve" -> 29
        else -> {
            // Unlisted names go to the AdNetwork adapter lookup, but its result is discarded when
            // this ad's current sourceId is 32, giving the ironsource id instead.
            val id = AdNetwork.getAdapterId(network)
            if (sourceId == 32) 14 else id
        }
    }
}

/**
 * Matching is exact and case-sensitive, so null or any other string, such as "bid", gives 0.
 */
fun resolvePricingType(precision: String?): Int {
    return when (precision) {
        "BID" -> 1
        "RATE" -> 2
        "CPM" -> 3
        else -> 0
    }
}

fun MediationAdBase.applyAdInfo(adInfo: LevelPlayAdInfo, networkId: String?) {
    unitId = adInfo.getInstanceId()
    // resolveNetworkId reads sourceId before this line overwrites it, so its 32 check sees the
    // previous value.
    sourceId = resolveNetworkId(networkId)
    creativeId = adInfo.getCreativeId()
    // Revenue per impression is scaled to cost per thousand, so 0.0025 becomes 2.5.
    costPerMille = adInfo.getRevenue() * 1000.0
    revenuePrecision = resolvePricingType(adInfo.getPrecision())
}

fun MediationAdBase.applyAdInfoWithAd(adInfo: LevelPlayAdInfo, ad: MediationAd?) {
    val networkId = adInfo.getAdNetwork()
    if (ad != null && CoreAdRegistry.isCasNetwork(networkId)) {
        setInformation(ad)
    } else {
        applyAdInfo(adInfo, networkId)
    }
}

fun MediationAdBase.notifyImpression(
    impressionData: LevelPlayImpressionData,
    auctionId: String?,
    ad: MediationAd?
) {
    // The impression listener is process-wide, so every live adapter sees every impression. Only
    // the adapter whose stored auction id equals the impression's acts on it, and the others
    // ignore it entirely.
    if (impressionData.auctionId == auctionId) {
        val networkId = impressionData.adNetwork
        if (ad != null && CoreAdRegistry.isCasNetwork(networkId)) {
            setInformation(ad)
        } else {
            sourceId = resolveNetworkId(networkId)
            // Absent fields leave the previous values in place, and precision is only updated
            // together with revenue.
            impressionData.creativeId?.let {
                creativeId = it
            }
            impressionData.instanceId?.let {
                unitId = it
            }
            impressionData.revenue?.let {
                costPerMille = it.toDouble() * 1000.0
                revenuePrecision = resolvePricingType(impressionData.precision)
            }
        }
        // Fires for both branches once the auction ids have matched.
        getListener()?.onAdImpression(this@notifyImpression)
    }
}

fun IronSourceError.toAdError() = createAdError(errorCode, errorMessage)

fun LevelPlayAdError.toAdError() = createAdError(getErrorCode(), getErrorMessage())

fun LevelPlayInitError.toAdError() = createAdError(errorCode, errorMessage)

// Maps a LevelPlay error code to the CAS ad error
private fun createAdError(code: Int, message: String) = when (code) {
    // Many SDK codes collapse onto one AdError code. A code without a case keeps its message and
    // gains the SDK code as a suffix, so code 999 with message "x" becomes "x; IS Code: 999".
    501, 502, 505, 506 -> AdError(10, message)
    526 -> AdError.REACHED_CAP
    1035, 1158, 1058, 1024 -> AdError.NO_FILL
    520 -> AdError.NO_CONNECTION
    2, 1029 -> AdError(10, message)
    612 -> AdError(7, message)
    624, 626 -> AdError(10, message)
    1010 -> AdError(7, message)
    // Codes 1036 and 1022 carry no message.
    1036 -> AdError(12)
    1022 -> AdError(12)
    527, 615, 616 -> AdError(10, message)
    621 -> AdError.NO_FILL
    1054 -> AdError(1, message)
    1057 -> AdError(1, message)
    1023 -> AdError(1, message)
    1019, 1020, 1021 -> AdError(10, message)
    1051 -> AdError(1, message)
    1052 -> AdError(8, message)
    1018 -> AdError(10, message)
    1055 -> AdError(8, message)
    1063 -> AdError(10, message)
    1064, 1065, 1066, 1067, 1068, 1069 -> AdError(1, message)
    // Code 508 is split on its message text: a message containing "response does not contain" maps
    // to 10, and any other message maps to 7.
    508 -> if (message.contains("response does not contain")) {
        AdError(10, message)
    } else {
        AdError(7, message)
    }

    509 -> AdError.NO_FILL
    510 -> AdError(3, message)
    600, 601, 602, 603, 607 -> AdError(7, message)
    // The SDK message is replaced by a fixed one for this code.
    604 -> AdError(0, "Frequency capped")
    606 -> AdError.NO_FILL
    608, 609 -> AdError(8, message)
    715 -> AdError(10, message)
    1032, 1033 -> AdError(8, message)
    1031 -> AdError(10, message)
    else -> AdError(0, "$message; IS Code: $code")
}

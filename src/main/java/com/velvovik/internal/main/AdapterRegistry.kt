/*
 * A process-wide registry of the managers' main adapters keyed by CAS id, plus a factory that
 * picks the request class for a format. getOrCreateAdapter tolerates races: two threads may each
 * build an adapter for the same id, but putIfAbsent keeps the first, and both callers get that
 * one.
 */
package com.velvovik.internal.main

import com.velvovik.internal.content.banner.BannerAdRequest2
import com.velvovik.internal.content.nativead.NativeAdRequest2
import com.velvovik.internal.content.screen.AdRequestState
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.sdk.AdFormat
import java.util.concurrent.ConcurrentHashMap

/** The managers' main adapters by CAS id. */
object AdapterRegistry {

    private val managers = ConcurrentHashMap<String, MainAdAdapter>()

    /** The unit of a manager's own loads (before a network unit is chosen). */
    @JvmStatic
    val fallbackUnit = MediationUnitInfo(com.velvovik.internal.mediation.AdapterRegistry.MAIN, "Core")

    /** Medium rectangles share the banner's units. */
    @JvmStatic
    var sharedMrec = true

    /** The CAS id whose core unit was chosen last. */
    @Volatile
    @JvmStatic
    var currentCasId = ""

    @JvmStatic
    fun findAdapter(casId: String): MainAdAdapter? = managers[casId]

    @JvmStatic
    fun getOrCreateAdapter(casId: String): MainAdAdapter =
        managers[casId] ?: MainAdAdapter(casId).let { managers.putIfAbsent(casId, it) ?: it }

    /**
     * Null when the id has no adapter yet; this lookup never creates one.
     */
    @JvmStatic
    fun getLoadEvent(kind: Int, casId: String): EventLog? = findAdapter(casId)?.auction?.getLoadEventLog(kind)

    /**
     * Ad view formats get the banner request, NATIVE gets the native request, and every other
     * format gets an AdRequestState. All three are NativeAdRequest2s.
     */
    @JvmStatic
    fun createNativeRequest(casId: String, format: AdFormat): NativeAdRequest2 = when {
        format.isAdView() -> BannerAdRequest2(format, casId)
        format == AdFormat.NATIVE -> NativeAdRequest2(format, casId)
        else -> AdRequestState(format, casId)
    }
}

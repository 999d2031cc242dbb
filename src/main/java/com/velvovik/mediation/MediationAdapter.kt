/*
 * Adds the hooks of agent-based adapters to the shared base: preparing each unit's settings, a
 * verifyError that is non-null when the adapter can not start, and one init method per format.
 * Every hook is a no-op or returns null until a subclass overrides it, so an adapter implements
 * only the formats it serves.
 */
package com.velvovik.mediation

import com.cleversolutions.ads.AdSize
import com.velvovik.mediation.core.MediationAdapterBase

/**
 * An adapter of the older kind: it reads each unit's settings before it starts, may refuse with a
 * verification error, and serves loads through agents it creates per unit.
 */
abstract class MediationAdapter : MediationAdapterBase() {

    /** Why the adapter can not start (a missing id, an SDK too old), or null. */
    open val verifyError: String? get() = null

    open fun prepareSettings(info: MediationInfo) {}

    open fun onInitializeTimeout() {}

    open fun initBanner(info: MediationInfo, size: AdSize): MediationBannerAgent? = null

    open fun initInterstitial(info: MediationInfo): MediationAgent? = null

    open fun initRewarded(info: MediationInfo): MediationAgent? = null
}

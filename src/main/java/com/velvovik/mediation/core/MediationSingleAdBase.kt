package com.velvovik.mediation.core

import com.cleversolutions.ads.AdError

/**
 * Base class for loading and showing a single ad instance.
 * @suppress
 */
abstract class MediationSingleAdBase : MediationAdBase(), MediationSingleAd, MediationAdLoader {

    /**
     * The instance counts as in use for its whole life until the ad expires, so it can serve only
     * one load.
     */
    override val isInstanceInUse: Boolean
        get() = !internalAdExpired

    /**
     * Returns true after reporting failure to the request, so callers must stop and not load
     * again.
     */
    fun isInstanceInUse(request: MediationAdUnitRequest): Boolean {
        if (isInstanceInUse) {
            request.onFailure(AdError(0, "Instance already used"))
            return true
        }
        return false
    }
}

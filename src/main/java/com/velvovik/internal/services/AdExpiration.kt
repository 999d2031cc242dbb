/*
 * Holds loaded ads together with their expiry times. The list is touched only under lock. expire
 * takes out the entries that are due, then notifies their listeners outside the lock.
 */
package com.velvovik.internal.services

import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBase

/** A loaded ad and when it expires if not shown. */
class AdExpiration(val ad: MediationAd, val expiresAt: Long)

/** The loaded ads not shown yet; an ad leaves once shown, and [expire] tells those past their time. */
class AdExpirationTracker {
    val lock = Any()
    val ads = ArrayList<AdExpiration>()

    fun remove(ad: MediationAd) {
        synchronized(lock) { ads.removeAll { it.ad === ad } }
    }

    /** The ads whose time ran out are expired and hear it from their listener's side. */
    fun expire(now: Long) {
        // An entry is due once expiresAt <= now; for example, expiresAt 1000 expires when now is
        // 1000.
        val expired = synchronized(lock) { ads.filter { it.expiresAt <= now }.also { ads.removeAll(it) } }
        for (entry in expired) {
            (entry.ad as? MediationAdBase)?.internalAdExpired = true
            entry.ad.listener?.onAdExpired(entry.ad)
        }
    }
}

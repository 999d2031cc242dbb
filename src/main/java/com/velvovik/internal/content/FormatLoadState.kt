/*
 * Records how the most recent load of one format ended, so other threads can read it without
 * locking. record() overwrites the unit, the error and the wall-clock time on every call.
 */
package com.velvovik.internal.content

import com.cleversolutions.ads.AdError

/** The last load of a format on a manager: which unit answered last, and its error (null when it filled). */
class FormatLoadState {
    @Volatile var lastUnit: String? = null
    @Volatile var lastError: AdError? = null
    @Volatile var time = 0L

    /**
     * The three writes are separate volatile stores. A reader running at the same time may see the
     * new unit alongside the old error or time.
     */
    fun record(request: MediationAdRequestBase, error: AdError?) {
        lastUnit = request.unitId
        lastError = error
        time = System.currentTimeMillis()
    }
}

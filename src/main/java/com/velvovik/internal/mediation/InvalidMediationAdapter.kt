/*
 * An adapter object whose config carries an error from its first use, with fixed version strings,
 * no ad initialization and an activity lookup that always throws ClassNotFoundException.
 */
package com.velvovik.internal.mediation

import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationInitAdRequest
import com.cleversolutions.ads.AdError

object InvalidMediationAdapter : MediationAdapterBase() {

    init {
        config.error = AdError(0, "Adapter is not valid")
    }

    override val sdkVersion: String
        get() = "1.0.0"

    override val adapterVersion: String
        get() = "1.0.0.0"

    override fun getActivityClass(): Class<*> {
        throw ClassNotFoundException()
    }

    override fun initAds(request: MediationInitAdRequest) {}
}

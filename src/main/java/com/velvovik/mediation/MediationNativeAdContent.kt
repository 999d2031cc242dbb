package com.velvovik.mediation

import com.velvovik.mediation.core.MediationAdBase

/** A loaded native ad's assets. */
abstract class MediationNativeAdContent : MediationAdBase() {
    open val headline: String? get() = null
    open val body: String? get() = null
    open val callToAction: String? get() = null
    open val starRating: Double? get() = null
}

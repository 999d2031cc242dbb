package com.velvovik.mediation

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.sdk.nativead.CASNativeView

/**
 * A loaded native ad's assets (texts, rating, the icon's and media image's addresses, its
 * AdChoices link), and how it attaches to and leaves the view that shows it.
 */
abstract class MediationNativeAdContent : MediationAdBase() {
    open val headline: String? get() = null
    open val body: String? get() = null
    open val callToAction: String? get() = null
    open val advertiser: String? get() = null
    open val store: String? get() = null
    open val price: String? get() = null
    open val reviewCount: String? get() = null
    open val adLabel: String? get() = null
    open val starRating: Double? get() = null
    open val iconUri: Uri? get() = null
    open val mediaImageUri: Uri? get() = null
    open val adChoicesUrl: String? get() = null

    /** The ad is shown in [view] (its assets in [container]); the network starts tracking it. */
    open fun onRenderedInView(view: CASNativeView, container: ViewGroup, root: View, listener: MediationAdListener) {}

    open fun onDetachFromView(view: CASNativeView, container: ViewGroup, root: View) {}
}

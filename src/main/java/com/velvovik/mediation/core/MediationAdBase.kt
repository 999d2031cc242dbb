/*
 * Stores MediationAd's values in private fields, starting from source 33, an empty unit id, no
 * creative, price 0 and precision 2. setInformation copies another ad's values.
 * overrideImpressionHandling hands impression counting to a tracker, which destroy later closes.
 */
package com.velvovik.mediation.core

import android.view.View
import com.velvovik.internal.content.ImpressionTracker
import com.velvovik.internal.mediation.AdapterManager
import com.velvovik.mediation.api.MediationAdListener
import java.io.Closeable

/**
 * Base of the networks' ads: keeps what [MediationAd] reports, expires once, and counts a view
 * impression once the impression tracker saw the view on screen.
 */
abstract class MediationAdBase : MediationAd {

    private var sourceIdValue = 33
    private var unitIdValue = ""
    private var creativeIdValue: String? = null
    private var cpm = 0.0
    /**
     * 2 is the estimate level on MediationAd's precision scale, so a price that nobody set counts
     * as an estimate.
     */
    private var precision = 2
    private var extrasValue: MediationParameters? = null
    private var listenerValue: MediationAdListener? = null

    /** Set once the network said the ad expired. */
    @JvmField
    var internalAdExpired = false

    /** The visibility check running for the view this ad is shown in. */
    @JvmField
    var internalImpressionTracker: Closeable? = null

    /**
     * Looked up in AdapterManager on every call, so it follows setSourceId.
     */
    override fun getSourceName(): String = AdapterManager.getAdapter(sourceIdValue).name
    override fun getSourceId() = sourceIdValue
    override fun setSourceId(id: Int) { sourceIdValue = id }
    override fun getUnitId() = unitIdValue
    override fun setUnitId(id: String) { unitIdValue = id }
    override fun getCreativeId() = creativeIdValue
    override fun setCreativeId(id: String?) { creativeIdValue = id }
    override fun getCostPerMille() = cpm
    override fun setCostPerMille(value: Double) { cpm = value }
    override fun getRevenuePrecision() = precision
    override fun setRevenuePrecision(value: Int) { precision = value }
    override fun getExtras() = extrasValue
    override fun setExtras(extras: MediationParameters?) { extrasValue = extras }
    override fun getListener() = listenerValue
    override fun setListener(listener: MediationAdListener?) { listenerValue = listener }
    override fun isExpired() = internalAdExpired

    /** Takes over what another ad reports (source, unit, creative, price). */
    fun setInformation(ad: MediationAd) {
        // Extras and listener are left as they are; only these five values are copied.
        sourceIdValue = ad.sourceId
        unitIdValue = ad.unitId
        creativeIdValue = ad.creativeId
        cpm = ad.costPerMille
        precision = ad.revenuePrecision
    }

    /** The SDK counts the impression itself, once [view] was seen on screen ([onViewImpression]). */
    fun overrideImpressionHandling(view: View) {
        // Closes any running tracker first, so calling this again for a new view keeps at most one
        // tracker per ad.
        internalImpressionTracker?.close()
        internalImpressionTracker = ImpressionTracker(view, this)
    }

    /** The view was seen on screen long enough: the impression is reported. */
    open fun onViewImpression(view: View) {
        // With no listener set, the impression goes unreported.
        listenerValue?.onAdImpression(this)
    }

    /**
     * Subclasses that override this must call it to stop the tracker.
     */
    override fun destroy() {
        internalImpressionTracker?.close()
        // Cleared after closing, so a second destroy does not close the same tracker again.
        internalImpressionTracker = null
    }
}

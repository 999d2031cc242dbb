/*
 * Polls on the main thread whether an ad view is on screen, and reports one impression once two
 * checks, 250 ms apart, have found it visible. Polling starts at construction. It holds only weak
 * references and stops silently if the view or ad is collected, the ad expires, or close runs.
 */
package com.velvovik.internal.content

import android.graphics.Rect
import android.view.View
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.sdk.base.CASHandler
import java.io.Closeable
import java.lang.ref.WeakReference

internal class ImpressionTracker(
    view: View,
    adContent: MediationAdBase
) : Runnable, Closeable {

    val viewRef = WeakReference(view)
    val adContentRef = WeakReference(adContent)
    // Visible checks, 250 ms apart, before the impression is counted
    var remainingChecks: Long = 500 / 250L
    val visibleRect = Rect()

    init {
        CASHandler.mainHandler.post(this)
    }

    override fun close() {
        if (remainingChecks <= 0) return
        remainingChecks = 0
        viewRef.clear()
        CASHandler.mainHandler.removeCallbacks(this)
    }

    override fun run() {
        val view = viewRef.get() ?: return
        val adContent = adContentRef.get() ?: return
        if (adContent.isExpired()) return
        val visible = view.getGlobalVisibleRect(visibleRect)
        // Hidden checks repost without touching the count, so the two visible checks need not be
        // consecutive.
        if (visible && --remainingChecks <= 0) {
            adContent.onViewImpression(view)
            adContent.internalImpressionTracker = null
        } else {
            CASHandler.mainHandler.postDelayed(this, 250)
        }
    }
}

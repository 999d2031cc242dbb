/*
 * Refreshes a banner after it has been on screen long enough. Each run while active counts one
 * tick of the view being visible and more than half shown, and loads a new ad when the count
 * reaches the refresh interval. resume schedules it after 1000 ms and cancelJob stops it. The
 * controller is held weakly.
 */
package com.velvovik.internal.content.banner

import android.graphics.Rect
import android.os.Handler
import android.view.View
import com.velvovik.internal.AdapterHolder
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASHandler
import com.velvovik.sdk.base.CASJob
import com.cleversolutions.ads.android.CAS
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class BannerRefreshJob(
    renderer: BannerAdController
) : CASJob {

    private val rendererRef = AdapterHolder(WeakReference(renderer))
    private val active = AtomicBoolean()

    /**
     * Kept across pause and resume and reset only when a refresh starts.
     */
    @Volatile
    var elapsedSeconds = 0

    override var jobHandler: Handler? = null

    // Counts the seconds the banner is mostly visible and refreshes it once the interval is reached
    override fun run() {
        if (!active.get()) return
        val renderer = rendererRef.reference?.get() as BannerAdController?
        val banner = renderer?.bannerView
        if (renderer == null || banner == null || renderer.loading) {
            active.set(false)
            return
        }
        val rect = Rect()
        // Both visible sides must exceed half the view, e.g. more than 160 of 320 px wide; hidden
        // ticks do not count.
        if (banner.visibility != View.VISIBLE
            || !banner.getLocalVisibleRect(rect)
            || rect.width() <= banner.width / 2
            || rect.height() <= banner.height / 2)
            return

        elapsedSeconds++

        val refreshInterval = renderer.refreshInterval.let {
            // A negative value means the global setting applies.
            if (it < 0) CAS.settings.bannerRefreshInterval else it
        }
        // An interval of 0 never triggers; with 30, the refresh starts on the 30th counted tick.
        if (refreshInterval in 1..elapsedSeconds) {
            active.set(false)
            renderer.debug("Refresh ad after $elapsedSeconds sec", 2)
            elapsedSeconds = 0
            renderer.load(null, 2)
        }
    }

    override fun isJobActive(): Boolean {
        return active.get()
    }

    fun resume(renderer: BannerAdController) {
        if (renderer.currentAd == null || renderer.loaded || renderer.loading)
            return
        val refreshInterval = renderer.refreshInterval.let {
            if (it < 0) CAS.settings.bannerRefreshInterval else it
        }
        if (refreshInterval >= 1
            && refreshInterval >= elapsedSeconds
            && !active.getAndSet(true)
        ) {
            renderer.debug("Refresh ad resumed from $elapsedSeconds sec", 2)
            CASHandler.main(1000, this)
        }
    }

    override fun cancelJob() {
        if (active.getAndSet(false)) {
            (rendererRef.reference?.get() as BannerAdController?)
                ?.debug("Refresh ad paused after $elapsedSeconds sec", 2)
            jobHandler?.removeCallbacks(this)
            jobHandler = null
        }
    }
}

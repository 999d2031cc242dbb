/*
 * Reschedules itself on the fragment's main handler every second while the interval lasts.
 */
package app.support

/**
 * The rewards page's cooldown, once a second: the page shows the time left (updateAdAvailability)
 * and, once it is over, loads the next ad; it runs again until then.
 */
class CooldownUpdater(
    private val fragment: SupportFragment,
    private val intervalSec: Int,
    private val lastTimeSec: Long,
) : Runnable {
    override fun run() {
        val handler = fragment.mainHandler ?: return
        if (!fragment.isAdded || fragment.view == null) return
        fragment.updateAdAvailability()
        // Example: with interval 30 and last time 100, a run at 115 sees 15 < 30 and posts again;
        // a run at 130 stops.
        if (System.currentTimeMillis() / 1000 - lastTimeSec < intervalSec) handler.postDelayed(this, 1000)
    }
}

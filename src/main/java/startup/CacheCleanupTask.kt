/*
 * Runs one splash step picked by stepIndex: clearing caches, calling Interfaces.Reinit with an
 * empty callback, or clearing CacheMaintainer and resetting the stored AppState values; any other
 * index returns whether label is above zero.
 */
package startup

import android.util.Log
import com.priridex.app.services.Interfaces
import app.core.AppState

// Splash steps: cache cleaning, re-initialization and state reset; stepIndex selects the step.
class CacheCleanupTask(
    private val stepIndex: Int,
    private var label: Int = 0
) {
    suspend fun run(): Any? = when (stepIndex) {
        // Any throwable is caught and its message dropped, so this step still yields Unit.
        0 -> { try { CacheCleanerHolder.cleaner.clearCaches() } catch (e: Throwable) { e.message }; Unit }
        1 -> { Interfaces.Reinit(callback = { }); Unit }
        2 -> {
            try {
                CacheMaintainer.clearAll { true }
                AppState.setHash(0L)
                AppState.setTimeStamp(0L)
                AppState.setCdn(-1)
                AppState.setSiCdn(false)
                Log.d("Splash", "✅ Cache cleanup complete")
            } catch (e: Exception) {
                Log.e("Splash", "Error cleaning cache", e)
            }
        }
        else -> { label > 0 }
    }
}

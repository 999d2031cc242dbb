package app.prefetch

import java.util.concurrent.ConcurrentHashMap

/**
 * Process-wide record of pending and loaded keys.
 */
internal object KeyedCache {
    // Keys whose request has already been enqueued.
    val pendingKeys = ConcurrentHashMap.newKeySet<String>()

    // Keys known to be loaded, kept in access order.
    val cache = AccessOrderCache<String, Unit>(4096, 0.75f, true, 0)

    /**
     * Writes are synchronized on this object, the same lock that readers take.
     */
    @Synchronized
    fun markCached(key: String) {
        cache[key] = Unit
    }
}

/*
 * Returns a suspend block that sets loaded from whether the store's metadata has an entry for
 * entryId or KeyedCache holds cacheKey. When neither holds and preload is set, it passes a request
 * built for cacheKey to store.a.
 */
package app.prefetch

import android.os.Handler
import androidx.compose.runtime.MutableState
import ia.m_2
import ia.s_2
import ik.c0_2
import wa.i_2

fun PrefetchEffect(
    store: m_2,
    entryId: ra.a_2,
    cacheKey: String,
    preload: Boolean,
    request: i_2,
    loaded: MutableState<Boolean>,
    handler: Handler,
): suspend c0_2.() -> Unit = {
    val metadata = (store as s_2).d()
    val hasEntry = metadata?.b(entryId) != null
    val cached = hasEntry || synchronized(KeyedCache) { KeyedCache.cache.containsKey(cacheKey) }
    if (hasEntry) {
        // markCached locks KeyedCache, as the containsKey check above does, so both uses of cache
        // share one monitor.
        KeyedCache.markCached(cacheKey)
    }
    loaded.value = cached
    // Enqueues the request only once per key.
    if (!cached && preload && KeyedCache.pendingKeys.add(cacheKey)) {
        val builder = i_2.a(request)
        builder.e = d3.a_2(cacheKey, cacheKey, cacheKey, handler, loaded)
        store.a(builder.a())
    }
}

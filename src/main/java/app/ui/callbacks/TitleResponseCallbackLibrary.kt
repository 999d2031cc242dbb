/*
 * Keeps responses in an LruCache whose limit is maxSize and hands some of them to host instead.
 * cacheResponse takes one of two paths. Either it removes any stored entry for the key and
 * forwards the response to host, or it stores a new CacheEntry, keeps the running size in line
 * with the entries added and replaced, and trims. setRange splits one Long into two floats by
 * their raw bits.
 */
package app.ui.callbacks

// Library arms of the R8-merged TitleResponseCallback (an LruCache of responses over media3 and
// Compose internals), moved here whole; no served name fits them, so this file stays out of the
// build (README). The app arms (onFailure/onResponse) are in TitleResponseCallback.kt.

import app.download.LruCache
import app.image.cache.CacheEntry
import app.image.cache.CacheKey
import app.util.ResponseBody

class TitleResponseCallback {
    /**
     * The cache is built empty with the same maxSize that cacheResponse compares against.
     */
    constructor(maxSize: Long, host: androidx.media3.session.w2) {
        this.maxSize = maxSize
        this.host = host
        cache = LruCache<CacheKey, CacheEntry>(maxSize)
    }

    // The high 32 bits carry the first float, the low 32 bits the second.
    fun setRange(id: Long, packedValue: Long) {
        // Shifting right by 32 leaves the high half, and toInt keeps its bits; Float.fromBits
        // reads them as IEEE 754 bits, not as a number, so 0x3F800000 gives 1.0f.
        val first = (packedValue shr 32).toInt()
        val x_a = Float.fromBits(first)
        (host as v2.c_2).a(id, x_a)
        // The mask keeps the low half; toInt keeps all 32 bits even when the top one is set, which
        // fromBits reads as a negative float.
        val second = (packedValue and 0xFFFFFFFFL).toInt()
        val x_b = Float.fromBits(second)
        (cache as v2.c_2).a(id,x_b)

    }

    /**
     * The timestamp is compared against the cache's maxSize. An entry whose timestamp exceeds it
     * is evicted and handed to the host instead of being stored.
     */
    fun cacheResponse(key: CacheKey, entity: ResponseBody, headers: Map<String, String>, timestamp: Long) {
        val c = (cache as LruCache)
        val limit = c.maxSize
        val entries = c.map
        if (timestamp>limit){
            // Removing the key also drops an older stored response for it, so the cache keeps no
            // stale entry for a key whose newest response went to host.
            val removed = entries.remove(key)
            if (removed != null) {
                // The size is reduced by the removed entry so the accounting matches the map
                // contents.
                c.size = c.currentSize() - c.sizeOf(key, removed)
                // entryRemoved is told there is no new value, unlike the replacement below, which
                // passes the new entry.
                c.entryRemoved(key, removed, null)
            }
            (host as androidx.media3.session.w2).v(key, entity, headers, timestamp)
        } else {
            val entry = CacheEntry( entity, headers, timestamp)
            // put returns the previous entry for the key, or null when the key was new.
            val old = entries.put(key, entry)
            // The new entry is counted before the old one is subtracted. On a replacement the net
            // change is new size minus old size, for example 10 + 4 - 3 = 11.
            c.size = c.currentSize() + c.sizeOf(key, entry)
            if (old != null) {
                c.size = c.currentSize() - c.sizeOf(key, old)
                c.entryRemoved(key, old, entry)
            }
            // Trimming runs after the put, so a single insertion can briefly push the size above
            // maxSize.
            c.trimToSize(c.maxSize)
        }
    }

}

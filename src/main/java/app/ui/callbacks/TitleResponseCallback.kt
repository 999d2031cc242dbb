package app.ui.callbacks

import PModel.GenericTitle
import android.content.Context
import app.download.LruCache
import app.image.cache.CacheEntry
import app.image.cache.CacheKey
import app.api.ApiClient
import app.api.ApiService
import app.tour.MessageLevel
import app.util.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only the two-argument constructor sets host and cache. With the no-argument constructor every
 * callback below hits a null cast and throws.
 */
class TitleResponseCallback : Callback<GenericTitle> {
    var maxSize: Long = 0L
    var host: Any? = null
    var cache: Any? = null

    constructor(maxSize: Long, host: androidx.media3.session.w2) {
        this.maxSize = maxSize
        this.host = host
        cache = LruCache<CacheKey, CacheEntry>(maxSize)
    }

    constructor()

    override fun onFailure(call: Call<GenericTitle>, error: Throwable) {
        val message = error.message
        (host as ToastHelper).show(MessageLevel.ERROR, "خطا در خواندن اطلاعات از سرور")

    }

    override fun onResponse(call: Call<GenericTitle>, response: Response<GenericTitle>) {
        val helper = host as ToastHelper

        if (!response.isSuccessful) {
            helper.show(MessageLevel.ERROR, "خطا در دریافت اطلاعات عنوان")
            return
        }

        val title: GenericTitle = response.body() ?: run {
            helper.show(MessageLevel.ERROR, "اطلاعات نامعتبر")
            return
        }

        // A successful first response starts a second request for the same title id. The player
        // launch then happens in PlayerLaunchCallback.
        val apiService = ApiClient.getRetrofit().create(ApiService::class.java)
        val call3 = apiService.getTitle(title.id)
        // The cache field holds an LruCache, so this cast to Context depends on that class being a
        // Context.
        val callback = PlayerLaunchCallback(helper, maxSize, title, cache as Context)
        call3.enqueue(callback)
    }

    // The high 32 bits carry the first float, the low 32 bits the second.
    fun setRange(id: Long, packedValue: Long) {
        val first = (packedValue shr 32).toInt()
        val x_a = Float.fromBits(first)
        (host as v2.c_2).a(id, x_a)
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
            val removed = entries.remove(key)
            if (removed != null) {
                // The size is reduced by the removed entry so the accounting matches the map
                // contents.
                c.size = c.currentSize() - c.sizeOf(key, removed)
                c.entryRemoved(key, removed, null)
            }
            (host as androidx.media3.session.w2).v(key, entity, headers, timestamp)
        } else {
            val entry = CacheEntry( entity, headers, timestamp)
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

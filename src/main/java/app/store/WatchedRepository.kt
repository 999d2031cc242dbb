/*
 * Reads Watched records from the ObjectBox store, with each lookup run through
 * DatabaseProvider.callInTx and the store as the lambda's receiver. Suspend functions return the
 * result directly. The fetch functions and getLastWatched launch on the IO dispatcher and pass the
 * result to a callback on Main only while their coroutine is still active, so a cancelled scope
 * never gets the callback. Title queries pick the row with the greatest on value.
 */
package app.store

import startup.CacheMaintainer as DatabaseProvider
import com.priridex.app.Classess.Database.Watched
import com.priridex.app.Classess.Database.WatchedEntityInfo
import io.objectbox.BoxStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object WatchedRepository {

    suspend fun getLatestTimestampAsync(id: Long): Long? = DatabaseProvider.callInTx { findLatestTimestamp(id) }

    /**
     * Here id filters by title id, not row id; the descending on order puts the newest row first,
     * and no match gives null.
     */
    private fun BoxStore.findLatestTimestamp(id: Long): Long? {
        return boxFor(Watched::class.java).query().apply {
            equal(WatchedEntityInfo.tidProperty, id)
            orderDesc(WatchedEntityInfo.onProperty)
        }.build().findFirst()?.timestamp
    }


    fun fetchLatestTimestamp(scope: CoroutineScope, id: Long, onResult: (Long?) -> Unit): Job {
        return scope.launch(Dispatchers.IO) {

            val latestTimestamp = getLatestTimestampAsync(id)
            if (isActive) {
                withContext(Dispatchers.Main) { onResult.invoke(latestTimestamp) }
            }
        }
    }

    /**
     * The file of the title [titleId] watched last (newest on), or 0 when none was; read on the IO
     * dispatcher and delivered on Main.
     */
    fun getLastWatched(scope: CoroutineScope, titleId: Long, onResult: (Long) -> Unit) {
        scope.launch(Dispatchers.IO) {
            val fileId = DatabaseProvider.callInTx {
                boxFor(Watched::class.java).query().apply {
                    equal(WatchedEntityInfo.tidProperty, titleId)
                    orderDesc(WatchedEntityInfo.onProperty)
                }.build().findFirst()?.fileId
            }
            if (isActive) {
                withContext(Dispatchers.Main) { onResult.invoke(fileId ?: 0L) }
            }
        }
    }

    /**
     * A null result from callInTx becomes an empty map.
     */
    suspend fun getWatchedMapAsync(ids: List<Long>): Map<Long, Watched> =
        DatabaseProvider.callInTx { loadWatchedMap(ids) } ?: emptyMap()

    /**
     * Each id is widened to Long for both the key and the lookup. Duplicate ids collapse into one
     * entry, and an empty list returns before the box is opened.
     */
    private fun BoxStore.loadWatchedMap(ids: List<Number>): Map<Long, Watched> {
        if (ids.isEmpty()) return emptyMap()
        val box = boxFor(Watched::class.java)
        return ids.associate { id -> id.toLong() to box[id.toLong()] }
    }

    suspend fun getWatchedAsync(id: Long): Watched? = DatabaseProvider.callInTx { loadWatched(id) }

    /**
     * Here id is the row id of Watched, unlike the title id that the timestamp query uses.
     */
    private fun BoxStore.loadWatched(id: Long): Watched? = boxFor(Watched::class.java)[id]

    fun fetchWatched(scope: CoroutineScope, id: Long, onResult: (Watched?) -> Unit): Job {
        return scope.launch(Dispatchers.IO) {
            val watched = getWatchedAsync(id)
            if (isActive) {
                withContext(Dispatchers.Main) { onResult.invoke(watched) }
            }
        }
    }
}

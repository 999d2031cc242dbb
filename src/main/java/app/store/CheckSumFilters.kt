/*
 * Decides for each reaction type whether the stored rows agree with the backend's checksum. The
 * sync checks read the whole box each time. syncTypes sends the stale type ids, and its callback
 * passes the reply to store, which rewrites only the boxes whose type id is in that list.
 */
package app.store

import PModel.CheckSumDataType
import PModel.SyncStuff
import app.api.ApiClient
import app.api.CheckSumApi
import com.priridex.app.Classess.Database.Like
import com.priridex.app.Classess.Database.Watched
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import startup.CacheMaintainer

/**
 * Compares the backend's checksums with the stored reactions: a type is synced when its newest
 * time and the sum of its title ids match. syncTypes fetches the stale types and replaces them.
 */
object CheckSumFilters {
    fun isLikeSynced(item: CheckSumDataType): Boolean {
        val likes = CacheMaintainer.boxStore.boxFor(Like::class.java).all
        // Example: likes with times 5 and 9 and ids 3 and 4 match only Last 9 and sum 7. An empty
        // box matches Last 0 and sum 0.
        return (likes.maxOfOrNull { it.on } ?: 0L) == item.Last && likes.sumOf { it.id } == item.sum
    }

    fun isPlayedSynced(item: CheckSumDataType): Boolean {
        val watched = CacheMaintainer.boxStore.boxFor(Watched::class.java).all
        return (watched.maxOfOrNull { it.timestamp } ?: 0L) == item.Last &&
            watched.map { it.titleId }.distinct().sum() == item.sum
    }

    fun syncTypes(ids: List<Int>) {
        // Example: [1, 2] is sent as "1,2", and the same list later tells store which boxes to
        // replace.
        ApiClient.getInstance().create(CheckSumApi::class.java).sync(ids.joinToString(",")).enqueue(object : Callback<SyncStuff> {
            override fun onFailure(call: Call<SyncStuff>, t: Throwable) {
                println("Sync failed with exception: ${t.message}")
            }

            override fun onResponse(call: Call<SyncStuff>, response: Response<SyncStuff>) {
                // A reply without a body leaves the stored rows untouched.
                val body = response.body() ?: return
                store(ids, body)
            }
        })
    }

    /** Replaces the stored rows of each synced type with the backend's. */
    fun store(ids: List<Int>, body: SyncStuff) {
        val store = CacheMaintainer.boxStore
        // Removal and insertion run inside one transaction, so they commit together.
        store.runInTx {
            if (ReactionType.Like.typeId in ids) store.boxFor(Like::class.java).apply {
                removeAll()
                put(body.Likes.map { Like(it.id, 0L, it.on) })
            }
            if (ReactionType.Played.typeId in ids) store.boxFor(Watched::class.java).apply {
                removeAll()
                put(body.Watches.map { Watched(it.fid, it.id, it.length, it.last, it.on) })
            }
        }
    }
}

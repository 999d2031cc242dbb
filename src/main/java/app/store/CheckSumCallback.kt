/*
 * Handles the checksum response. For each returned item whose id matches the Like or Played
 * reaction type and which CheckSumFilters reports as unsynced, that type id is collected. Any
 * collected ids go to one syncTypes call, and a failed request is only logged.
 */
package app.store

import PModel.CheckSum
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckSumCallback : Callback<CheckSum> {

    override fun onFailure(call: Call<CheckSum>, t: Throwable) {
        println("Request failed with exception: ${t.message}")
    }

    override fun onResponse(call: Call<CheckSum>, response: Response<CheckSum>) {
        if (response.isSuccessful) {
            val checkSum: CheckSum? = response.body()
            val ids = mutableListOf<Int>()

            Gson().toJson(checkSum)
            checkSum?.items?.size

            checkSum?.items?.forEach {

                // Items whose id matches neither type fall through this when unchanged.
                when {
                    it.id == ReactionType.Like.typeId -> if (!CheckSumFilters.isLikeSynced(it)) ids.add(ReactionType.Like.typeId)

                    it.id == ReactionType.Played.typeId && !CheckSumFilters.isPlayedSynced(it) -> ids.add(ReactionType.Played.typeId)
                }
            }

            if (ids.isNotEmpty()) CheckSumFilters.syncTypes(ids)

        }
    }
}

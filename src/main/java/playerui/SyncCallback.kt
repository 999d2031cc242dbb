/*
 * A Retrofit callback that only logs: the HTTP code on any response, including error codes, and
 * the exception message on failure. The body is never read.
 */
package playerui

import PModel.DynamicMessage
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Kind 1: the answer to a watch-progress sync; the local row is kept either way. */
class SyncCallback(private val kind: Int) : Callback<DynamicMessage> {
    override fun onResponse(call: Call<DynamicMessage>, response: Response<DynamicMessage>) {
        Logger.log("watched sync: " + response.code())
    }

    override fun onFailure(call: Call<DynamicMessage>, t: Throwable) {
        Logger.log("watched sync failed: " + t.message)
    }
}

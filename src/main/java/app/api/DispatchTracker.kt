/*
 * Receives a Retrofit call's outcome and ignores it, so a request can be enqueued without any
 * handling. Both callbacks are empty whatever kind is passed.
 */
package app.api

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback of requests whose answer nobody waits for. 23 is the menu's sign-out (AuthApi.logout):
 * the session is already gone on the device, so the server's answer or failure changes nothing.
 */
class DispatchTracker<T>(private val kind: Int) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {}

    /**
     * A failure is neither logged nor rethrown.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {}
}

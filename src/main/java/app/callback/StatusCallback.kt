/*
 * A Retrofit callback for the status request. For kind 23, onDone runs on both an answer and a
 * failure; every other kind ignores both outcomes.
 */
package app.callback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Kind 23: the answer to AppState.checkStatus. The backend's status only decides whether the
 * caller may go on, and it goes on either way: onDone runs after an answer and after a failure.
 */
class StatusCallback(private val onDone: () -> Unit, private val kind: Int) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        when (kind) {
            // Any HTTP code counts as an answer here, even an error code, and the body is never
            // read.
            23 -> onDone()
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        when (kind) {
            // A network failure leads to the same onDone as an answer, so the caller goes on
            // either way.
            23 -> onDone()
        }
    }
}

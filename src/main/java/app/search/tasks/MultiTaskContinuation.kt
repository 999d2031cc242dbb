/*
 * Runs a SearchFragment's search as a suspend body. It builds a Retrofit search call, stores the
 * call on the fragment and awaits it. On a usable answer it stores the body in result and calls
 * updateResults.
 */
package app.search.tasks

import app.api.ApiClient
import app.api.ApiService
import app.menu.SearchFragment
import kotlinx.coroutines.CoroutineScope
import retrofit2.awaitResponse

/**
 * Coroutine bodies (R8 name) picked by [kind]. Kind 15: SearchFragment's search of its query
 * in the content types of its filter mask (0 for all). The call is kept as the fragment's
 * searchJob, so a newer search cancels it; a stale, failed or cancelled answer changes nothing.
 */
class MultiTaskContinuation(
    private val target: Any,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind != 15) return
        val fragment = target as SearchFragment
        // The query is captured before the call, so the final check can tell whether the
        // fragment's query changed while the call was waiting.
        val query = fragment.query
        val call = ApiClient.getClient().create(ApiService::class.java).search(query, fragment.filterMask)
        // The call is stored before awaiting, so the fragment already holds the running call.
        fragment.searchJob = call
        val response = try {
            call.awaitResponse()
        } catch (e: Exception) {
            return
        }
        val body = response.body()
        if (call.isCanceled || !response.isSuccessful || body == null || query != fragment.query) return
        fragment.result = body
        fragment.updateResults()
    }
}

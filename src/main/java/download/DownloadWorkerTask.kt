/*
 * Prepares the store for a worker started on its own, then answers the worker's waiting
 * continuation with a readiness flag.
 */
package download

import com.priridex.app.Downloader.Service.DownloadWorker
import com.priridex.app.oskol
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import startup.CacheMaintainer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * R8-merged block that c1_2 27 runs blocking for a DownloadWorker started on its own: it opens the
 * store and resumes [result] with whether the app is ready to download (store open and native part
 * started), as the worker's own start-up check reads it.
 */
class DownloadWorkerTask(
    private val worker: DownloadWorker,
    private val result: CancellableContinuation<Any?>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Uses the worker's application context, so no activity is needed.
        CacheMaintainer.initialize(worker.applicationContext)
        // True only when the store is initialized and initJob exists and has completed; a null
        // initJob gives false.
        result.resume(CacheMaintainer.isInitialized() && oskol.initJob?.isCompleted == true)
    }
}

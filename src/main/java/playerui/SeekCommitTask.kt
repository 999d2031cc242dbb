/*
 * Commits the pending seek after 500 ms. delay is cancellable, so a job cancelled within that time
 * never commits.
 */
package playerui

import com.priridex.app.ui.Activities.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** Applies the arrow keys' pending seek once no key came for 500 ms (each key restarts it). */
class SeekCommitTask(private val activity: PlayerActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        activity.commitPendingSeek()
    }
}

/*
 * Hides the seek overlay after the given delay and resets seekStartPosition to -1. If the job is
 * cancelled during the delay, neither happens.
 */
package playerui

import android.view.View
import com.priridex.app.ui.Activities.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** Hides the seek info after [delayMs]; the next key seek then counts its offset afresh. */
class SeekInfoHideTask(
    private val delayMs: Long,
    private val activity: PlayerActivity,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMs)
        activity.binding.seekInfoLayout.visibility = View.GONE
        activity.seekStartPosition = -1L
    }
}

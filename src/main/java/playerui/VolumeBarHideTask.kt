/*
 * Waits one second, then hides the volume layout. Because delay is cancellable, a job cancelled
 * earlier leaves the bar showing.
 */
package playerui

import android.view.View
import com.priridex.app.ui.Activities.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** Hides the volume bar a second after the last change. */
class VolumeBarHideTask(private val activity: PlayerActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000L)
        activity.binding.volumeLayout.visibility = View.GONE
    }
}

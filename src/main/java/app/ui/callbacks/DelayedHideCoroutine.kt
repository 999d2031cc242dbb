/*
 * Runs as a suspend block that waits and then hides part of the player UI. kind 0 hides the rewind
 * indicator after 1000 ms, kind 1 hides the forward indicator after 1000 ms, and any other value
 * calls hideControls after 500 ms. The scope argument is unused, and views change on whatever
 * dispatcher runs the block, which must be the main thread.
 */
package app.ui.callbacks

import android.view.View
import android.widget.LinearLayout
import com.priridex.app.ui.Activities.PlayerActivity
import kotlinx.coroutines.CoroutineScope

class DelayedHideCoroutine(private val activity: PlayerActivity,
    private val kind: Int): suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val activity = activity
                // delay can be cancelled, so cancelling the job early leaves the indicator
                // visible.
                kotlinx.coroutines.delay(1000)
                ((activity.binding.rewindIndicator) as LinearLayout).visibility = View.GONE
            }

            1 -> {
                val activity = activity
                kotlinx.coroutines.delay(1000)
                ((activity.binding.forwardIndicator) as LinearLayout).visibility = View.GONE
            }

            else -> {
                val activity = activity
                kotlinx.coroutines.delay(500)
                activity.hideControls()
            }
        }
    }

}

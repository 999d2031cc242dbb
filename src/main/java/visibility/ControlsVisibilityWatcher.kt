/*
 * Forwards the visibility of the player's controls to the activity as a boolean.
 */
package visibility

import android.view.View
import androidx.media3.ui.PlayerView
import com.priridex.app.ui.Activities.PlayerActivity

/** Kind 6: the player's controller showing or hiding. */
class ControlsVisibilityWatcher(
    private val kind: Int,
    private val activity: PlayerActivity,
    private val playerView: PlayerView,
) : PlayerView.ControllerVisibilityListener {
    override fun onVisibilityChanged(visibility: Int) {
        // Only VISIBLE counts as shown; GONE and INVISIBLE both pass false.
        activity.updateControls(visibility == View.VISIBLE)
    }
}

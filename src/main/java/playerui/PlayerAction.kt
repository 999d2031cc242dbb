/*
 * Gives player callbacks a Boolean step chosen by kind. Kinds 0, 2 and 3 do their step and return
 * true; any other kind checks picture-in-picture support.
 */
package playerui

import android.content.pm.PackageManager
import android.os.Build
import anim.ViewStyler
import com.priridex.app.ui.Activities.PlayerActivity

/**
 * The player's small deferred actions. Kind 0: the scrub preview has faded in; 2: the key-seek
 * background has faded in, so the preview follows; 3: the preview has faded out, so the next seek
 * fades it in again; 4: whether picture-in-picture is available.
 */
class PlayerAction(private val activity: PlayerActivity, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = when (kind) {
        0 -> {
            // PreviewScrubListener reads this flag to decide whether a fade-out is needed when the
            // drag ends.
            activity.thumbnailStarted = true
            true
        }
        2 -> {
            ViewStyler.fadeIn(activity.ImageView_Thumb)
            true
        }
        3 -> {
            activity.thumbnailStarted = false
            true
        }
        else -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            activity.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
    }
}

/*
 * On a long press of the player's zoom control, zoom is reset and a zoom-options dialog opens,
 * preselected with the stored resize mode. The user's choice is routed through
 * PlayerSettingsCallback with code 4.
 */
package app.ui.callbacks

import android.view.View
import com.priridex.app.ui.Activities.PlayerActivity
import com.priridex.app.ui.dialogs.ZoomOptionsDialog

class PlayerZoomLongClickListener(
    private val activity: PlayerActivity
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        activity.resetZoom()
        val currentMode = activity.playerPreferences.resizeMode
        val zoomDialog = ZoomOptionsDialog(currentMode, PlayerSettingsCallback(activity, 4))
        zoomDialog.show(activity.supportFragmentManager, "VideoZoomOptionsDialog")
        // Returning true consumes the long press, so no click event follows it.
        return true
    }
}

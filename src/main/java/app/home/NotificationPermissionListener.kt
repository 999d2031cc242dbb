/*
 * Handles a dialog button in one of two modes fixed at construction. Action 0 launches the
 * activity's notification-permission request. Any other value dismisses the dialog and shows an
 * info-level message bar with a fixed text. The button index passed to onClick is not used.
 */
package app.home

import android.content.DialogInterface
import com.priridex.app.ui.compose.preview.NewHomeActivity
import app.tour.MessageLevel
import messages.MessageBar

class NotificationPermissionListener(
    private val activity: NewHomeActivity, private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> activity.notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            else -> {
                dialog.dismiss()
                MessageBar.show(
                    MessageBar(activity, 1),
                    MessageLevel.INFO,
                    "\u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u0645\u062c\u0648\u0632 \u0627\u0639\u0644\u0627\u0646\u200c\u0647\u0627 \u0631\u0627 \u0627\u0632 \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f"
                )
            }
        }
    }
}

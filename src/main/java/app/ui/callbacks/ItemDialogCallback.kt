/*
 * A function object that, whenever invoked, starts the download activity from the item activity,
 * whatever kind it was built with.
 */
package app.ui.callbacks

import android.content.Intent
import com.priridex.app.ui.Activities.DownloadActivity
import com.priridex.app.ui.Activities.ItemActivity

/** After files are queued: opens the download manager when the user asks for it (kinds 4 to 7 alike). */
class ItemDialogCallback(
    val activity: ItemActivity,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, DownloadActivity::class.java))
    }
}

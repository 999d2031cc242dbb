/*
 * Routes a received broadcast by the kind fixed at construction. Kind 5 only posts work and
 * returns, so the rebuild runs later on mHideHandler's thread, not inside onReceive.
 */
package androidx.appcompat.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.task.TaskRunnable
import com.priridex.app.ui.Activities.DownloadActivity

/**
 * An R8-merged broadcast receiver of the app, picked by [kind]; [target] is cast per kind.
 * 5: DownloadActivity's GROUP_SETTINGS_CHANGED (a group was changed or deleted): its download
 * list is rebuilt on the main thread.
 */
class h0_2(private val target: Any, private val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Kinds other than 5 do nothing.
        when (kind) {
            5 -> {
                // Throws ClassCastException if target is not a DownloadActivity.
                val activity = target as DownloadActivity
                activity.mHideHandler.post(TaskRunnable(activity.adapter, 12))
            }
        }
    }
}

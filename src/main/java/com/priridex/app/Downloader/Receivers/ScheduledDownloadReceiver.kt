/*
 * Handles two kinds of broadcast. Any boot-style action reschedules all scheduled downloads. The
 * scheduled-download check action loads the group named by its group_id extra from the store and
 * passes it to ScheduledDownloads.checkGroup.
 */
package com.priridex.app.Downloader.Receivers

import startup.CacheMaintainer as ObjectBox
import V8.ScheduledDownloads
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.priridex.app.Classess.Database.Groups

class ScheduledDownloadReceiver : BroadcastReceiver() {
    val bootActions = setOf(
        Intent.ACTION_BOOT_COMPLETED,
        "android.intent.action.QUICKBOOT_POWERON",
        "com.htc.intent.action.QUICKBOOT_POWERON"
    )

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val appContext = context.applicationContext

        // Handling ends here for any of the three boot variants, so the check-action branch below
        // is never reached for them.
        if (action in bootActions) {
            ScheduledDownloads.rescheduleAll(appContext)
            return
        }

        if (action == "com.priridex.app.ACTION_CHECK_SCHEDULED_DOWNLOADS") {
            val groupId = intent.getLongExtra("group_id", 0L)
            // A missing extra defaults to 0, so a missing extra and any id of 0 or below are
            // ignored. Store errors are swallowed, and a group that cannot be found does nothing.
            if (groupId > 0) {
                try {
                    val box = ObjectBox.boxStore().boxFor(Groups::class.java)
                    val group = box.get(groupId)
                    if (group != null) {
                        ScheduledDownloads.checkGroup(appContext, group)
                    }
                } catch (_: Exception) {}
            }
        }
    }
}

/*
 * Both methods only pass the group on to DownloadWorkScheduler and keep no state of their own.
 */
package com.priridex.app.Downloader.Controller

import android.content.Context
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Downloader.Service.DownloadWorkScheduler

/**
 * Hands a group's start time to DownloadWorkScheduler: Framework calls schedule when a group is
 * queued outside its window, DownloadService calls handleGroupSchedule after stopping a group
 * whose window closed, so it starts again at its next start time.
 */
object GroupHandler {

    /**
     * Schedules whatever group it receives; unlike handleGroupSchedule, it does not check
     * isEnabled.
     */
    fun schedule(context: Context, group: Groups) {
        DownloadWorkScheduler.scheduleGroupDownload(context, group)
    }

    fun handleGroupSchedule(context: Context, group: Groups) {
        // The group was stopped at the end of its window; an enabled group waits for its next
        // start, a disabled one keeps nothing pending.
        if (group.isEnabled) {
            DownloadWorkScheduler.scheduleGroupDownload(context, group)
        } else {
            // Cancelled by the group's id alone, so no other field of the group is read.
            DownloadWorkScheduler.cancelScheduledDownload(context, group.id)
        }
    }
}

/*
 * Holds the two actions run for scheduled group downloads: one after a boot and one when a group's
 * alarm fires.
 */
package V8

import android.content.Context
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Downloader.Framework
import com.priridex.app.Downloader.GroupChecker
import com.priridex.app.Downloader.Service.DownloadWorkScheduler
import startup.CacheMaintainer

/** What ScheduledDownloadReceiver does on boot and when a group's start alarm fires. */
object ScheduledDownloads {

    /** After a boot no alarm is left: every enabled group with a time is scheduled again. */
    fun rescheduleAll(context: Context) {
        try {
            // The cache is prepared before any group is scheduled again.
            CacheMaintainer.initialize(context)
            DownloadWorkScheduler.rescheduleAllGroups(context)
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * The alarm fired at the group's start time: an enabled group inside its window on an allowed
     * network starts, and its start for the next day is set again (the alarm fires once).
     */
    fun checkGroup(context: Context, group: Groups) {
        if (group.isEnabled && GroupChecker.isWithinScheduleTime(group) &&
            GroupChecker.isNetworkAllowed(context, group.networkType)
        ) {
            // toByte keeps only the low eight bits, so an id above 127 wraps; for example, 200
            // becomes -56.
            Framework.StartGroupDownload(group.id.toByte())
        }
        // Runs whether or not the download started, so a disabled or out-of-window group still
        // gets its next alarm.
        DownloadWorkScheduler.scheduleGroupDownload(context, group)
    }
}

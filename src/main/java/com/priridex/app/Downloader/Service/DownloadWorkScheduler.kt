/*
 * Turns each enabled group's start minute into a next-run time and arms one wake-up for it. When
 * exact alarms are allowed, that wake-up is an AlarmManager alarm-clock broadcast to
 * ScheduledDownloadReceiver; otherwise it is a delayed unique WorkManager job that runs
 * DownloadWorker under the group's network constraint. scheduleGroupDownload is the single entry
 * point, and the bulk methods query enabled groups from the ObjectBox store, keep those with a
 * start or end minute, and pass each one through it. Both mechanisms are keyed by the group id, as
 * the broadcast request code and as the unique work name "download_group_<id>", so scheduling a
 * group again replaces its earlier wake-up and cancelling needs only the id.
 */
package com.priridex.app.Downloader.Service

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.exoplayer2.util.b
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Classess.Database.GroupsEntityInfo as Groups_
import com.priridex.app.Downloader.Receivers.ScheduledDownloadReceiver
import io.objectbox.kotlin.awaitCallInTx
import io.objectbox.kotlin.boxFor
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.download2.NotificationChannels
import startup.CacheMaintainer

/**
 * Central manager for scheduling downloads using a hybrid approach:
 * 1. AlarmManager for precise minute-level scheduling (primary method)
 * 2. WorkManager as fallback
 */
object DownloadWorkScheduler {
    private const val TAG = "DownloadScheduler"

    // ==================== HELPER FUNCTIONS ====================

    /**
     * Creates network constraints based on group settings
     */
    private fun createNetworkConstraints(downloadOn: Byte): Constraints {
        // Maps the group's byte to a WorkManager network requirement: 0 means any connection, 1
        // means unmetered only and 2 means not roaming, while any other value falls back to any
        // connection, like 0.
        return when (downloadOn.toInt()) {
            0 -> Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            1 -> Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .build()
            2 -> Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_ROAMING)
                .build()
            else -> Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        }
    }

    private fun getActiveGroups(): List<Groups> {
        // Requires CacheMaintainer's store to be initialized already, and returns every group
        // whose isEnabled flag is true whatever its schedule minutes are.
        return CacheMaintainer.getStore().boxFor<Groups>()
            .query()
            .equal(Groups_.isEnabled, true)
            .build()
            .find()
    }

    /**
     * Schedules group download using AlarmManager for precise timing
     */
    private fun scheduleWithAlarmManager(context: Context, group: Groups, triggerAtMillis: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // The action and component must match the Intent in cancelAlarm exactly, because Android
        // matches PendingIntents by action, component and request code, not by extras, so the
        // group_id extra alone would not tell groups apart.
        val intent = Intent(context, ScheduledDownloadReceiver::class.java).apply {
            action = "com.priridex.app.ACTION_CHECK_SCHEDULED_DOWNLOADS"
            putExtra("group_id", group.id)
        }

        // The group id narrowed to Int is the request code that separates one group's alarm from
        // another's, and FLAG_UPDATE_CURRENT refreshes the extra on an existing PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            group.id.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Clears any earlier alarm for this group and its WorkManager fallback, so only the new
        // alarm stays armed.
        alarmManager.cancel(pendingIntent)
        WorkManager.getInstance(context).cancelUniqueWork("download_group_${group.id}")

        val showIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // Offsetting the request code by 10000 gives the launch-app PendingIntent its own slot per
        // group; AlarmClockInfo uses it as the action when the user taps the alarm the system
        // shows.
        val showPendingIntent = PendingIntent.getActivity(
            context, group.id.toInt() + 10000, showIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmClockInfo = AlarmManager.AlarmClockInfo(triggerAtMillis, showPendingIntent)
        // setAlarmClock fires at the exact wall-clock time even in Doze, and it throws
        // SecurityException when the exact-alarm grant is missing, which scheduleGroupDownload
        // catches.
        alarmManager.setAlarmClock(alarmClockInfo, pendingIntent)
    }

    /**
     * Schedules group download using WorkManager as fallback
     */
    private fun scheduleWithWorkManager(context: Context, group: Groups, delayMinutes: Long) {
        // Unlike the alarm path, here WorkManager itself enforces the network requirement, so the
        // job waits past its delay until a matching network is up.
        val constraints = createNetworkConstraints(group.networkType)

        val inputData = workDataOf("group_id" to group.id)

        val workRequest = OneTimeWorkRequestBuilder<DownloadWorker>()
            .setInitialDelay(delayMinutes, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .setInputData(inputData)
            .addTag("download_group_${group.id}")
            .build()

        // REPLACE under a name equal to the tag cancels any pending job for this group, so each
        // reschedule leaves a single queued request; cancelScheduledDownload and the alarm path
        // cancel by this same name.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "download_group_${group.id}",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    /**
     * Shows notification asking user to enable exact alarm permission.
     * Text in Persian.
     */
    private fun showPermissionNotification(context: Context) {
        try {
            // Notification channels exist only from API 26, so below that the channel setup is
            // skipped and the builder's channel id has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                b.n()
                val channel = NotificationChannels.createScheduleChannel().apply {
                    NotificationChannels.describeScheduleChannel(this)
                }
                val notificationManager = context.getSystemService(NotificationManager::class.java)
                notificationManager?.createNotificationChannel(channel)
            }

            // Opens the same settings screen that requestExactAlarmPermission opens, but wrapped
            // here for a notification tap instead of being started directly.
            val settingsIntent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                data = Uri.parse("package:${context.packageName}")
            }

            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                settingsIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val notification = NotificationCompat.Builder(context, "schedule_permission")
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setContentTitle("⏰ نیاز به دسترسی زمان\u200cبندی دقیق")
                .setContentText("برای زمان\u200cبندی دقیق دانلود، لطفاً دسترسی را فعال کنید")
                .setStyle(NotificationCompat.BigTextStyle().bigText(
                    "برای اینکه دانلودها دقیقاً در زمان تعیین شده شروع شوند، لطفاً روی این اعلان کلیک کنید و دسترسی «تنظیم هشدار و یادآور» را فعال کنید."
                ))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build()

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Because the notification id is fixed, repeated calls (one per group scheduled
            // without the grant) replace a single notification instead of stacking.
            notificationManager.notify(9999, notification)

        } catch (e: Exception) {
            e.message
        }
    }

    // ==================== PUBLIC METHODS ====================

    /**
     * Checks if exact alarm scheduling permission is granted
     */
    fun canScheduleExactAlarms(context: Context): Boolean {
        // Before Android 12 exact alarms need no runtime grant, so the result is true; from 12 on,
        // a missing AlarmManager counts as not allowed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            alarmManager?.canScheduleExactAlarms() == true
        } else true
    }

    /**
     * Cancels any scheduled download for a group
     */
    fun cancelScheduledDownload(context: Context, groupId: Long) {
        // Cancels both mechanisms, since which one holds the group's wake-up depends on the
        // permission state when it was last scheduled.
        cancelAlarm(context, groupId)
        WorkManager.getInstance(context).cancelUniqueWork("download_group_$groupId")
    }

    fun ensureAllSchedulesActive(context: Context) {
        try {
            // Uses the same selection as rescheduleAllGroups, but an error in the query or in any
            // group's scheduling stops the loop and is caught here instead of reaching the caller.
            val activeGroups = getActiveGroups().filter { group ->
                group.fromMinute != (-1).toShort() || group.toMinute != (-1).toShort()
            }

            activeGroups.forEach { group ->
                scheduleGroupDownload(context, group)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Opens exact alarm permission settings
     */
    fun requestExactAlarmPermission(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                    data = Uri.parse("package:${context.packageName}")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.message
            }
        }
    }

    /**
     * Re-schedules all active groups
     */
    fun rescheduleAllGroups(context: Context) {
        // Groups with neither minute set are dropped, while groups with only an end minute are
        // kept so that scheduleGroupDownload cancels their pending wake-ups; exceptions propagate
        // to the caller.
        val activeGroups = getActiveGroups().filter { group ->
            group.fromMinute != (-1).toShort() || group.toMinute != (-1).toShort()
        }

        activeGroups.forEach { group ->
            scheduleGroupDownload(context, group)
        }
    }

    /**
     * Suspending reschedule; the group query runs through awaitCallInTx.
     * Call inside a coroutine.
     */
    suspend fun rescheduleAllGroupsAsync(context: Context) {
        // The query runs inside a transaction and the call suspends until it completes; the
        // scheduling loop below then runs in the caller's coroutine context.
        val groupsResult = CacheMaintainer.getStore().awaitCallInTx {
            CacheMaintainer.getStore().boxFor<Groups>().query()
                .equal(Groups_.isEnabled, true)
                .build()
                .find()
        }
        // A null result is treated as no groups.
        val activeGroups = groupsResult?.filter { group ->
            group.fromMinute != (-1).toShort() || group.toMinute != (-1).toShort()
        } ?: emptyList()
        activeGroups.forEach { group ->
            scheduleGroupDownload(context, group)
        }
    }

    /**
     * Main scheduling function. Groups with only an end time get their pending work cancelled;
     * groups without any time are skipped.
     */
    fun scheduleGroupDownload(context: Context, group: Groups) {
        // A value of -1 in either minute field means that bound is not set.
        val fromBitSet = group.fromMinute != (-1).toShort()
        val toBitSet = group.toMinute != (-1).toShort()

        // Scheduling happens only when a start minute is set, with or without an end minute. An
        // end minute alone cancels both wake-ups, and no minutes at all leave any existing wake-up
        // untouched.
        when {
            fromBitSet && toBitSet -> {
                // Both set -> schedule
            }
            fromBitSet && !toBitSet -> {
                // Only start time set
            }
            !fromBitSet && toBitSet -> {
                WorkManager.getInstance(context).cancelUniqueWork("download_group_${group.id}")
                cancelAlarm(context, group.id)
                return
            }
            !fromBitSet && !toBitSet -> {
                return
            }
        }

        // delayMinutes feeds the WorkManager fallback and the calendar's millis feed the alarm, so
        // both paths target the same minute.
        val scheduledTime = calculateScheduleDelay(group)
        val delayMinutes = scheduledTime.first
        val calendar = scheduledTime.second

        // The alarm is tried first; a SecurityException from it, or a missing grant (which also
        // posts the notification), falls through to the WorkManager job.
        if (canScheduleExactAlarms(context)) {
            try {
                scheduleWithAlarmManager(context, group, calendar.timeInMillis)
                return
            } catch (e: SecurityException) {
                e.message
            }
        } else {
            showPermissionNotification(context)
        }
        scheduleWithWorkManager(context, group, delayMinutes)
    }

    /**
     * Calculates delay until next scheduled time.
     * Assumes the start time is set.
     */
    private fun calculateScheduleDelay(group: Groups): Pair<Long, Calendar> {
        // Works in minutes since midnight in the device's time zone. For example, at 22:30 (1350)
        // with fromMinute 480 (08:00) the start is not ahead, so the delay is (1440 - 1350) + 480
        // = 570 and the target is tomorrow at 08:00:00. A start equal to the current minute also
        // rolls to tomorrow, giving a delay of 1440.
        val now = Calendar.getInstance()
        val fromMinutes = group.fromMinute

        val nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        val target = Calendar.getInstance()

        // At 07:15 (435) with fromMinute 480 the start is still ahead today, giving a delay of 45
        // and a target of today at 08:00:00.
        return if (fromMinutes > nowMinutes) {
            val delay = fromMinutes - nowMinutes
            target.set(Calendar.HOUR_OF_DAY, fromMinutes / 60)
            target.set(Calendar.MINUTE, fromMinutes % 60)
            target.set(Calendar.SECOND, 0)
            Pair(delay.toLong(), target)
        } else {
            val delay = (1440 - nowMinutes) + fromMinutes
            // Adding a day before setting the clock fields lets Calendar roll over month and year
            // ends.
            target.add(Calendar.DAY_OF_YEAR, 1)
            target.set(Calendar.HOUR_OF_DAY, fromMinutes / 60)
            target.set(Calendar.MINUTE, fromMinutes % 60)
            target.set(Calendar.SECOND, 0)
            Pair(delay.toLong(), target)
        }
    }

    private fun cancelAlarm(context: Context, groupId: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Rebuilds the same broadcast PendingIntent as scheduleWithAlarmManager, with the same
        // action, component and request code, so that AlarmManager matches it and removes it.
        val intent = Intent(context, ScheduledDownloadReceiver::class.java).apply {
            action = "com.priridex.app.ACTION_CHECK_SCHEDULED_DOWNLOADS"
            putExtra("group_id", groupId)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            groupId.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
    }
}

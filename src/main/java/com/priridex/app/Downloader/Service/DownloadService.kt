/*
 * Keeps downloads running as an Android foreground service: intents delivered to onStartCommand
 * start, stop, delete or clean up single jobs and whole groups, working on Framework's shared job
 * map. Jobs with group 0 run one at a time while the others wait in singleJobQueue, and each other
 * group runs one job at a time from its own priority-ordered queue, built from the database when
 * the group starts. When a job ends, cleanupJobSignal or stopJob removes it from the tracking maps
 * and calls processNextSingleJob or processNextInGroupQueue, which starts the next waiting job. A
 * coroutine loop rechecks each active group's enabled flag, schedule window and network once a
 * minute. Progress is shown in per-job and per-group notifications whose ids come from fixed base
 * offsets. Explicit stops, system timeouts and foreground failures all go through requestFastStop,
 * which runs once per service instance.
 */
package com.priridex.app.Downloader.Service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.priridex.app.Classess.Database.DownloadQueue
import com.priridex.app.Classess.Database.DownloadQueueEntityInfo as DownloadQueue_
import com.priridex.app.Downloader.Controller.GroupHandler
import com.priridex.app.Downloader.Framework
import com.priridex.app.Downloader.GroupChecker
import com.priridex.app.Downloader.model.Job
import com.priridex.app.ui.Activities.DownloadActivity
import app.download2.NotificationChannels
import app.scheduler.DownloadServiceBinder
import app.scheduler.GroupDownloadProgress
import app.core.AppUtils
import startup.CacheMaintainer as ListFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class DownloadService : Service() {

    companion object {

        /**
         * Set to true only after onCreate has entered the foreground and started the schedule
         * loop. It is cleared when creation fails, on API 31+ errors during creation, and in
         * onDestroy.
         */
        var isServiceRunning = false

        const val CHANNEL_ID = "download_service_channel"
        /**
         * Id of the ongoing foreground notification that startForeground shows while the service
         * runs.
         */
        const val SERVICE_NOTIFICATION_ID =1000

        // Different ranges for different notification types


        private const val FILE_COMPLETED_NOTIFICATION_BASE = 30000
        /**
         * Group progress notifications use 10000 + groupId, so group 3 gives 10003, and the
         * completion notice adds 5000 more, giving 15003. The group stop action's PendingIntent
         * uses request code 20000 + groupId. File-completion notices use 30000 + jobId % 1000.
         */
        private const val GROUP_NOTIFICATION_BASE = 10000
        /**
         * Per-job progress notifications use jobId + 2000, so job 42 shows as notification 2042.
         */
        private const val SINGLE_JOB_NOTIFICATION_BASE = 2000

        /** A job's update units, as JobAction runs them for an unknown action code. */
        @JvmStatic
        fun updateUnitsForJobId(job: Job) = Framework.callUpdateUnits(job.job.id)

    }

    /**
     * Ids of ungrouped jobs waiting while activeSingleJob runs, served first-in first-out by
     * processNextSingleJob. startGroupDownload and stopGroupDownload also pull out the entries
     * whose group matches.
     */
    private val singleJobQueue = mutableListOf<Long>()

    val TAG = "DownloadService"
    /**
     * Created in onCreate only after the service is in the foreground, and cancelled by every stop
     * path. While it is null, launches such as the schedule loop and interface discards are
     * skipped.
     */
    private var serviceScope: CoroutineScope? = null
    private val binder = DownloadServiceBinder()
    private lateinit var notificationManager: NotificationManager
    /**
     * Lets ensureForeground call startForeground once per instance, and tells the stop paths
     * whether stopForeground is needed.
     */
    private var isForeground = false
    /**
     * Jobs started by startJob, keyed by job id. A key here makes a repeated startJob for that id
     * a no-op.
     */
    val activeDownloads = ConcurrentHashMap<Long, Job>()
    /**
     * Notification id for each active job. updateJobNotification posts nothing for a job missing
     * here, so removing the entry also stops further progress updates.
     */
    private val activeDownloadNotifications = ConcurrentHashMap<Long, Int>()

    // Track if next group should start
    private var hasActiveNonGroupDownload = false

    // Group progress tracking
    private val groupProgressMap = ConcurrentHashMap<Byte, GroupDownloadProgress>()

    // Group queue management
    private val groupDownloadQueue = ConcurrentHashMap<Byte, MutableList<Long>>()
    /**
     * Groups whose queue was built by startGroupDownload. A second start for one of these only
     * re-flags its jobs. This is a plain set, not a concurrent one.
     */
    private val processingGroups = mutableSetOf<Byte>()
    /**
     * Holds at most one running job per group, keyed by group id. startJob queues other jobs of a
     * group while its entry exists, and the schedule loop checks only these groups.
     */
    val activeGroupJobs = ConcurrentHashMap<Byte, Long>()
    /**
     * Groups waiting to start. checkAndProcessPendingGroups starts one of them when no ungrouped
     * download is marked active.
     */
    private val pendingGroups = ConcurrentHashMap<Byte, Boolean>()
    /**
     * Per-group flag that lets only one caller at a time run processNextInGroupQueue for that
     * group.
     */
    private val processingNextJobFlags = ConcurrentHashMap<Byte, AtomicBoolean>()

    /**
     * Runs UI refreshes (Framework.callUpdateUnits and callDeleteUnits), the schedule checks and
     * the delayed queue steps on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Entries are only removed here: deleteJob drops one and stopAllDownloads clears them all.
     */
    val jobCoroutines = ConcurrentHashMap<Long, Job>() // Store job coroutines
    // Track if a single job is active
    var activeSingleJob: Long? = null

    /**
     * Set by the first requestFastStop call, so the stop sequence runs once per instance even if a
     * timeout and an explicit stop arrive together.
     */
    private val stopSequenceStarted = AtomicBoolean(false)



    /**
     * Enters the foreground before anything else. The coroutine scope and the schedule loop are
     * created only after startForeground has succeeded.
     */
    override fun onCreate() {
        super.onCreate()

        try {
            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            createNotificationChannel()

            val ok = ensureForeground("onCreate")
            if (!ok) {
                // اگر نشد، سرویسِ سیاهی نمونیم
                isServiceRunning = false
                stopSelf()
                return
            }

            // The SupervisorJob keeps one failed child coroutine from cancelling the schedule loop
            // or the other launches that share this scope, and the IO dispatcher keeps them off
            // the main thread.
            serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            setupScheduleChecks()

            isServiceRunning = true
        } catch (e: Exception) {
            e.message?.let { }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // فقط Android 12+ محدودیت FGS از background دارد
                isServiceRunning = false
                stopSelf()
            }
        }
    }
    /**
     * Every bind returns the same DownloadServiceBinder instance.
     */
    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        // Teardown runs in this order: drop the foreground notification, cancel the scope (which
        // also ends the schedule loop), then stop the jobs on a new thread so onDestroy does not
        // wait on their Stop calls.
        if (isForeground) {
            try {
                stopForeground(STOP_FOREGROUND_REMOVE)
                isForeground = false
            } catch (e: Exception) {
                e.message
            }
        }
        serviceScope?.cancel()
        Thread {
            try {
                stopAllDownloads()
            } catch (e: Exception) {
                e.message
            }
        }.start()
        isServiceRunning = false
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.action

        // The foreground is checked on every start command. If it cannot be entered, the service
        // stops itself and returns START_NOT_STICKY so the system does not recreate it.
        if (!ensureForeground("onStartCommand")) {
            requestFastStop("ensure_foreground_failed", startId)
            return START_NOT_STICKY
        }

        // Job actions read the long extra job_id and ignore a missing one (-1). Group actions read
        // a byte group_id that defaults to 0. ACTION_GROUP_UPDATED instead reads a long GROUP_ID
        // and keeps only its low byte through toByte. Unknown actions do nothing.
        when (intent?.action) {

            "ACTION_CLEANUP" -> intent.getLongExtra("job_id", -1L).takeIf { it != -1L }?.let { cleanupJobSignal(it) }
            "ACTION_DELETE_DOWNLOAD" -> intent.getLongExtra("job_id", -1L).takeIf { it != -1L }?.let { deleteJob(it) }
            "ACTION_START_GROUP" -> startGroupDownload(intent.getByteExtra("group_id", 0))
            "ACTION_STOP_GROUP" -> stopGroupDownload(intent.getByteExtra("group_id", 0))
            "ACTION_START_DOWNLOAD" -> intent.getLongExtra("job_id", -1L).takeIf { it != -1L }?.let { startJob(it) }
            "ACTION_STOP_DOWNLOAD" -> intent.getLongExtra("job_id", -1L).takeIf { it != -1L }?.let { stopJob(it) }
            "ACTION_STOP_SERVICE" -> stopService()
            "ACTION_GROUP_UPDATED" -> {
                intent.getLongExtra("GROUP_ID", -1L).takeIf { it != -1L }?.let {
                    handleGroupUpdate(it.toByte())
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed. The redelivered
        // intent is then null, so no action branch runs.
        return START_STICKY
    }

    /**
     * Cancels the scope, leaves the foreground, stops all jobs on a background thread, then stops
     * the service. Calls after the first one do nothing.
     */
    private fun requestFastStop(reason: String, startId: Int? = null) {
        if (stopSequenceStarted.compareAndSet(false, true)) {
            try {
                serviceScope?.cancel()
                if (isForeground) {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    isForeground = false
                }
            } catch (_: Exception) {}

            runStopInBackground()

            if (startId != null) {
                // stopSelfResult returns false when a newer start id has arrived since startId. In
                // that case stopSelf() stops the service anyway.
                if (!stopSelfResult(startId)) stopSelf()
            } else {
                stopSelf()
            }
        }
    }

    // Stops all downloads off the calling thread
    private fun runStopInBackground() {
        Thread {
            try {
                stopAllDownloads()
            } catch (e: Exception) {
                e.message
            }
        }.start()
    }

    /**
     * Called by the system when a foreground service time limit runs out. Both overloads end in
     * the once-only fast stop.
     */
    override fun onTimeout(startId: Int) {
        requestFastStop("fgs_timeout_legacy", startId)
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        requestFastStop("fgs_timeout_type_$fgsType", startId)
    }

    // Setup periodic schedule checks
    private fun setupScheduleChecks() {
        // Check schedules every minute
        serviceScope?.launch {
            // The loop wakes every second but acts only when the minute-of-hour differs from the
            // last one seen, so the checks run once per minute. Starting at -1 makes the first
            // pass run at once.
            var lastScheduleCheckMinute = -1
            while (true) {
                val currentMinute = java.util.Calendar.getInstance().get(java.util.Calendar.MINUTE)

                if (currentMinute != lastScheduleCheckMinute) {
                    lastScheduleCheckMinute = currentMinute

                    // The checks run on the main thread. Iterating the ConcurrentHashMap while
                    // stopGroupDownload removes entries from it does not throw, because its
                    // iterators are weakly consistent.
                    mainHandler.post {
                    activeGroupJobs.forEach { (groupId, _) ->

                        val group = Framework.getGroupInfo(groupId)

                        // Groups that Framework.getGroupInfo no longer returns are left running.
                        if (group != null) {
                            // بررسی وضعیت گروه
                            if (!group.isEnabled) {
                                stopGroupDownload(groupId)
                                return@forEach
                            }

                            // بررسی زمان‌بندی
                            if (group.fromMinute != (-1).toShort() && group.toMinute != (-1).toShort()) {
                                // A schedule applies only when both fromMinute and toMinute differ
                                // from -1. Outside the window the group is stopped and then handed
                                // to GroupHandler.handleGroupSchedule.
                                if (!GroupChecker.isWithinScheduleTime(group)) {
                                    stopGroupDownload(groupId)
                                    GroupHandler.handleGroupSchedule(applicationContext, group)
                                    return@forEach
                                }
                            }

                            // بررسی شبکه
                            if (!GroupChecker.isNetworkAllowed(applicationContext, group.networkType)) {
                                stopGroupDownload(groupId)
                                return@forEach
                            }
                        }
                    }
                    }
                }
                delay(1_000)
            }
        }
    }

    /**
     * Runs the same three checks as the minute loop, at once, for one group after an update.
     * Groups without an active job, or whose checks all pass, are left as they are.
     */
    private fun handleGroupUpdate(groupId: Byte) {
        val group = Framework.getGroupInfo(groupId)
        if (group == null) return

        // بررسی اینکه آیا این گروه در حال دانلود است
        if (activeGroupJobs.containsKey(groupId)) {
            // چک کردن شروط
            when {
                // بررسی وضعیت گروه
                !group.isEnabled -> {
                    stopGroupDownload(groupId)
                    return
                }

                // بررسی زمان‌بندی
                group.fromMinute != (-1).toShort() && group.toMinute != (-1).toShort() && !GroupChecker.isWithinScheduleTime(group) -> {
                    stopGroupDownload(groupId)
                    GroupHandler.handleGroupSchedule(applicationContext, group)
                    return
                }

                // بررسی شبکه
                !GroupChecker.isNetworkAllowed(
                    applicationContext,
                    group.networkType
                ) -> {
                    stopGroupDownload(groupId)

                    return
                }
            }
        }
    }

    private fun createNotificationChannel() {
        // Notification channels exist only on API 26 and later; older versions post to CHANNEL_ID
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            with(NotificationChannels.createDownloadServiceChannel()) {
                NotificationChannels.describeDownloadServiceChannel(this)
                notificationManager.createNotificationChannel(this)
            }
        }
    }

/**
 * Tapping the foreground notification opens DownloadActivity. FLAG_IMMUTABLE is required for
 * PendingIntents on API 31 and later.
 */
private fun createServiceNotification(): Notification {
    val pendingIntent = PendingIntent.getActivity(
        this,
        0,
        Intent(this, DownloadActivity::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    return NotificationCompat.Builder(this, CHANNEL_ID)
        .setContentTitle("Download Service")
        .setContentText("Managing your downloads")
        .setSmallIcon(com.priridex.app.R.drawable.ic_logo)
        .setContentIntent(pendingIntent)
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .build()
}


    // Single source of truth to ensure we are in the foreground
    private fun ensureForeground(reason: String): Boolean {
        // Returns false instead of throwing when startForeground fails, for example when API 31+
        // refuses a foreground start from the background, so callers can stop the service.
        if (isForeground) return true
        return try {
            val notification = createServiceNotification()
            startForeground(SERVICE_NOTIFICATION_ID, notification)
            isForeground = true
            true
        } catch (e: Exception) {
            e.message
            false
        }
    }

    private fun checkAndProcessPendingGroups() {
        if (!hasActiveNonGroupDownload && pendingGroups.isNotEmpty()) {
            // pendingGroups is a ConcurrentHashMap, so keys.first() takes whichever key its
            // iteration yields first, not the oldest one. One group is started per call.
            val nextGroupId = pendingGroups.keys.first()
            pendingGroups.remove(nextGroupId)
            startGroupDownload(nextGroupId)
        }
    }

    /**
     * Starts the next runnable job of a group. Walking from the head, it drops entries missing
     * from Framework.jobsMap or flagged 4 (the flag cleanupJobSignal counts as success). The first
     * other job is removed and started 500 ms later on the main thread. Example: queue [7, 8, 9]
     * with job 7 flagged 4 leaves [9] and starts job 8.
     */
    fun processNextInGroupQueue(groupId: Byte) {
        val checker = processingNextJobFlags.getOrPut(groupId) { AtomicBoolean(false) }

        // Returns at once if another caller holds the flag. Every exit below resets it, including
        // the catch.
        if (!checker.compareAndSet(false, true)) {
            return // Another process is already handling this group
        }

        try {
            val queue = groupDownloadQueue[groupId] ?: run {
                checker.set(false)
                return
            }

            // An empty or exhausted queue ends the group. Both structures drop it, so a later
            // startGroupDownload rebuilds the queue from the database.
            if (queue.isEmpty()) {
                processingGroups.remove(groupId)
                groupDownloadQueue.remove(groupId)
                checker.set(false)
                return
            }

            var nextJobId: Long? = null
            val iterator = queue.iterator()

            // Find next valid job
            while (iterator.hasNext()) {
                val jobId = iterator.next()
                val job = Framework.jobsMap[jobId]
                if (job != null && job.statusFlag.toInt() != 4) {
                    nextJobId = jobId
                    break
                }
                iterator.remove()
            }

            val jobId = nextJobId
            if (jobId == null) {
                processingGroups.remove(groupId)
                groupDownloadQueue.remove(groupId)
                checker.set(false)
                return
            }

            queue.remove(jobId)
            // The flag is released before the delayed start. startJob itself records the job in
            // activeGroupJobs.
            checker.set(false)

            // Start the job with a small delay
            mainHandler.postDelayed({
                startJob(jobId)
            }, 500)

        } catch (e: Exception) {
            e.message
            checker.set(false)
        }
    }

    /**
     * Synchronized on the service so that concurrent completions cannot lose counts. A jobId other
     * than -1 is counted only once per group, while -1 is always counted. Example: with total 3,
     * two successes and one failure give completed + failed = 3, so the completion notice is shown
     * and the entry is removed; later calls for that group then return early.
     */
    @Synchronized
    fun updateGroupProgress(groupId: Byte, isSuccess: Boolean, jobId: Long = -1L) {
        val progress = groupProgressMap[groupId]
        if (progress == null) {
            groupProgressMap.keys
            return
        }

        if (jobId != -1L) {
            if (progress.processedJobIds.contains(jobId)) {
                return
            }
            progress.processedJobIds.add(jobId)
        }

        if (isSuccess) {
            progress.completed++
        } else {
            progress.failed++
        }

        updateGroupProgressNotification(groupId, progress)

        val totalProcessed = progress.completed + progress.failed

        if (totalProcessed >= progress.total) {

            showGroupCompletedNotification(groupId, progress)
            groupProgressMap.remove(groupId)
        }
    }

    /**
     * The tag and id passed to cancel must match the pair used in updateGroupProgressNotification,
     * or the progress notice stays visible. The completion notice is posted without a tag at 15000
     * + groupId.
     */
    private fun showGroupCompletedNotification(groupId: Byte, progress: GroupDownloadProgress) {
        val message = if (progress.failed == 0) {
            "✅ همه ${progress.completed} فایل با موفقیت دانلود شدند"
        } else {
            "✅ ${progress.completed} فایل دانلود شد، ❌ ${progress.failed} فایل ناموفق"
        }


        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("${progress.groupName} - تکمیل شد")
            .setContentText(message)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        val progressTag = "group_progress_$groupId"
        notificationManager.cancel(progressTag, GROUP_NOTIFICATION_BASE + groupId)

        notificationManager.notify(
            GROUP_NOTIFICATION_BASE + 5000 + groupId,
            builder.build()
        )
    }


    /**
     * The bar counts only completed files, but the ongoing state also counts failures. Example:
     * total 5, completed 2 and failed 1 give a 2/5 bar and 2 remaining, so the notice stays
     * ongoing. The stop action sends ACTION_STOP_GROUP back to this service. Request code 20000 +
     * groupId keeps each group's PendingIntent separate, since FLAG_UPDATE_CURRENT would otherwise
     * replace one group's extras with another's.
     */
    private fun updateGroupProgressNotification(groupId: Byte, progress: GroupDownloadProgress) {
        val completed = progress.completed
        val total = progress.total

        val progressText = "✅ $completed از $total فایل دانلود شد"

        val stopIntent = Intent(this, DownloadService::class.java).apply {
            action = "ACTION_STOP_GROUP"
            putExtra("group_id", groupId)
        }
        val stopPendingIntent = PendingIntent.getService(
            this,
            20000 + groupId,
            stopIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val remainingFiles = total - progress.completed - progress.failed
        val progressNotificationId = GROUP_NOTIFICATION_BASE + groupId
        val progressTag = "group_progress_$groupId"

        // Cancel previous notification
        notificationManager.cancel(progressTag, progressNotificationId)

        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(progress.groupName)
            .setContentText(progressText)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setOngoing(remainingFiles > 0)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setShowWhen(false)
            .setWhen(System.currentTimeMillis())
            .setOnlyAlertOnce(true)
            .addAction(android.R.drawable.ic_media_pause, "توقف گروه", stopPendingIntent)
            .setProgress(total, completed, false)

        notificationManager.notify(progressTag, progressNotificationId, builder.build())
    }

    fun showFileCompletedNotification(job: Job, isSuccess: Boolean) {
        val jobId = job.job.id
        // The file name shown is the job URL passed through AppUtils.stripQueryParam; a null URL
        // becomes an empty string first.
        val fileName = AppUtils.stripQueryParam(job.job.url.orEmpty())
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(if (isSuccess) "دانلود تمام شد" else "دانلود ناموفق")
            .setContentText(fileName)
            .setSmallIcon(
                if (isSuccess) android.R.drawable.stat_sys_download_done
                else android.R.drawable.stat_notify_error
            )
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        // Use unique ID for each file completion
        val notificationId = FILE_COMPLETED_NOTIFICATION_BASE + (jobId % 1000).toInt()
        // Example: job 12345 gives 30000 + 345 = 30345.
        notificationManager.notify(notificationId, builder.build())
    }

    // Stops every active download and clears all queues
    private fun stopAllDownloads() {
        // A fixed list is taken first, so the loop below is unaffected by the clear calls after it
        // and by concurrent removals.
        val snapshot = activeDownloads.values.toList()
        // 1) همه Notificationها را یک‌جا لغو کن
        activeDownloadNotifications.values.forEach { id ->
            try { notificationManager.cancel(id) } catch (e: Exception) { e.message }
        }
        // 2) Stop + جدا کردن Interfaceها در Thread جدا + تلاش Discard
        snapshot.forEach { job ->
            try { job.Stop() } catch (e: Exception) {
                job.job.id
                e.message
            }
            // Each interface is discarded on its own thread and detached from its job at once, so
            // a slow discard does not hold up the rest of the loop.
            job.Interface?.let { iface ->
                Thread {
                    try { iface.discard() } catch (e: Exception) { e.message }
                }.start()
                job.Interface = null
            }
        }

        // 3) پاکسازی ساختارها
        activeDownloads.clear()
        activeDownloadNotifications.clear()
        groupDownloadQueue.clear()
        processingGroups.clear()
        activeGroupJobs.clear()
        pendingGroups.clear()
        processingNextJobFlags.clear()
        // Only the structures cleared here are reset. singleJobQueue, activeSingleJob and
        // groupProgressMap keep their contents.
        hasActiveNonGroupDownload = false
        jobCoroutines.clear()
    }

    /**
     * The percentage uses integer math: 50 MB downloaded of 200 MB gives 25, and a total size of 0
     * or less shows 0. The sizes in the text are whole megabytes, truncated by the divisions. The
     * stop action sends ACTION_STOP_DOWNLOAD with this job's id, and the id doubles as the request
     * code so each job keeps its own PendingIntent.
     */
    fun updateJobNotification(job: Job) {
        val notificationId = activeDownloadNotifications[job.job.id] ?: return

        val status = job.status
        val name = AppUtils.stripQueryParam(job.job.url.orEmpty())
        val progress = if (status.totalSize > 0) {
            (status.downloadedSize * 100 / status.totalSize).toInt()
        } else 0

        val downloadSpeed = AppUtils.formatSpeed(status.downloadSpeed)
        val remainingTime = AppUtils.formatDuration(status.remainingTime)

        val stopIntent = Intent(this, DownloadService::class.java).apply {
            action = "ACTION_STOP_DOWNLOAD"
            putExtra("job_id", job.job.id)
        }
        val stopPendingIntent = PendingIntent.getService(
            this,
            job.job.id.toInt(),
            stopIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("$name")
            .setContentText("${AppUtils.formatLargeNumber(status.downloadedSize / 1024 / 1024)} / ${AppUtils.formatLargeNumber(status.totalSize / 1024 / 1024)} (${progress}%) • $downloadSpeed • $remainingTime")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setProgress(100, progress, false)
            .addAction(android.R.drawable.ic_media_pause, "توقف", stopPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)

        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Drops a job's tracking entries and its notification, and discards its interface on the IO
     * scope. It does not touch the queues, activeSingleJob or activeGroupJobs; callers update
     * those themselves. With a null scope the discard is skipped.
     */
    fun cleanupJob(jobId: Long, job: Job) {
        activeDownloads.remove(jobId)
        activeDownloadNotifications.remove(jobId)?.let { notificationId ->
            notificationManager.cancel(notificationId)
        }
        // حذف Interface در Thread جدا تا UI/Service گیر نکند
        job.Interface?.let { iface ->
            serviceScope?.launch(Dispatchers.IO) {
                try { iface.discard() } catch (e: Exception) { e.message?.let { } }
            }
        }
    }

    /**
     * For a group that is already processing, every job of that group not flagged 2 is re-marked
     * queued (60) and refreshed, and nothing is enqueued or started.
     */
    fun startGroupDownload(groupId: Byte) {

        if (processingGroups.contains(groupId)) {
            val queuedJobs = Framework.jobsMap.values
                .filter { it.job.groupId == groupId && it.statusFlag.toInt() != 2 }
            queuedJobs.forEach { job ->
                job.statusFlag = 60
                mainHandler.post { Framework.callUpdateUnits(job.job.id) }
            }

        } else {

            // Step 1: Find jobs in singleJobQueue that belong to this group
            val movedJobs = singleJobQueue
                .filter { jobId -> Framework.jobsMap[jobId]?.job?.groupId == groupId }

            // Step 2: Remove them from singleJobQueue and add to groupDownloadQueue
            movedJobs.forEach { jobId ->
                singleJobQueue.remove(jobId)

                // Add to groupDownloadQueue
                val queue = groupDownloadQueue.getOrPut(groupId) { mutableListOf() }
                queue.add(jobId)

                // Update and refresh job status
                Framework.jobsMap[jobId]?.let { job ->
                    job.statusFlag = 60
                    mainHandler.post { Framework.callUpdateUnits(jobId) }
                }

            }

            // Step 3: Fetch other queued jobs from the DB for this group
            val box = ListFactory.getBoxStore().boxFor(DownloadQueue::class.java)
            // Entries come back in ascending queue order, and their database ids are used as job
            // ids.
            val queueEntries = box.query()
                .equal(DownloadQueue_.groupId, groupId.toLong())               // فقط همین گروه
                .order(DownloadQueue_.queue)                // اولویت کم‌تر = مهم‌تر (ASC)
                .build()
                .find()

            queueEntries.forEachIndexed { index, it ->

                it.id
                it.queue
            }

            val jobIdsToEnqueue = queueEntries.map { it.id }


            // With no database entries nothing more happens: the group is not marked as processing
            // and no job starts.
            if (jobIdsToEnqueue.isNotEmpty()) {
                // Mark them as QUEUED and post updates
                jobIdsToEnqueue.forEach { jobId ->

                    Framework.jobsMap[jobId]?.let { job ->
                        job.statusFlag = 60
                        mainHandler.post { Framework.callUpdateUnits(jobId) }
                    }
                }

                // Set up the group queue
                processingGroups.add(groupId)
                // The group queue is set to exactly the database ids in that order, and the
                // progress total equals their count.
                groupDownloadQueue[groupId] = jobIdsToEnqueue.toMutableList()
                processingNextJobFlags.putIfAbsent(groupId, AtomicBoolean(false))

                // Initialize group progress
                val groupInfo = Framework.getGroupInfo(groupId)
                val groupName = groupInfo?.name ?: "گروه $groupId"
                groupProgressMap[groupId] = GroupDownloadProgress(jobIdsToEnqueue.size, groupName)

                // Begin processing the first item
                processNextInGroupQueue(groupId)
            }
        }
    }


    /**
     * Stops the group's active job and resets its queued jobs: flag 60 goes to 0, others get
     * Stop(). It then drops the group's queue and does the same for matching entries of
     * singleJobQueue. cancelAll then removes every notification this app posted, not only the
     * group's. When nothing is active or waiting anywhere, the whole service stops.
     */
    fun stopGroupDownload(groupId: Byte) {

        // Stop active group download
        activeGroupJobs[groupId]?.let { activeJobId ->
            activeDownloads[activeJobId]?.let { jobInfo ->
                jobInfo.Stop()
                cleanupJob(activeJobId, jobInfo)
                mainHandler.post { Framework.callUpdateUnits(activeJobId) }
            }
            activeGroupJobs.remove(groupId)
        }

        // Stop queued downloads
        groupDownloadQueue[groupId]?.forEach { jobId ->
            Framework.jobsMap[jobId]?.let { job ->
                if (job.statusFlag.toInt() == 60) {
                    job.statusFlag = 0
                    mainHandler.post { Framework.callUpdateUnits(jobId) }
                } else {
                    job.Stop()
                    mainHandler.post { Framework.callUpdateUnits(jobId) }
                }
            }

            activeDownloads.remove(jobId)
        }

        groupDownloadQueue.remove(groupId)
        processingGroups.remove(groupId)

        // Stop jobs from singleJobQueue that belong to this group
        val singleJobsFromGroup = singleJobQueue.filter { jobId ->
            Framework.jobsMap[jobId]?.job?.groupId == groupId
        }

        singleJobsFromGroup.forEach { jobId ->
            singleJobQueue.remove(jobId)

            Framework.jobsMap[jobId]?.let { job ->
                if (job.statusFlag.toInt() == 60) {
                    job.statusFlag = 0
                    mainHandler.post { Framework.callUpdateUnits(jobId) }
                } else {
                    job.Stop()
                    mainHandler.post { Framework.callUpdateUnits(jobId) }
                }
            }

            activeDownloads.remove(jobId)

        }

        // Cancel all notifications
        notificationManager.cancelAll()

        if (activeDownloads.isEmpty() && singleJobQueue.isEmpty() && groupDownloadQueue.isEmpty()
            && pendingGroups.isEmpty()
        ) {
            stopService()
        }
    }

    // Starts a job, or queues it behind the active single or group job
    fun startJob(jobId: Long) {
        // Unknown ids and jobs already in activeDownloads are ignored, so repeated start intents
        // have no effect.
        val jobInfo = Framework.jobsMap[jobId] ?: return
        val groupId = jobInfo.job.groupId


        groupProgressMap.keys

        if (activeDownloads.containsKey(jobId)) {
            return
        }

        // Group 0 marks an ungrouped job. It waits in singleJobQueue, flagged 60, while a
        // different ungrouped job is active.
        if (groupId == 0.toByte()) {
            // Single job
            if (activeSingleJob != null && activeSingleJob != jobId) {
                singleJobQueue.add(jobId)
                jobInfo.statusFlag = 60
                mainHandler.post { Framework.callUpdateUnits(jobId) }
                return
            }
            activeSingleJob = jobId
        } else {

            // Group download
            if (activeGroupJobs.containsKey(groupId)) {
                // The job is inserted before the first queued job with a larger queue value; jobs
                // no longer in jobsMap never match. Example: queue values [1, 3, 5] and a new job
                // with 3 go to index 2, ahead of 5 and behind the existing 3, so equal values keep
                // arrival order.
                val groupQueue = groupDownloadQueue.getOrPut(groupId) { mutableListOf() }
                if (groupQueue.contains(jobId)) {
                    return
                }

                // Get the job's priority
                val jobQueue = jobInfo.job.queue

                // Find the correct position to insert the job based on priority
                val insertIndex = groupQueue.indexOfFirst { existingJobId ->
                    val existingJob = Framework.jobsMap[existingJobId]
                    existingJob?.job?.queue?.let { existingQueue ->
                        // Return true to insert before if current job has higher priority (lower number)
                        existingQueue > jobQueue
                    } ?: false // Skip jobs that are no longer known
                }.let { index ->
                    // If no position found, append to end
                    if (index == -1) groupQueue.size else index
                }

                groupQueue.add(insertIndex, jobId)
                jobInfo.statusFlag = 60
                mainHandler.post { Framework.callUpdateUnits(jobId) }
                return
            }
            // No job of this group is running, so this one becomes the group's active job.
            activeGroupJobs[groupId] = jobId
        }



        activeDownloads[jobId] = jobInfo
        jobInfo.Start()
        // Example: job 42 gets notification 2042; the id comes from jobId.toInt().
        val notificationId = jobId.toInt() + SINGLE_JOB_NOTIFICATION_BASE
        activeDownloadNotifications[jobId] = notificationId

        // The first notification is posted on the main thread, and once more from the IO scope.
        mainHandler.post { updateJobNotification(jobInfo) }

        // Refresh the job notification off the main thread
        serviceScope?.launch {
            updateJobNotification(jobInfo)
        }
    }

    /**
     * A job flagged 60 that is found in its queue is only removed and reset to 0. Any other job is
     * stopped, detached from its interface and untracked, and then the next waiting job starts.
     * For ungrouped jobs this always happens; for group jobs only if this was the group's active
     * job.
     */
    fun stopJob(jobId: Long) {
        val jobInfo = Framework.jobsMap[jobId] ?: return
        val groupId = jobInfo.job.groupId

        // Check if in queue
        if (jobInfo.statusFlag.toInt() == 60) {
            if (groupId == 0.toByte()) {
                if (singleJobQueue.contains(jobId)) {
                    singleJobQueue.remove(jobId)
                    jobInfo.statusFlag = 0
                    mainHandler.post { Framework.callUpdateUnits(jobId) }
                    return
                }
            } else {
                groupDownloadQueue[groupId]?.let { queue ->
                    if (queue.contains(jobId)) {
                        queue.remove(jobId)
                        jobInfo.statusFlag = 0
                        mainHandler.post { Framework.callUpdateUnits(jobId) }
                        return
                    }
                }
            }
        }

        jobInfo.Stop()
        jobInfo.Interface = null
        activeDownloads.remove(jobId)
        activeDownloadNotifications.remove(jobId)?.let { notificationId ->
            notificationManager.cancel(notificationId)
        }

        // Handle queue progression
        if (groupId == 0.toByte()) {
            // Single job stopped
            if (activeSingleJob == jobId) {
                activeSingleJob = null
            }
            processNextSingleJob()
        } else {
            // Group job stopped
            if (activeGroupJobs[groupId] == jobId) {
                activeGroupJobs.remove(groupId)
                processNextInGroupQueue(groupId)
            }
        }

        mainHandler.post { Framework.callUpdateUnits(jobId) }
    }



    /**
     * Takes the oldest waiting ungrouped job. activeSingleJob is set before startJob so that
     * startJob's check sees this id and starts it instead of queueing it again. An id missing from
     * jobsMap is dropped without starting another job.
     */
    fun processNextSingleJob() {
        if (singleJobQueue.isEmpty()) return

        val nextJobId = singleJobQueue.removeAt(0)

        Framework.jobsMap[nextJobId]?.let { job ->
            job.statusFlag = 2
            activeSingleJob = nextJobId
            startJob(nextJobId)
        }
    }

    /**
     * isGroup is taken before any cleanup, from whether the group is processing. Memory structures
     * are cleared first. Job.Delete's callback then refreshes hasActiveNonGroupDownload for
     * ungrouped jobs and posts the delete to the UI. 500 ms later it advances the group queue or,
     * for ungrouped jobs, the pending groups and singleJobQueue.
     */
    fun deleteJob(jobId: Long) {
        val jobInfo = Framework.jobsMap[jobId] ?: return
        val groupId = jobInfo.job.groupId
        val isSingle = groupId == 0.toByte()
        val isGroup = !isSingle && processingGroups.contains(groupId)

        // اول از ساختارهای حافظه پاکسازی کن (بدون کنسل‌کردن DB job)
        activeDownloads.remove(jobId)
        activeDownloadNotifications.remove(jobId)?.let { notificationManager.cancel(it) }

        if (!isSingle) {
            if (activeGroupJobs[groupId] == jobId) activeGroupJobs.remove(groupId)
        }
        if (isSingle && activeSingleJob == jobId) activeSingleJob = null

        jobCoroutines.remove(jobId)
        if (!isSingle) {
            groupDownloadQueue[groupId]?.remove(jobId)
        }

        jobInfo.Delete {
            if (isSingle) {
                hasActiveNonGroupDownload = activeDownloads.values.any { it.job.groupId == 0.toByte() }
            }
            mainHandler.post { Framework.callDeleteUnits(jobId) }
            mainHandler.postDelayed({
                if (isGroup) {
                    processNextInGroupQueue(groupId)
                } else if (isSingle && !hasActiveNonGroupDownload) {
                    checkAndProcessPendingGroups()
                }
                if (isSingle && activeSingleJob == null) processNextSingleJob()
            }, 500)
        }
    }

    /**
     * Handles a job that reported its end. For group jobs flagged 4 or 5, progress counts 4 as a
     * success and 5 as a failure, and a per-file notice is shown. The job is then removed from
     * Framework.jobsMap itself, and its group's active slot or activeSingleJob is cleared before
     * the next job starts.
     */
    fun cleanupJobSignal(jobId: Long) {
        val jobInfo = Framework.jobsMap[jobId] ?: return

        val groupId = jobInfo.job.groupId

        val status = jobInfo.statusFlag.toInt()
// برای دانلودهای گروهیِ ناموفق هم شمار پیشرفت را جلو ببریم
        if (groupId != 0.toByte() && (status == 4 || status == 5)) {
            updateGroupProgress(groupId, status == 4, jobId)
            showFileCompletedNotification(jobInfo, status == 4)
        }

        cleanupJob(jobId, jobInfo)
        Framework.jobsMap.remove(jobId)
        mainHandler.post { Framework.callDeleteUnits(jobId) }

        if (groupId == 0.toByte()) {
            activeSingleJob = null
            processNextSingleJob()
        } else {
            activeGroupJobs.remove(groupId)
            processNextInGroupQueue(groupId)
        }
    }

    /**
     * Goes through requestFastStop without a start id, so repeated stop requests act only once.
     */
    fun stopService() {
        requestFastStop("explicit_stop")
    }
}

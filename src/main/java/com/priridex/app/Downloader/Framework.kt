/*
 * Keeps the in-memory download jobs and the callbacks registered per job id, writes queue rows for
 * new downloads, and decides when a job or group starts. Enqueued files become DownloadQueue rows
 * in the box store; enqueue and enqueueAll then check the group's auto-start, time window, enabled
 * flag and network before StartJob or StartGroupDownload runs. On API 26 and later, starting work
 * goes to DownloadService through an intent; on older versions the job is started in-process.
 * Update, delete and error callbacks live in three maps keyed by job id; each is paired with an
 * optional byte tag, indexed in tagToIds and silenced while that tag is in pausedTags.
 */
package com.priridex.app.Downloader

import PModel.FileV2

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper

import com.priridex.app.Classess.Database.DownloadQueue
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Downloader.Controller.GroupHandler
import com.priridex.app.Downloader.Service.DownloadService
import com.priridex.app.Downloader.model.Job
import com.priridex.app.oskol

import startup.QueueJobFactory
import startup.CacheMaintainer

import java.util.concurrent.ConcurrentHashMap

import functions.Action0

import qc.NotificationHelper

import app.download2.DownloadState

import base.ExtraParam

object Framework {

    /**
     * The only thread-safe collection here; the unit maps, tag index, paused set and group cache
     * below are plain mutable collections.
     */
    private val JobsMap = ConcurrentHashMap<Long, Job>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val updateUnits = mutableMapOf<Long, MutableList<ExtraParam>>()
    private val deleteUnits = mutableMapOf<Long, MutableList<ExtraParam>>()
    private val errorUnits = mutableMapOf<Long, MutableList<ExtraParam>>()
    /**
     * One index shared by all three unit maps: a tag lists every job id that has at least one unit
     * with that tag in any of them.
     */
    private val tagToIds: MutableMap<Byte, MutableSet<Long>> = mutableMapOf()
    private val pausedTags = mutableSetOf<Byte>()

    /**
     * Rows are keyed by file.id. If the group has no row in the store, nothing is written. queue
     * is now plus displayIndex, so a batch enqueued at time T with indexes 0, 1 and 2 gets T, T+1
     * and T+2, and keeps its list order when CheckGroupForAutoStart sorts by queue.
     */
    private fun Enqueue(file: FileV2, jobId: Long, group: Byte, displayIndex: Long = 0) {
        val boxStore = CacheMaintainer.getBoxStore()
        val groupBox = boxStore.boxFor(Groups::class.java)

        val groupInfo = groupBox.get(group.toLong()) ?: return
        val boxQueue = boxStore.boxFor(DownloadQueue::class.java)
        val existingQueue = boxQueue.get(file.id)

        // A file already in the queue only gets a fresh queuedAt. Its other fields stay as stored,
        // and QueueJobFactory is told only about new rows.
        if (existingQueue != null) {
            existingQueue.queue = System.currentTimeMillis() + displayIndex
            boxQueue.put(existingQueue)
        } else {
            val newQueue = DownloadQueue(
                file.id,
                false,
                file.urn,
                file.Size,
                false,
                file.S,
                file.E,
                jobId,
                System.currentTimeMillis() + displayIndex,
                group,
                2,
                null
            )
            boxQueue.put(newQueue)
            QueueJobFactory.onQueueAdded(newQueue)
        }
    }

    /**
     * The body that callDeleteUnits, callErrorUnits and callUpdateUnits post for one unit
     * (app.download2.FrameworkTask runs it): a unit whose tag is paused is skipped, and its errors
     * are swallowed.
     */
    @JvmStatic
    fun invokeDeleteUnit(tag: Byte?, unit: Action0) = invokeUnit(tag, unit)

    @JvmStatic
    fun invokeErrorUnit(tag: Byte?, unit: Action0) = invokeUnit(tag, unit)

    @JvmStatic
    fun invokeUpdateUnit(tag: Byte?, unit: Action0) = invokeUnit(tag, unit)

    /**
     * The paused check runs when the unit is invoked, not when it is posted, so pausing a tag also
     * stops units that are already waiting.
     */
    private fun invokeUnit(tag: Byte?, unit: Action0) {
        try {
            if (tag != null && pausedTags.contains(tag)) {
                return
            }
            unit.invoke()
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * The filters the removeAll...UnitsByTag methods apply to a stored (tag, unit) pair
     * (app.download2.FrameworkFunction): true when the pair carries tag.
     */
    @JvmStatic
    fun matchesDeleteTag(tag: Byte, unit: ExtraParam): Boolean = unit.first as Byte? == tag

    @JvmStatic
    fun matchesErrorTag(tag: Byte, unit: ExtraParam): Boolean = unit.first as Byte? == tag

    @JvmStatic
    fun matchesUpdateTag(tag: Byte, unit: ExtraParam): Boolean = unit.first as Byte? == tag

    /**
     * Duplicates are kept: adding the same unit twice stores it twice, and it will run twice.
     * Units with a null tag are not put in tagToIds, so the removeAll...ByTag methods never reach
     * them.
     */
    fun addDeleteUnit(id: Long, unit: Action0, tag: Byte? = null) {
        deleteUnits.getOrPut(id) { mutableListOf() }.add(
            ExtraParam(
                tag,
                unit
            )
        )
        if (tag != null) {
            tagToIds.getOrPut(tag) { mutableSetOf() }.add(id)
        }
    }

    fun addErrorUnit(id: Long, unit: Action0, tag: Byte? = null) {
        errorUnits.getOrPut(id) { mutableListOf() }.add(
            ExtraParam(
                tag,
                unit
            )
        )
        if (tag != null) {
            tagToIds.getOrPut(tag) { mutableSetOf() }.add(id)
        }
    }

    fun addUpdateUnit(id: Long, unit: Action0, tag: Byte? = null) {
        updateUnits.getOrPut(id) { mutableListOf() }.add(
            ExtraParam(
                tag,
                unit
            )
        )
        if (tag != null) {
            tagToIds.getOrPut(tag) { mutableSetOf() }.add(id)
        }
    }

    /**
     * The notification channel is created first. After that, StartGroupDownload is called once for
     * each distinct Group among the known jobs, using a snapshot of the map's values.
     */
    fun CheckAutoStartAll() {
        NotificationHelper(oskol.getAppContext()).createNotificationChannel()

        JobsMap.values.toList().groupBy { it.Group }.keys.forEach { groupValue ->
            StartGroupDownload(groupValue)
        }
    }

    /**
     * A group with no stored row is not blocked here; only a known group that fails
     * isGroupAllowedToRun stops the check. At most one job is started per call.
     */
    fun CheckGroupForAutoStart(groupID: Byte) {
        val groupInfo = getGroupInfo(groupID)
        if (groupInfo != null && !GroupChecker.isGroupAllowedToRun(groupInfo)) {
            return
        }

        val groupJobs = JobsMap.filter { it.value.Group == groupID }
        // Sorted by queue ascending, so within each state the earliest enqueued job wins.
        val jobsInGroup = groupJobs.values.toList().sortedBy { it.job.queue }

        if (jobsInGroup.isEmpty()) {
            return
        }

        // Nothing is started while a job of the group is in state 2, 1, 4 or 50;
        // otherwise the first job in state 0, then 3, then 10, then 5 is started
        val hasActiveJobs = jobsInGroup.any { job ->
            job.statusFlag.toInt() == 2 ||
                    job.statusFlag.toInt() == 1 ||
                    job.statusFlag.toInt() == 4 ||
                    job.statusFlag.toInt() == 50
        }

        if (hasActiveJobs) {
            return
        }

        // Example: A (queue 100, state 3) and B (queue 101, state 0) gives B, because state 0 is
        // searched before state 3, whatever the queue order.
        val incompleteJob = jobsInGroup.find { job ->
            job.statusFlag.toInt() == 0
        }

        if (incompleteJob != null) {
            StartJob(incompleteJob.job.id)
            return
        }

        val waitingJob = jobsInGroup.find { job ->
            job.statusFlag.toInt() == 3
        }

        if (waitingJob != null) {
            StartJob(waitingJob.job.id)
            return
        }

        val pendingJob = jobsInGroup.find { job ->
            job.statusFlag.toInt() == 10
        }

        if (pendingJob != null) {
            StartJob(pendingJob.job.id)
            return
        }

        val canceledJob = jobsInGroup.find { job ->
            job.statusFlag.toInt() == 5
        }

        if (canceledJob != null) {
            StartJob(canceledJob.job.id)
            return
        }
    }

    /**
     * The "job_id" extra carries the file id. Like DeleteDownload and the stop methods, this calls
     * startService directly rather than going through DownloadState.
     */
    fun CleanUpDownload(fileId: Long) {
        oskol.getAppContext().let { appContext ->
            val intent = Intent(appContext, DownloadService::class.java).apply {
                action = "ACTION_CLEANUP"
                putExtra("job_id", fileId)
            }
            appContext.startService(intent)
        }
    }

    fun DeleteDownload(fileId: Long) {
        oskol.getAppContext().let { appContext ->
            val intent = Intent(appContext, DownloadService::class.java).apply {
                action = "ACTION_DELETE_DOWNLOAD"
                putExtra("job_id", fileId)
            }
            appContext.startService(intent)
        }
    }

    fun StartGroupDownload(groupId: Byte) {
        val groupInfo = getGroupInfo(groupId)
        if (groupInfo != null && !GroupChecker.isGroupAllowedToRun(groupInfo)) {
            return
        }

        // From API 26 the service picks the job itself from the group. Older versions run the
        // selection here, in the calling process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appContext = oskol.getAppContext()
            val intent = Intent(appContext, DownloadService::class.java).apply {
                action = "ACTION_START_GROUP"
                putExtra("group_id", groupId)
            }
            DownloadState.startDownloadService(appContext, intent)
        } else {
            CheckGroupForAutoStart(groupId)
        }
    }

    /**
     * An id that is not in JobsMap returns before any update unit is called.
     */
    fun StartJob(jobId: Long) {
        val job = JobsMap[jobId] ?: return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appContext = oskol.getAppContext()
            val intent = Intent(appContext, DownloadService::class.java).apply {
                action = "ACTION_START_DOWNLOAD"
                putExtra("job_id", jobId)
            }
            DownloadState.startDownloadService(appContext, intent)
        } else {
            // Below API 26 the job is started here and the scheduler started next to it, with no
            // service involved.
            job.Start()
            DownloadState.startScheduler()
        }

        // With one argument, Kotlin picks the overload without a default parameter, so this
        // resolves to the posting version at the end of the object, not the inline one.
        callUpdateUnits(jobId)
    }

    /**
     * Each unit is posted with its tag and action already captured, so clearing the lists
     * afterwards does not cancel the posted calls. tagToIds is left as it is, so a tag can still
     * list this id; the removeAll...ByTag methods handle a missing list.
     */
    fun callDeleteUnits(fid: Long) {
        val units = deleteUnits[fid] ?: return
        units.forEach {
            val tag = it.first as Byte?
            val unit = it.second as Action0
            mainHandler.post {
                try {
                    if (tag != null && pausedTags.contains(tag)) {
                        return@post
                    }
                    unit.invoke()
                } catch (e: Exception) {
                    e.message
                }
            }
        }

        // A delete ends the job's callbacks: its update and error lists are dropped too.
        deleteUnits.remove(fid)
        updateUnits.remove(fid)
        errorUnits.remove(fid)
    }

    /**
     * Unlike callDeleteUnits, the error units stay registered and run again on the next error for
     * this id.
     */
    fun callErrorUnits(fid: Long) {
        errorUnits[fid]?.forEach {
            val tag = it.first as Byte?
            val unit = it.second as Action0
            mainHandler.post {
                try {
                    if (tag != null && pausedTags.contains(tag)) {
                        return@post
                    }
                    unit.invoke()
                } catch (e: Exception) {
                    e.message
                }
            }
        }
    }

    /**
     * Runs on the caller's thread with no try/catch, so an exception from a unit reaches the
     * caller and skips the units after it. arg is not passed to the units.
     */
    fun callUpdateUnits(id: Long, arg: Any? = null) {
        updateUnits[id]?.forEach {
            val tag = it.first as Byte?
            val unit = it.second as Action0
            if (tag != null && pausedTags.contains(tag)) {
                return@forEach
            }
            unit.invoke()
        }
    }

    /**
     * StartJob is given file.id, so auto-start only happens when JobsMap holds a job under that
     * key.
     */
    fun enqueue(file: FileV2, JobId: Long, group: Byte) {
        Enqueue(file, JobId, group)
        val groupInfo = getGroupInfo(group)
        if (groupInfo == null) {
            return
        }

        // A -1 in both fromMinute and toMinute means no time window. With a window, a group
        // outside it is scheduled whether or not it is enabled; inside it, the group must also be
        // enabled and the network allowed.
        if (groupInfo.autoStart && (groupInfo.fromMinute != (-1).toShort() || groupInfo.toMinute != (-1).toShort())) {
            val withinScheduleTime = GroupChecker.isWithinScheduleTime(groupInfo)
            if (withinScheduleTime) {
                if (groupInfo.isEnabled) {
                    val networkAllowed =
                        GroupChecker.isNetworkAllowed(oskol.getAppContext(), groupInfo.networkType)
                    if (networkAllowed) {
                        StartJob(file.id)
                    }
                }
            } else {
                GroupHandler.schedule(oskol.getAppContext(), groupInfo)
            }
        } else if (groupInfo.autoStart && groupInfo.isEnabled) {
            val networkAllowed =
                GroupChecker.isNetworkAllowed(oskol.getAppContext(), groupInfo.networkType)
            if (networkAllowed) {
                StartJob(file.id)
            }
        }
    }

    /**
     * The index becomes displayIndex to keep batch order. The start rules match enqueue, but the
     * whole group is started, not one job.
     */
    fun enqueueAll(files: List<FileV2>, jobId: Long, group: Byte) {
        files.forEachIndexed { index, file ->
            Enqueue(file, jobId, group, index.toLong())
        }

        val groupInfo = getGroupInfo(group)
        if (groupInfo != null) {

            if (groupInfo.autoStart && (groupInfo.fromMinute != (-1).toShort() || groupInfo.toMinute != (-1).toShort())) {
                val withinScheduleTime = GroupChecker.isWithinScheduleTime(groupInfo)
                if (withinScheduleTime) {
                    if (groupInfo.isEnabled) {
                        val networkAllowed = GroupChecker.isNetworkAllowed(oskol.getAppContext(), groupInfo.networkType)
                        if (networkAllowed) {
                            StartGroupDownload(group)
                        }
                    }
                } else {
                    GroupHandler.schedule(oskol.getAppContext(), groupInfo)
                }
            } else if (groupInfo.autoStart && groupInfo.isEnabled) {
                val networkAllowed = GroupChecker.isNetworkAllowed(oskol.getAppContext(), groupInfo.networkType)
                if (networkAllowed) {
                    StartGroupDownload(group)
                }
            }
        }
    }

    /**
     * Only non-null results are stored, so a group that is missing from the store is looked up
     * again on every call. A cached entry stays until refreshGroupInCache or removeGroupFromCache
     * drops it.
     */
    private val groupInfoMap = mutableMapOf<Byte, Groups?>()

    fun getGroupInfo(groupId: Byte): Groups? {
        val cachedInfo = groupInfoMap[groupId]
        if (cachedInfo != null) {
            return cachedInfo
        }

        val boxStore = CacheMaintainer.getBoxStore()
        val groupBox = boxStore.boxFor(Groups::class.java)
        val groupInfo = groupBox.get(groupId.toLong())

        if (groupInfo != null) {
            groupInfoMap[groupId] = groupInfo
        }

        return groupInfo
    }

    /**
     * This is the live map, not a copy; changes made through it change what CheckGroupForAutoStart
     * and StartJob see.
     */
    val jobsMap: ConcurrentHashMap<Long, Job>
        get() = JobsMap

    /**
     * Paused units are only skipped, never queued. resumeTag does not replay calls that were
     * skipped while the tag was paused.
     */
    fun pauseTag(tag: Byte) {
        pausedTags.add(tag)
    }

    fun refreshGroupInCache(groupId: Byte) {
        groupInfoMap.remove(groupId)
        getGroupInfo(groupId)
    }

    /**
     * The id set is copied to an array before the loop. Lists left empty are dropped from the map,
     * and the tag's entry is then removed completely, including any ids it held for the other two
     * unit kinds.
     */
    fun removeAllDeleteUnitsByTag(tag: Byte) {
        tagToIds[tag]?.toLongArray()?.forEach { jobId ->
            deleteUnits[jobId]?.removeIf { it.first as Byte? == tag }
            deleteUnits[jobId]?.ifEmpty { deleteUnits.remove(jobId) }
        }
        tagToIds[tag]?.clear()
        tagToIds.remove(tag)
    }

    fun removeAllErrorUnitsByTag(tag: Byte) {
        tagToIds[tag]?.toLongArray()?.forEach { jobId ->
            errorUnits[jobId]?.removeIf { it.first as Byte? == tag }
            errorUnits[jobId]?.ifEmpty { errorUnits.remove(jobId) }
        }
        tagToIds[tag]?.clear()
        tagToIds.remove(tag)
    }

    /**
     * Each removeAll...ByTag call clears and removes tagToIds[tag]. The id set is therefore saved
     * first and put back before the delete and error passes, so all three passes see the same ids.
     * Last of all, the tag is unpaused.
     */
    fun removeAllUnitsByTag(tag: Byte) {
        val ids = tagToIds[tag]?.toMutableSet()
        removeAllUpdateUnitsByTag(tag)
        ids?.let { tagToIds[tag] = it.toMutableSet() }
        removeAllDeleteUnitsByTag(tag)
        ids?.let { tagToIds[tag] = it }
        removeAllErrorUnitsByTag(tag)
        tagToIds.remove(tag)
        pausedTags.remove(tag)
    }

    fun removeAllUpdateUnitsByTag(tag: Byte) {
        tagToIds[tag]?.toLongArray()?.forEach { jobId ->
            updateUnits[jobId]?.removeIf { it.first as Byte? == tag }
            updateUnits[jobId]?.ifEmpty { updateUnits.remove(jobId) }
        }
        tagToIds[tag]?.clear()
        tagToIds.remove(tag)
    }

    /**
     * Units are matched with ==, so the caller must pass a unit equal to the one registered,
     * usually that same instance. The tags of the removed entries are collected before removal, so
     * the tag index can be fixed afterwards.
     */
    fun removeDeleteUnit(id: Long, unit: Action0) {
        var affectedTags: Set<Byte>? = null
        deleteUnits[id]?.let { extras ->
            affectedTags = extras.filter { it.second == unit }.mapNotNull { it.first as Byte? }.toSet()

            extras.removeIf { it.second == unit }
            if (extras.isEmpty()) {
                deleteUnits.remove(id)
                // Once the list is empty, the id is taken out of every tag set, whether or not the
                // id still has tagged units in the update or error maps.
                removeIdFromTagTracking(id)
            }
        }

        // A tag keeps this id while another unit of this map still carries it. Example: id 7 holds
        // (1, U) and (1, V); removing U leaves V, so tagToIds[1] still contains 7.
        affectedTags?.forEach { tag ->
            if (!hasTagInUnit(tag, id, deleteUnits)) {
                tagToIds[tag]?.remove(id)
                if (tagToIds[tag].isNullOrEmpty()) {
                    tagToIds.remove(tag)
                }
            }
        }
    }

    /**
     * Same steps as removeDeleteUnit, applied to the error map.
     */
    fun removeErrorUnit(id: Long, unit: Action0) {
        var affectedTags: Set<Byte>? = null
        errorUnits[id]?.let { extras ->
            affectedTags = extras.filter { it.second == unit }.mapNotNull { it.first as Byte? }.toSet()

            extras.removeIf { it.second == unit }
            if (extras.isEmpty()) {
                errorUnits.remove(id)
                removeIdFromTagTracking(id)
            }
        }

        affectedTags?.forEach { tag ->
            if (!hasTagInUnit(tag, id, errorUnits)) {
                tagToIds[tag]?.remove(id)
                if (tagToIds[tag].isNullOrEmpty()) {
                    tagToIds.remove(tag)
                }
            }
        }
    }

    fun removeGroupFromCache(groupId: Byte): Boolean {
        return groupInfoMap.remove(groupId) != null
    }

    /**
     * Same steps as removeDeleteUnit, applied to the update map.
     */
    fun removeUpdateUnit(id: Long, unit: Action0) {
        var affectedTags: Set<Byte>? = null
        updateUnits[id]?.let { extras ->
            affectedTags = extras.filter { it.second == unit }.mapNotNull { it.first as Byte? }.toSet()

            extras.removeIf { it.second == unit }
            if (extras.isEmpty()) {
                updateUnits.remove(id)
                removeIdFromTagTracking(id)
            }
        }

        affectedTags?.forEach { tag ->
            if (!hasTagInUnit(tag, id, updateUnits)) {
                tagToIds[tag]?.remove(id)
                if (tagToIds[tag].isNullOrEmpty()) {
                    tagToIds.remove(tag)
                }
            }
        }
    }

    fun resumeTag(tag: Byte) {
        pausedTags.remove(tag)
    }

    fun scheduleGroupDownload(group: Groups) {
        GroupHandler.schedule(oskol.getAppContext(), group)
    }

    fun startGroupDownloadQueue(groupId: Byte) {
        StartGroupDownload(groupId)
    }

    fun stopGroupDownload(groupId: Byte) {
        oskol.getAppContext().let { appContext ->
            val intent = Intent(appContext, DownloadService::class.java).apply {
                action = "ACTION_STOP_GROUP"
                putExtra("group_id", groupId)
            }
            appContext.startService(intent)
        }
    }

    fun stopSingleDownload(fileId: Long) {
        oskol.getAppContext().let { appContext ->
            val intent = Intent(appContext, DownloadService::class.java).apply {
                action = "ACTION_STOP_DOWNLOAD"
                putExtra("job_id", fileId)
            }
            appContext.startService(intent)
        }
    }

    /**
     * Sets left empty are removed, so no tag maps to an empty set.
     */
    private fun removeIdFromTagTracking(jobId: Long) {
        tagToIds.forEach { (_, ids) ->
            ids.remove(jobId)
        }
        tagToIds.entries.removeIf { it.value.isEmpty() }
    }

    /**
     * True only when this map's list for jobId has an entry carrying the byte; a missing list
     * gives false.
     */
    private fun hasTagInUnit(
        group: Byte,
        jobId: Long,
        unitMap: MutableMap<Long, MutableList<ExtraParam>>
    ): Boolean {
        return unitMap[jobId]?.any { it.first as Byte? == group } ?: false
    }

    /**
     * The posting version of the update call: each unit runs later on the main thread, its errors
     * are swallowed, and the paused check is made when it runs. StartJob resolves to this
     * overload.
     */
    fun callUpdateUnits(fid: Long) {
        updateUnits[fid]?.forEach {
            val tag = it.first as Byte?
            val unit = it.second as Action0
            mainHandler.post {
                try {
                    if (tag != null && pausedTags.contains(tag)) {
                        return@post
                    }
                    unit.invoke()
                } catch (e: Exception) {
                    e.message
                }
            }
        }
    }
}

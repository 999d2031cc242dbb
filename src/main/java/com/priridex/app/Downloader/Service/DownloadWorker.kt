/*
 * Runs one scheduled group download when WorkManager fires the job that DownloadWorkScheduler
 * enqueued. doWork reads the group id from the input data and exits early when nothing is queued
 * for the group. It brings up the store and app initialization only when the splash flags show the
 * app is not already running, then checks the group's enabled flag, network rule and time window
 * before starting the download and arming the next run. initializedByWorker records whether this
 * worker started the VpnMonitor, so onStopped stops only a monitor it owns.
 */
package com.priridex.app.Downloader.Service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.priridex.app.Classess.Database.DownloadQueue
import com.priridex.app.Classess.Database.DownloadQueueEntityInfo as DownloadQueue_
import com.priridex.app.Downloader.Framework
import com.priridex.app.Downloader.GroupChecker
import com.priridex.app.oskol
import com.priridex.app.services.VpnMonitor
import com.priridex.app.ui.Activities.splash
import kotlinx.coroutines.runBlocking
import startup.CacheMaintainer
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Worker class for executing scheduled downloads.
 */
class DownloadWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    val TAG = "DownloadWorker"
    private var initializedByWorker = false

    private fun countPendingDownloads(groupId: Long): Int {
        return try {
            val context = applicationContext
            // Initializes the store itself because this can run before any other startup code in a
            // cold process; any error counts as zero rows, which makes doWork end with success.
            CacheMaintainer.initialize(context)
            val box = CacheMaintainer.getStore().boxFor(DownloadQueue::class.java)
            // The stored queue has no completed/failed columns: Job removes a row once its file
            // is finished, so every row left for the group is still pending.
            val query = box.query()
                .equal(DownloadQueue_.groupId, groupId)
                .build()
            query.count().toInt()
        } catch (e: Exception) {
            e.message
            0
        }
    }

    private fun initializeObjectBox() {
        val context = applicationContext
        CacheMaintainer.initialize(context)
    }

    private fun isObjectBoxInitialized(): Boolean {
        return try {
            CacheMaintainer.isInitialized()
        } catch (e: Exception) {
            e.message
            false
        }
    }

    private fun isNativeInitialized(): Boolean {
        return try {
            // A null init job and an unfinished one both read as not initialized.
            oskol.initJob?.isCompleted == true
        } catch (e: Exception) {
            e.message
            false
        }
    }

    private fun isAppInitialized(): Boolean {
        val objectBoxInitialized = isObjectBoxInitialized()
        val nativeInitialized = isNativeInitialized()
        return objectBoxInitialized && nativeInitialized
    }

    override fun doWork(): Result {
        // -1 is the default when the group_id input is absent, and failure means the job is not
        // retried.
        val groupId = inputData.getLong("group_id", -1L)

        if (groupId < 0) {
            return Result.failure()
        }

        // Check if downloads exist in queue
        val pendingCount = countPendingDownloads(groupId)

        if (pendingCount == 0) {
            return Result.success()
        }

        // Initialize only if needed
        if (!splash.hasCompletedAddressInit && !splash.isServiceWarm) {
            initializedByWorker = true
            val success = try {
                // Blocks WorkManager's background thread until initialization is checked; a false
                // result or a thrown error returns retry, so WorkManager runs the job again later.
                runBlocking(EmptyCoroutineContext) {
                    initializeObjectBox()
                    isAppInitialized()
                }
            } catch (e: Exception) {
                e.message
                false
            }

            if (!success) {
                return Result.retry()
            }
            oskol.vpnMonitor = VpnMonitor(applicationContext)
            oskol.vpnMonitor.start()
        } else {
            if(splash.hasCompletedAddressInit){

            }
            if(splash.isServiceWarm){

            }
        }


        // Get group info
        val groupInfo = Framework.getGroupInfo(groupId.toByte())
        if (groupInfo == null) {
            return Result.failure()
        }

        groupInfo.name
        groupInfo.fromMinute
        groupInfo.toMinute
        groupInfo.isEnabled

        if (!groupInfo.isEnabled) {
            return Result.success()
        }

        // A disallowed network returns retry so the job comes back later, while a closed time
        // window ends the job as success.
        if (!GroupChecker.isNetworkAllowed(
                applicationContext,
                groupInfo.networkType
            )
        ) {
            return Result.retry()
        }

        if (!GroupChecker.isWithinScheduleTime(groupInfo)) {
            return Result.success()
        }

        // Start downloads
        return try {
            Framework.StartGroupDownload(groupId.toByte())

            // Reschedule if has schedule
            if (groupInfo.fromMinute != (-1).toShort()) {
                DownloadWorkScheduler.scheduleGroupDownload(applicationContext, groupInfo)
            }

            Result.success()
        } catch (e: Exception) {
            e.message
            Result.retry()
        }
    }

    override fun onStopped() {
        // Stops the monitor only when this worker started it in doWork, and ignores errors while
        // stopping.
        if(initializedByWorker){
            try {
                oskol.vpnMonitor.stop()
            }catch (e:Exception){

            }
        }
        super.onStopped()
    }
}

/*
 * Sends tasks to the right thread and repeats delayed jobs. schedule stores each job's delay in a
 * weak map, and JobHandler checks that map after every message it dispatches. A job is queued
 * again only while it is active and still bound to the handler that ran it, so cancelling it or
 * moving it to another handler ends the old cycle.
 */
package com.velvovik.sdk.base

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.velvovik.internal.threads.CancellableTask
import com.velvovik.internal.threads.ErrorReportingThread
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * The SDK's threads: the main thread, its own handler thread for the mediation's work ([post]),
 * a pool for network and disk calls ([postIO]) and one worker for reports ([work]). A delayed post
 * hands back a job that can still be cancelled; a job still active after it ran is posted again
 * with the same delay (a periodic job, such as a banner's refresh counter).
 */
object CASHandler {

    @JvmStatic
    val mainHandler: Handler = JobHandler(Looper.getMainLooper())

    private val thread = HandlerThread("CAS.Handler").apply { start() }
    private val handler: Handler = JobHandler(thread.looper)
    /**
     * Weak keys let a job that nothing else holds drop out of the map; access is synchronized
     * because scheduling and dispatch happen on different threads.
     */
    private val periods = java.util.Collections.synchronizedMap(java.util.WeakHashMap<CASJob, Long>())

    private fun factory(name: String) = ThreadFactory { ErrorReportingThread(it, name, null) }
    private val io: ExecutorService = Executors.newCachedThreadPool(factory("CAS.IO"))
    private val worker: ExecutorService = Executors.newSingleThreadExecutor(factory("CAS.Work"))

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun main(task: Runnable) {
        // On the main thread the task runs at once, before main returns; on any other thread it
        // waits in the main queue.
        if (isMainThread()) task.run() else mainHandler.post(task)
    }

    @JvmStatic
    fun main(delayMillis: Int, task: Runnable): CASJob = schedule(mainHandler, delayMillis, task)

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun post(delayMillis: Int, task: Runnable): CASJob = schedule(handler, delayMillis, task)

    @JvmStatic
    fun postIO(task: Runnable) {
        io.execute(task)
    }

    @JvmStatic
    fun work(task: Runnable) {
        worker.execute(task)
    }

    private fun schedule(target: Handler, delayMillis: Int, task: Runnable): CASJob {
        // A CASJob is posted as it is; any other task is wrapped so that it gains the job methods.
        val job = task as? CASJob ?: WrappedJob(task)
        job.jobHandler = target
        // The delay is recorded before posting, so the handler finds it even if the message runs
        // right away.
        periods[job] = delayMillis.toLong()
        target.postDelayed(job, delayMillis.toLong())
        return job
    }

    private class JobHandler(looper: Looper) : Handler(looper) {
        override fun dispatchMessage(msg: android.os.Message) {
            super.dispatchMessage(msg)
            val job = msg.callback as? CASJob ?: return
            val period = periods[job] ?: return
            // Example: a job posted with 1000 that is still active after running is queued again
            // 1000 ms later.
            if (job.isJobActive() && job.jobHandler === this) postDelayed(job, period)
        }
    }

    private class WrappedJob(val task: Runnable) : CancellableTask() {
        override fun run() {
            pending = null
            task.run()
        }
    }
}

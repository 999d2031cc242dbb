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
 * hands back a job that can still be cancelled.
 */
object CASHandler {

    @JvmStatic
    val mainHandler = Handler(Looper.getMainLooper())

    private val thread = HandlerThread("CAS.Handler").apply { start() }
    private val handler = Handler(thread.looper)

    private fun factory(name: String) = ThreadFactory { ErrorReportingThread(it, name, null) }
    private val io: ExecutorService = Executors.newCachedThreadPool(factory("CAS.IO"))
    private val worker: ExecutorService = Executors.newSingleThreadExecutor(factory("CAS.Work"))

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun main(task: Runnable) {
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
        val job = task as? CASJob ?: WrappedJob(task)
        job.jobHandler = target
        target.postDelayed(job, delayMillis.toLong())
        return job
    }

    private class WrappedJob(val task: Runnable) : CancellableTask() {
        override fun run() {
            pending = null
            task.run()
        }
    }
}

/*
 * A Runnable whose kind picks its work. Kind 20 updates every active download job and then, once
 * none is left active, stops the shared executor and clears the running flag. Any other kind does
 * nothing.
 */
package tasks

import app.download2.DownloadState
import com.priridex.app.Downloader.Framework

/**
 * R8-merged Runnable; kind picks the arm. Only the arm its caller uses is written: 20 is the
 * download status poll that DownloadDelegate.startScheduler runs every 1.1 s.
 */
class PeriodicTask(private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            20 -> pollJobs()
        }
    }

    /**
     * Reads the native status of every active job (Job._Update, which also finalizes, fails or
     * stops the job and tells its units). When no job is active the poll ends itself; the check
     * and the end happen under the same lock as startScheduler, so a job that turns active
     * meanwhile starts a fresh poll.
     */
    private fun pollJobs() {
        // The active jobs are first copied into a list. A job that turns active during the loop
        // waits for the next tick.
        Framework.jobsMap.values.filter { it.active }.forEach { job ->
            try {
                // A failure in one job is caught, so the other jobs still update on this tick.
                job._Update()
            } catch (e: Exception) {
                e.message
            }
        }
        synchronized(DownloadState.delegate) {
            // Both conditions are read again under the lock, so the poll stops only if no job is
            // active and the flag still says running.
            if (Framework.jobsMap.values.none { it.active } && DownloadState.running.get()) {
                DownloadState.running.set(false)
                // shutdown lets this run finish but accepts no new work; the field is then
                // cleared.
                DownloadState.executor?.shutdown()
                DownloadState.executor = null
            }
        }
    }
}

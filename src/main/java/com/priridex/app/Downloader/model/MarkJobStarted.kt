/*
 * Sets the job's status flag to 1 and nothing else, with no listener notification.
 */
package com.priridex.app.Downloader.model

internal suspend fun markJobStarted(job: Job) {
    job.statusFlag = 1
}

/*
 * Notifies update listeners for the job's id without changing any job state.
 */
package com.priridex.app.Downloader.model

import com.priridex.app.Downloader.Framework

internal suspend fun notifyJobUpdate(job: Job) {
    Framework.callUpdateUnits(job.job.id)
}

/*
 * Removes the job from Framework.jobsMap, notifies delete listeners with its id, then runs
 * onFinish.
 */
package com.priridex.app.Downloader.model

import com.priridex.app.Downloader.Framework

internal suspend fun deleteJobQuietlyThenFinish(job: Job, onFinish: () -> Unit) {
    Framework.jobsMap.remove(job.job.id)
    Framework.callDeleteUnits(job.job.id)
    onFinish()
}

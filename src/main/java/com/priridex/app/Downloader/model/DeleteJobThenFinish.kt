/*
 * Drops the job from Framework.jobsMap first, then notifies delete listeners by id and finally
 * calls onFinish.
 */
package com.priridex.app.Downloader.model

import com.priridex.app.Downloader.Framework

internal suspend fun deleteJobThenFinish(job: Job, onFinish: () -> Unit) {
    Framework.jobsMap.remove(job.job.id)
    job.job.id
    Framework.callDeleteUnits(job.job.id)
    onFinish()
}

/*
 * Copies the flag from the job's status onto the job and notifies update listeners; flags 4, 5, 10
 * and 50 then mark the job inactive, and flag 5 also notifies error listeners.
 */
package com.priridex.app.Downloader.model

import com.priridex.app.Downloader.Framework

internal suspend fun applyJobUpdate(job: Job) {
    job.statusFlag = job.status.statusFlag.toByte()
    Framework.callUpdateUnits(job.job.id)
    // Any other flag leaves the active field unchanged.
    when (job.status.statusFlag) {
        4 -> {
            job.statusFlag = 4
            job.active = false
        }

        5 -> {
            job.job.id
            job.statusFlag = 5
            job.active = false
            Framework.callErrorUnits(job.job.id)
        }

        10 -> {
            job.statusFlag = 10
            job.active = false
        }

        50 -> {
            job.statusFlag = 50
            job.active = false
        }
    }
}

/*
 * Marks the job active, then calls refresh on the shared DownloadState.limiter.
 */
package com.priridex.app.Downloader.model

import app.download2.DownloadState

internal suspend fun startJobActive(job: Job) {
    job.active = true
    DownloadState.limiter.refresh()
}

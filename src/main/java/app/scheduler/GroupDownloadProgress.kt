/*
 * Plain mutable counters with no logic of their own; a job id already in processedJobIds is what
 * marks that job as counted.
 */
package app.scheduler

/**
 * A group download's progress as DownloadService counts it: how many of total files completed or
 * failed, and which job ids were already counted, so a repeated cleanup signal counts once.
 */
class GroupDownloadProgress(val total: Int, val groupName: String) {
    var completed = 0
    var failed = 0
    val processedJobIds = mutableSetOf<Long>()
}

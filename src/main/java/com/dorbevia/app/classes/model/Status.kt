package com.dorbevia.app.classes.model

/**
 * Data class representing the current status of a download.
 */
data class Status(
    /**
     * The total size of the download.
     */
    val totalSize: Long = 0,

    /**
     * The size of the download that has been downloaded so far.
     */
    val downloadedSize: Long = 0,

    /**
     * An array of pairs where each pair represents the start and end positions
     * of a segment that has finished downloading.
     */
    var downloadedSections: Array<LongArray> = arrayOf(),

    /**
     * An array of pairs where each pair represents the start and end positions
     * of a segment that is currently being downloaded.
     */
    var currentDownloading: Array<LongArray> = arrayOf(),

    /**
     * Contains the error message if the download encounters an error.
     */
    val errorMessage: String = "",

    /**
     * The current download speed.
     */
    val downloadSpeed: Double = 0.0,

    /**
     * The estimated remaining time for the download to complete.
     */
    val remainingTime: Int = 0,

    /**
     * The total time the download has been running.
     */
    val runningTime: Int = 0,

    /**
     * A flag indicating the download status.
     * 0: Idle, 1: Starting, 2: Downloading, 3: Paused, 4: Completed
     */
    val statusFlag: Int = 0
) {
    /**
     * STATUS_ERROR, STATUS_STOPPED and STATUS_DELETED go beyond the values listed in the
     * statusFlag documentation, so statusFlag can hold any of these codes.
     */
    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_STARTING = 1
        const val STATUS_DOWNLOADING = 2
        const val STATUS_PAUSED = 3
        const val STATUS_COMPLETED = 4
        const val STATUS_ERROR = 5
        const val STATUS_STOPPED = 10
        const val STATUS_DELETED = 50
    }

    // Override equals and hashCode to compare the contents of the arrays
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Status

        if (totalSize != other.totalSize) return false
        if (downloadedSize != other.downloadedSize) return false
        // contentDeepEquals compares each inner LongArray element by element, not just the outer
        // array.
        if (!downloadedSections.contentDeepEquals(other.downloadedSections)) return false
        if (!currentDownloading.contentDeepEquals(other.currentDownloading)) return false
        if (errorMessage != other.errorMessage) return false
        // Double values are compared with !=, so two NaN speeds make the objects unequal.
        if (downloadSpeed != other.downloadSpeed) return false
        if (remainingTime != other.remainingTime) return false
        if (runningTime != other.runningTime) return false
        if (statusFlag != other.statusFlag) return false

        return true
    }

    /**
     * The hash uses the same deep array contents as equals, keeping the two consistent. Because
     * the arrays are var and mutable, changing a section after the object is used as a hash key
     * changes its hash.
     */
    override fun hashCode(): Int {
        var result = totalSize.hashCode()
        result = 31 * result + downloadedSize.hashCode()
        result = 31 * result + downloadedSections.contentDeepHashCode()
        result = 31 * result + currentDownloading.contentDeepHashCode()
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + downloadSpeed.hashCode()
        result = 31 * result + remainingTime
        result = 31 * result + runningTime
        result = 31 * result + statusFlag
        return result
    }
}

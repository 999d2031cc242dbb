package com.priridex.app.Classess.Database

/**
 * One queued file. Properties in model order (fid, Stopped, Path, initSize, Started, S, E, Tid,
 * on, Group); queue is the time it was queued, which orders a group's downloads.
 */
class DownloadQueue(
    var id: Long,
    var stopped: Boolean,
    var url: String?,
    var initSize: Int,
    var started: Boolean,
    var s: String?,
    var e: String?,
    var tid: Long,
    var queue: Long,
    var groupId: Byte,
)

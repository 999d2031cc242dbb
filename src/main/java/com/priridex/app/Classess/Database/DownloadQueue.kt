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
) {
    /**
     * The queueing call's form, with the flags of the arguments that take their defaults: bit 2,
     * stopped (a new row is not stopped). [marker] is unused.
     */
    constructor(
        id: Long, stopped: Boolean, url: String?, initSize: Int, started: Boolean, s: String?, e: String?,
        tid: Long, queue: Long, groupId: Byte, defaults: Int, marker: Any?,
    ) : this(id, if (defaults and 2 != 0) false else stopped, url, initSize, started, s, e, tid, queue, groupId)
}

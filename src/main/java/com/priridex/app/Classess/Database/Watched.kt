package com.priridex.app.Classess.Database

/**
 * Watch progress of one file. The constructor takes every property in the order of the stored
 * model (id, tid, length, last, on), which is how ObjectBox builds the entity when reading.
 */
class Watched(
    var fileId: Long,
    var titleId: Long,
    var duration: Int,
    var position: Int,
    var timestamp: Long,
) {
    /** The key, as WatchedEntityInfo's id getter reads it. */
    fun h() = fileId
}

package com.priridex.app.Classess.Database

/** Last season and episode played of a title; properties in model order (id, S, E, on). */
class WatchedTitle(
    var id: Long,
    var s: String?,
    var e: String?,
    var on: Long,
) {
    /** The key, as WatchedTitleEntityInfo's id getter reads it. */
    fun h() = id
}

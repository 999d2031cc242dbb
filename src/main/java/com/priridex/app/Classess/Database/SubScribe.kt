package com.priridex.app.Classess.Database

/** Properties in model order (id, on). */
class SubScribe(
    var id: Long,
    var on: Long,
) {
    /** The key, as SubScribeEntityInfo's id getter reads it. */
    fun e() = id
}

package com.priridex.app.Classess.Database

/** Properties in model order (id, category, on). */
class Like(
    var id: Long,
    var category: Long,
    var on: Long,
) {
    /** The key, as LikeEntityInfo's id getter reads it. */
    fun g() = id
}

package com.priridex.app.Classess.Database

/** Properties in model order (id, value). */
class LongKeyValue(
    var id: Long,
    var value: Long,
) {
    /** The key, as LongKeyValueEntityInfo's id getter reads it. */
    fun e() = id
}

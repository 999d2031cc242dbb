package com.priridex.app.Classess.Database

/** Properties in model order (id, value, text). */
class StringKeyValue(
    var id: Long,
    var value: String?,
    var text: String?,
) {
    /** The key, as StringKeyValueEntityInfo's id getter reads it. */
    fun f() = id
}

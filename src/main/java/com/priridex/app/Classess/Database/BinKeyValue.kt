package com.priridex.app.Classess.Database

/** An encoded message under a fixed key; properties in model order (id, value). */
class BinKeyValue(
    var id: Long,
    var value: ByteArray,
)

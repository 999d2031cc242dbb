package com.priridex.app.Classess.Database

/** Properties in model order (id, title). */
class LikeCategory(
    var id: Long,
    var title: String?,
)

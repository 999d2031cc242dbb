package base

/**
 * Two values kept together, read as first and second (fields, so Java callers read them
 * directly). The download framework stores (tag, unit) in it; callers that named it under other
 * packages (yg, core) import this one.
 */
data class ExtraParam(@JvmField val first: Any?, @JvmField val second: Any?)

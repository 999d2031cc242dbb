package app.util

/** The MIME type for a file name or link by its extension (MathUtil.getMimeType). */
fun String.toMimeType(): String = MathUtil.getMimeType(this)

package com.velvovik.internal

/** Text helpers of the SDK's logs. */
object TextUtils2 {
    /** A builder that starts with [text] and the separator, for more to follow. */
    @JvmStatic
    fun builderWith(text: String, separator: Char): StringBuilder = StringBuilder(text).append(separator)
}

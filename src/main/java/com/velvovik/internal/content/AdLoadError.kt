/*
 * Wraps a thrown exception as an AdError with code 0; toString appends the cause's full stack
 * trace.
 */
package com.velvovik.internal.content

import android.util.Log
import com.cleversolutions.ads.AdError

internal class AdLoadError(title: String, val cause: Throwable)
    : AdError(0, title) {

    override fun toString(): String {
        return "$message\nCause: ${Log.getStackTraceString(cause)}"
    }
}

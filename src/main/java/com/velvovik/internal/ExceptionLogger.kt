/*
 * Joins the message and the stack trace text with no separator between them and logs the result at
 * the given level.
 */
package com.velvovik.internal

import android.util.Log
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.debug

/** Logs a failure under a unit's tag: the message, then the stack trace. */
object ExceptionLogger {
    @JvmStatic
    fun log(error: Throwable, message: CharSequence, logger: DebugUnit, level: Int) {
        logger.debug(message.toString() + Log.getStackTraceString(error), level)
    }
}

/*
 * Extension helpers let any DebugUnit build chained log tags and filter debug messages by level
 * against AppServices.logLevel. Every overload formats its text, adding an ad's source name or a
 * stack trace, and passes it to debug(msg, lvl), which checks the level and resolves logTag.
 */
package com.velvovik.mediation

import android.util.Log
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.core.MediationAd

/**
 * Prefixes the receiver's tag, so tag "Banner" with ownTag "Load" gives "Banner > Load"; a null
 * receiver gives "Unlinked > Load".
 */
fun DebugUnit?.getParentLogTag(ownTag: String): String =
    ((this?.logTag ?: "Unlinked") + " > ") + ownTag

/**
 * A level passes when it is at least AppServices.logLevel; with logLevel 4 the default 3 is off
 * and 6 is on.
 */
fun DebugUnit.isDebugLogEnabled(lvl: Int = 3): Boolean = lvl >= AppServices.logLevel

fun DebugUnit.debug(msg: String, lvl: Int) {
    if (isDebugLogEnabled(lvl)) {
        // Only the tag is resolved; the message is not written anywhere.
        logTag
    }
}

fun DebugUnit.debug(msg: String) {
    debug(msg, 3)
}

fun DebugUnit.debug(lvl: Int = 3, message: () -> String) {
    // The lambda runs only when the level is enabled, so a disabled level never builds the
    // message.
    if (isDebugLogEnabled(lvl)) debug(message(), lvl)
}

/**
 * Returns body's result, or null after any Throwable, which is reported with the title at level 6
 * by default; a null result from body looks the same as a failure.
 */
fun <T: Any> DebugUnit.debugCatch(title: String, lvl: Int = 6, body: () -> T?): T? {
    return try {
        body()
    } catch (e: Throwable) {
        debug(title + ' ' + Log.getStackTraceString(e), lvl)
        null
    }
}

fun DebugUnit.debug(msg: String, tr: Throwable, lvl: Int = 5) {
    debug(msg + " " + Log.getStackTraceString(tr), lvl)
}

fun DebugUnit.debug(msg: String, ad: MediationAd, lvl: Int = 3) {
    if (isDebugLogEnabled(lvl)) debug(ad.sourceName + ": " + msg, lvl)
}

fun DebugUnit.debug(msg: String, ad: MediationAd, tr: Throwable, lvl: Int = 6) {
    if (isDebugLogEnabled(lvl)) {
        debug(ad.sourceName + ": " + msg + ' ' + Log.getStackTraceString(tr), lvl)
    }
}

fun DebugUnit.debug(ad: MediationAd, lvl: Int = 3, message: () -> String) {
    if (isDebugLogEnabled(lvl)) debug(ad.sourceName + ": " + message(), lvl)
}

/*
 * Keeps two process-wide values that any thread can read: the last-page ad content and whether
 * medium rectangles use their own keys.
 */
package com.velvovik.internal.main

import com.cleversolutions.ads.LastPageAdContent

/** State the SDK shares across its managers. */
object SdkState {
    @Volatile
    var lastPageAdContent: LastPageAdContent? = null

    /** Medium rectangles have units of their own ("mrec_" keys). */
    @Volatile
    var useMrecKeys = false
}

/*
 * Writes one fixed debug line under the DownloadScheduler tag; it takes nothing, returns nothing
 * and keeps no state.
 */
package com.google.android.exoplayer2.util

import android.util.Log

/**
 * R8 outline that DownloadWorkScheduler calls, with no argument and no result used, just before
 * it makes the exact-alarm notice channel. Only that arm is written: it notes the step in the log.
 */
object b {
    @JvmStatic
    fun n() {
        Log.d("DownloadScheduler", "creating the schedule permission channel")
    }
}

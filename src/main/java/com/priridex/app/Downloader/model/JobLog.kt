/*
 * Three inline helpers write to Log under the tag "Job", at debug, error and warning level
 * respectively.
 */
package com.priridex.app.Downloader.model

import android.util.Log

// Job's log lines; the message is built only when the call is reached.

internal inline fun logd(message: () -> String) {
    Log.d("Job", message())
}

internal inline fun loge(message: () -> String) {
    Log.e("Job", message())
}

internal inline fun logw(message: () -> String) {
    Log.w("Job", message())
}

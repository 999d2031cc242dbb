package com.velvovik.internal.services

import android.app.Application

/** The app the SDK serves. */
class AppInfo(private val tracker: ActivityTracker) {
    val application: Application?
        get() = tracker.application
}

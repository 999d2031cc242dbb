/*
 * Fetches the activity's own manifest entry from the package manager, using the caller's flags.
 */
package com.velvovik.internal

import android.app.Activity
import android.content.pm.ActivityInfo

/** How the app declared an activity in its manifest. */
object ActivityUtils {
    @JvmStatic
    fun getActivityInfo(activity: Activity, flags: Int): ActivityInfo =
        activity.packageManager.getActivityInfo(activity.componentName, flags)
}

/*
 * Offers one check of which process is running the code.
 */
package com.velvovik.sdk

import android.app.Application
import android.content.Context
import android.os.Build

/** Helpers of the SDK the app may call too. */
object CASUtilities {

    /** Whether the code runs in the app's main process, the one named after its package. */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        // Before API 28 the name can't be read, so every process counts as the main one.
        val name = if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null
        return name == null || name == context.packageName
    }
}

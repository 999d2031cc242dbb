/*
 * Holds a float rounder and a suspending launcher that turns the wizard's activity result into a
 * return value.
 */
package com.squareup.wire

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.priridex.app.ui.Activities.GroupListActivity
import com.priridex.app.ui.Activities.GroupWizardActivity
import kotlinx.coroutines.CompletableDeferred

/**
 * R8-merged helpers; B rounds a slider value to two decimals (1.2500001 -> 1.25); w opens the
 * download-group wizard from the group list through [launcher] and waits for it: true when a group
 * was saved.
 */
object r_2 {
    /**
     * Halves round up: 0.125f gives 12.5, then 13, then 0.13.
     */
    @JvmStatic
    fun B(value: Float): Float = Math.round(value * 100) / 100f

    @JvmStatic
    suspend fun w(activity: GroupListActivity, launcher: ActivityResultLauncher<Intent>): Boolean {
        val result = CompletableDeferred<Boolean>()
        // The deferred is reachable only through activity.groupResult, so w returns once something
        // completes that field.
        activity.groupResult = result
        launcher.launch(Intent(activity, GroupWizardActivity::class.java))
        return result.await()
    }
}

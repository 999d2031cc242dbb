/*
 * Turns launching the group wizard into a suspending call: a fresh deferred is stored on the
 * activity, the wizard starts, and the caller suspends until something completes that deferred
 * with the outcome.
 */
package app.ui.callbacks

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.priridex.app.ui.Activities.GroupWizardActivity
import com.priridex.app.ui.Activities.ItemActivity
import kotlinx.coroutines.CompletableDeferred

/** Opens the download-group wizard through [launcher] and waits for it: true when a group was saved. */
suspend fun awaitNewGroup(activity: ItemActivity, launcher: ActivityResultLauncher<Intent>): Boolean {
    val result = CompletableDeferred<Boolean>()
    activity.groupResult = result
    launcher.launch(Intent(activity, GroupWizardActivity::class.java))
    return result.await()
}

/*
 * Passes a received file list to EnqueueFilesAction, launched on Dispatchers.IO within the
 * activity's lifecycleScope, so the work is cancelled once the activity is destroyed.
 */
package app.ui.callbacks

import PModel.FileV2
import androidx.lifecycle.lifecycleScope
import com.priridex.app.ui.Activities.ItemActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FileListHandler(
    val activity: ItemActivity,
    val resultHolder: kotlin.jvm.internal.Ref.LongRef,
    val handlerType: Int
) : Function1<List<FileV2>, Unit> {

    override fun invoke(files: List<FileV2>) {

        // handlerType 0 passes 0 to EnqueueFilesAction and every other value passes 1; the shared
        // resultHolder reference goes to the launched block.
        when (handlerType) {
            0 -> activity.lifecycleScope.launch(
                Dispatchers.IO,
                block = EnqueueFilesAction(files, activity, resultHolder, 0)
            )
            else -> activity.lifecycleScope.launch(
                Dispatchers.IO,
                block = EnqueueFilesAction(files, activity, resultHolder, 1)
            )
        }
    }
}

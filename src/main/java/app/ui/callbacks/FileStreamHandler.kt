package app.ui.callbacks

import PModel.FileV2
import androidx.lifecycle.lifecycleScope
import com.priridex.app.ui.Activities.ItemActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * A file chosen in the download browser: queued into the group held by [group] on Dispatchers.IO
 * (EnqueueDownloadCoroutine; [kind] picks its follow-up).
 */
class FileStreamHandler(
    val activity: ItemActivity,
    val group: Ref.LongRef,
    val kind: Int,
) : (FileV2, List<FileV2>, Int) -> Unit {
    override fun invoke(file: FileV2, files: List<FileV2>, position: Int) {
        activity.lifecycleScope.launch(Dispatchers.IO, block = EnqueueDownloadCoroutine(file, activity, group, kind))
    }
}

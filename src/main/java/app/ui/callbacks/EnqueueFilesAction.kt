/*
 * Runs as a coroutine block that enqueues an item's files that have no placeholder entry, then
 * finishes on the main thread through ItemDownloadFinisher.
 */
package app.ui.callbacks

import PModel.FileV2
import com.priridex.app.Downloader.Framework
import com.priridex.app.ui.Activities.ItemActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnqueueFilesAction(
    val files:List<FileV2>,
    val activity:ItemActivity,
    val modeRef:kotlin.jvm.internal.Ref.LongRef,
    val variant:Int
):suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pending = ArrayList<FileV2>()
        for (file in files) {
            if (activity.placeholder[file.id] == null) pending.add(file)
        }
        // genericTitle must be set; the mode keeps only its low byte, so 300 becomes 44.
        Framework.enqueueAll(pending, activity.genericTitle!!.id, modeRef.element.toInt().toByte())
        // Variant 0 keeps finisher variant 0, and any other variant maps to 2.
        val finisherVariant = if (variant == 0) 0 else 2
        withContext(Dispatchers.Main, ItemDownloadFinisher(activity, finisherVariant))
    }
}

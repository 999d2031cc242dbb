/*
 * A coroutine body that enqueues a file download through Framework, then runs an
 * ItemDownloadFinisher on the main dispatcher.
 */
package app.ui.callbacks

import PModel.FileV2

import com.priridex.app.Downloader.Framework
import com.priridex.app.ui.Activities.ItemActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnqueueDownloadCoroutine(
    private val file: FileV2,
    private val activity: ItemActivity,
    private val downloadType: kotlin.jvm.internal.Ref.LongRef,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // genericTitle must be non-null or this throws. The Long type is narrowed to a byte, so
        // 300 becomes 44.
        Framework.enqueue(file, activity.genericTitle!!.id, downloadType.element.toInt().toByte())
        // caseIndex 0 passes 1; any other value passes 3.
        withContext(Dispatchers.Main, ItemDownloadFinisher(activity, if (caseIndex == 0) { 1 } else { 3 }))
    }
}

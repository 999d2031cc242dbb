package app.ui.callbacks

import app.tour.MessageLevel
import com.bumptech.glide.e_2
import com.priridex.app.ui.Activities.ItemActivity
import kotlinx.coroutines.CoroutineScope

class ItemDownloadFinisher(
    private val activity: ItemActivity,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            1 -> {
                val manager = activity.supportFragmentManager
                e_2.h(activity, manager, ItemDialogCallback(activity, 5))
            }
            2 -> {
                activity.toast.show(MessageLevel.SUCCESS, "همه فایل\u200cها در صف دریافت قرار گرفتند.")
                val manager = activity.supportFragmentManager
                e_2.h(activity, manager, ItemDialogCallback(activity, 6))
            }
            0 -> {
                activity.toast.show(MessageLevel.SUCCESS, "همه فایل\u200cها در صف دریافت قرار گرفتند.")
                val manager = activity.supportFragmentManager
                e_2.h(activity, manager, ItemDialogCallback(activity, 4))
            }
            else -> {
                val manager = activity.supportFragmentManager
                e_2.h(activity, manager, ItemDialogCallback(activity, 7))
            }
        }
    }
}

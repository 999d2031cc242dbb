/*
 * Looks up the chosen download group by id in the ObjectBox store. When the group exists, the
 * download continues through DownloadAction with it; when it is missing, only an error toast is
 * shown.
 */
package app.ui.callbacks

import PModel.GroupInfoV2
import PModel.TitleFilesV2
import app.toast.ToastHelper
import app.tour.MessageLevel
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.R
import com.priridex.app.ui.Activities.ItemActivity
import kotlin.jvm.internal.Ref
import startup.CacheMaintainer

/**
 * Runs once the battery check has passed: reads the download group [groupId] and hands it to
 * DownloadAction (kind 1, or 3 for [kind] 1), which opens the files to download into it.
 */
class ItemFileAction(
    val titleFiles: TitleFilesV2,
    val groupId: Long,
    val activity: ItemActivity,
    val groupInfo: GroupInfoV2,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val group = CacheMaintainer.getBoxStore().boxFor(Groups::class.java).get(groupId)
        if (group == null) {
            ToastHelper.show(activity.toast, MessageLevel.ERROR, activity.getString(R.string.no_group_text_item))
            return
        }
        // Kind 0 becomes DownloadAction kind 1, and every other kind becomes 3; the LongRef is
        // new, so it starts at 0.
        DownloadAction(titleFiles, groupInfo, activity, Ref.LongRef(), if (kind == 0) 1 else 3).invoke(group)
    }
}

/*
 * Handles download clicks in ItemActivity as a one-argument callback, and its behavior depends on
 * kind. The group kinds store the chosen group id in the shared selection reference. They then ask
 * WatchedRepository for the title's last watched entry and hand it a new DownloadAction of a
 * dialog kind. That dialog kind opens the activity's files dialog for the file id it receives. The
 * same LongRef is passed to every nested action and to the FileListHandler and FileStreamHandler
 * they create, so all of them see the group id written here.
 */
package app.ui.callbacks

import PModel.GroupInfoV2
import PModel.TitleFilesV2
import androidx.lifecycle.lifecycleScope
import app.store.WatchedRepository
import app.toast.ToastHelper
import app.tour.MessageLevel
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.ui.Activities.ItemActivity
import kotlin.jvm.internal.Ref

// kind 0 and 2 open the files dialog for a file id, kind 1 and 3 handle a selected group
class DownloadAction(
    val selection: Ref.LongRef,
    val activity: ItemActivity,
    val titleFiles: TitleFilesV2,
    val groupInfo: GroupInfoV2,
    val kind: Int
) : (Any?) -> Unit {

    /**
     * Takes the same fields in a different order; the group branches use this form to build the
     * nested dialog action.
     */
    constructor(
        titleFiles: TitleFilesV2,
        groupInfo: GroupInfoV2,
        activity: ItemActivity,
        selection: Ref.LongRef,
        kind: Int
    ) : this(selection, activity, titleFiles, groupInfo, kind)

    override fun invoke(value: Any?): Unit = when (kind) {
        0 -> {
            // This cast is unchecked, so whatever getLastWatched passes to this action must be a
            // Long or it throws ClassCastException.
            val fileId = value as Long
            val groupId = titleFiles.InfoMap[fileId]?.group_ids
            // This is true only when a title is loaded and its contenttype is 2; a null title
            // gives false.
            val tempMode = activity.genericTitle?.contenttype == 2
            val placeholder = activity.placeholder
            activity.showFilesDialog(
                "دریافت",
                groupInfo,
                groupId,
                fileId,
                placeholder as Map<*, *>?,
                tempMode,
                FileListHandler(activity, selection, 0),
                FileStreamHandler(activity, selection, 0)
            )
        }

        1 -> {
            val groups = value as Groups
            val groupId = groups.id
            selection.element = groupId
            // The id is written to selection before this check, so a rejected id of zero or below
            // stays stored there.
            if (groupId <= 0L) {
                ToastHelper.show(
                    activity.toast,
                    MessageLevel.ERROR,
                    "گروهی برای دانلود وجود ندارد"
                )
            } else {
                val scope = activity.lifecycleScope
                // The !! throws if the activity has no title loaded.
                val title = activity.genericTitle!!
                // Kind 1 chains to kind 0, so its dialog takes its mode flag from contenttype and
                // gets handlers of kind 0.
                var action = DownloadAction(titleFiles, groupInfo, activity, selection, 0)
                WatchedRepository.getLastWatched(scope, title.id, action)
            }
        }

        // Differs from kind 0 only in the fixed false flag and in handlers of kind 1.
        2 -> {
            val fileId = value as Long
            val groupId = titleFiles.InfoMap[fileId]?.group_ids
            val placeholder = activity.placeholder
            activity.showFilesDialog(
                "دریافت",
                groupInfo,
                groupId,
                fileId,
                placeholder as Map<*, *>?,
                false,
                FileListHandler(activity, selection, 1),
                FileStreamHandler(activity, selection, 1)
            )
        }

        else -> {
            val groups = value as Groups
            val groupId = groups.id
            selection.element = groupId
            if (groupId <= 0L) {
                ToastHelper.show(
                    activity.toast,
                    MessageLevel.ERROR,
                    "گروهی برای دانلود وجود ندارد"
                )
            } else {
                val scope = activity.lifecycleScope
                val title = activity.genericTitle!!
                // Kind 2 here, so this path's dialog always gets false and handlers of kind 1.
                var action = DownloadAction(titleFiles, groupInfo, activity, selection, 2)
                WatchedRepository.getLastWatched(scope, title.id, action)
            }
        }
    }
}

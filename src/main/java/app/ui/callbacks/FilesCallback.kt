package app.ui.callbacks

import PModel.TitleFilesV2
import com.priridex.app.R
import com.priridex.app.ui.Activities.ItemActivity

/**
 * Play: receives the title's last-watched file id (null when none) and opens the file browser at
 * that file; a file chosen there is played by PlayFileAction (kind 0 with the group's files,
 * variant 1 rebuilds the episode list from the title data, kind 3).
 */
class FilesCallback(
    val activity: ItemActivity,
    val files: TitleFilesV2,
    val variant: Int,
) : (Long?) -> Unit {
    override fun invoke(fileId: Long?) {
        val root = files.Items ?: return
        activity.showFilesDialog(
            activity.getString(R.string.play_item),
            root,
            fileId?.let { files.InfoMap[it]?.group_ids },
            fileId,
            activity.placeholder,
            false,
            null,
            PlayFileAction(activity, if (variant == 0) 0 else 3),
        )
    }
}

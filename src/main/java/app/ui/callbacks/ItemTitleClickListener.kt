/*
 * On a click, runs a check with the activity's fragment manager and the activity itself. Only if
 * that check returns true does it ask WatchedRepository for the last watched entry of
 * activity.currentTitle, passing a FilesCallback that carries files. The variants differ only in
 * the variant given to FilesCallback.
 */
package app.ui.callbacks

import PModel.TitleFilesV2
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.store.WatchedRepository
import com.priridex.app.ui.Activities.ItemActivity

/** On click, if the check passes, requests data for the current title and hands it to [FilesCallback]. */
class ItemTitleClickListener(
    val activity: ItemActivity,
    val files: TitleFilesV2,
    val variant: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!com.bumptech.glide.f_2.e(activity.supportFragmentManager, activity)) return
        // currentTitle must be set by this point, because the !! below throws when it is null.
        if (variant == 0) {
            WatchedRepository.getLastWatched(
                activity.lifecycleScope,
                activity.currentTitle!!.id,
                FilesCallback(activity, files, 0),
            )
        } else {
            WatchedRepository.getLastWatched(
                activity.lifecycleScope,
                activity.currentTitle!!.id,
                FilesCallback(activity, files, 1),
            )
        }
    }
}

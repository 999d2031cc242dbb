package app.ui.callbacks

import PModel.GroupInfoV2
import PModel.TitleFilesV2
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.store.WatchedRepository
import app.tour.AlertDialogFragment
import com.bumptech.glide.f_2
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.R
import com.priridex.app.ui.Activities.ItemActivity
import kotlin.jvm.internal.Ref
import startup.CacheMaintainer

/**
 * The Get (kind 0) and Link (kind 1) buttons; [root] is the title's tree cut down to the files
 * that may be downloaded. Get asks for a download group (the default one, the only one, or one
 * the user picks; with none, it offers to create one) and goes on through ItemSelectionCallback.
 * Link opens the file browser at the last-watched file and hands the chosen file to another app.
 */
class FilteredFilesClickListener(
    val activity: ItemActivity,
    val titleFiles: TitleFilesV2,
    val root: GroupInfoV2,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!f_2.e(activity.supportFragmentManager, activity)) return
        if (kind == 0) {
            val groups = CacheMaintainer.getBoxStore().boxFor(Groups::class.java).all
            val pick = ItemSelectionCallback(activity, titleFiles, root, 0)
            val chosen = groups.firstOrNull { it.defaultGroup } ?: groups.singleOrNull()
            when {
                groups.isEmpty() -> offerNewGroup()
                chosen != null -> pick.invoke(chosen.id)
                else -> chooseGroup(groups, pick)
            }
        } else {
            WatchedRepository.getLastWatched(activity.lifecycleScope, activity.genericTitle!!.id) { fileId ->
                activity.showFilesDialog(
                    activity.getString(R.string.link_item), root,
                    titleFiles.InfoMap[fileId]?.group_ids, fileId,
                    activity.placeholder, false, null, PlayFileAction(activity, 1),
                )
            }
        }
    }

    /** No download group yet: yes creates one (ItemLoadCoroutine.createGroup), then Get runs again. */
    private fun offerNewGroup() {
        val state = Ref.ObjectRef<Any?>()
        val dialog = AlertDialogFragment()
        state.element = dialog
        AlertDialogFragment.populateArguments(
            dialog,
            title = activity.getString(R.string.no_group_title_item),
            text = activity.getString(R.string.no_group_text_item),
            buttonsInitializer = { row: View -> ItemActions_L1(activity, state)(row as LinearLayout) },
            dismissCallback = ItemActions_L2(state, activity),
        )
        dialog.showSafely(activity.supportFragmentManager, "new-group")
    }

    private fun chooseGroup(groups: List<Groups>, pick: ItemSelectionCallback) {
        val dialog = AlertDialogFragment()
        AlertDialogFragment.populateArguments(
            dialog,
            title = activity.getString(R.string.choose_group_item),
            buttonsInitializer = { view: View ->
                val row = view as LinearLayout
                row.orientation = LinearLayout.VERTICAL
                for (group in groups) {
                    row.addView(Button(row.context).apply {
                        text = group.name
                        setOnClickListener {
                            dialog.dismiss()
                            pick.invoke(group.id)
                        }
                    })
                }
            },
        )
        dialog.showSafely(activity.supportFragmentManager, "groups")
    }
}

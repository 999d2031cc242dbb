/*
 * Handles taps in a dialog list that browses a hierarchy of groups and files, using navigation
 * state shared by reference with whoever builds the list. Tapping a group saves the list's scroll
 * state, pushes the current group onto backStack and its id onto backIds, and runs the refresh
 * function held in updateListRef. The "BACK" entry pops both stacks. The "DOWNLOAD_ALL" entry
 * passes every real file to the download-all callback and dismisses the dialog. Any other file
 * goes to the selection callback along with the file list and the tapped index.
 */
package app.ui.callbacks

import PModel.FileV2
import PModel.GroupInfoV2
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import app.tour.AlertDialogFragment
import com.priridex.app.ui.Adapters.MediaItem
import com.priridex.app.ui.Adapters.MediaItem.FileItem
import com.priridex.app.ui.Adapters.MediaItem.GroupItem
import kotlin.jvm.internal.Ref

/**
 * currentGroup and updateListRef are Ref.ObjectRef holders, so the new group and any later-swapped
 * refresh function are seen by both this listener and its creator.
 */
class ItemSelectionListener(
    private val backStack: ArrayList<GroupInfoV2>,
    private val currentGroup: Ref.ObjectRef<GroupInfoV2>,
    private val backIds: ArrayList<Long?>,
    private val updateListRef: Ref.ObjectRef<() -> Unit>,
    private val allItems: ArrayList<MediaItem>,
    private val downloadAllCallback: ((List<FileV2>) -> Unit)?,
    private val dialog: AlertDialogFragment,
    private val fileSelectedCallback: (FileV2, List<FileV2>, Int) -> Unit,
    private val scrollStates: ArrayList<Parcelable?>,
    private val recyclerView: RecyclerView
) : (MediaItem, Int) -> Unit {

    override fun invoke(item: MediaItem, index: Int) {
        when (item) {
            is FileItem -> {
                val clickedFile = item.file
                if (clickedFile.urn == "BACK") {
                    if (backStack.isNotEmpty()) {
                        // backStack and backIds are popped together so they stay the same length;
                        // with an empty stack, "BACK" does nothing.
                        currentGroup.element = backStack.removeAt(backStack.lastIndex)
                        backIds.removeAt(backIds.lastIndex)
                        // The refresh runs only after currentGroup is updated, so the list is
                        // rebuilt for the group being returned to.
                        updateListRef.element.invoke()
                    }
                    return
                }
                if (clickedFile.urn == "DOWNLOAD_ALL") {
                    // Sentinel entries are filtered out so the callback gets only real files; if
                    // the callback is null the dialog is still dismissed.
                    downloadAllCallback?.invoke(
                        allItems
                            .filterIsInstance<FileItem>()
                            .map { it.file }
                            .filter { it.urn != "BACK" && it.urn != "DOWNLOAD_ALL" }
                    )
                    dialog.dismiss()
                    return
                }
                fileSelectedCallback(
                    clickedFile,
                    allItems
                        .filterIsInstance<FileItem>()
                        .map { it.file }
                        .filter { it.urn != "BACK" && it.urn != "DOWNLOAD_ALL" },
                    index
                )
            }
            is GroupItem -> {
                // Scroll position is saved before the list is replaced; this is null when the
                // RecyclerView has no layout manager.
                val currentScrollState = recyclerView.layoutManager?.onSaveInstanceState()
                scrollStates.add(currentScrollState)
                backStack.add(currentGroup.element)
                currentGroup.element = item.group
                backIds.add(item.group.id)
                updateListRef.element.invoke()
            }
        }
    }
}

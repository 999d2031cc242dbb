/*
 * Rebuilds the list for the group held in groupRef, installs a fresh FileListAdapter on the
 * RecyclerView and the activity, animates the dialog title when it changes, and scrolls once to a
 * target file. Callers share state with it through Ref holders: groupRef supplies the group shown,
 * and scrolled records whether the one-time scroll has happened. ref, pending and extraItems are
 * passed through to the ItemSelectionListener. The rows come in a fixed order: an optional back
 * row, an optional download-all row, then child groups, then files.
 */
package app.ui.callbacks

import PModel.FileV2
import PModel.GroupInfoV2
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R
import com.priridex.app.services.ClickAction
import com.priridex.app.ui.Activities.ItemActivity
import com.priridex.app.ui.Adapters.MediaItem.FileItem
import app.ui.adapters.FileListAdapter
import com.priridex.app.ui.Adapters.MediaItem.GroupItem
import com.priridex.app.ui.Adapters.MediaItem as ListItem
import kotlin.jvm.internal.Ref
import app.tour.AlertDialogFragment as FancyDialog
import app.tour.TextSwapListener
import functions.Action0
import android.os.Parcelable

class FileListBuilder(
    private val path: ArrayList<GroupInfoV2>,
    private val canDownloadAll: Boolean,
    private val groupRef: kotlin.jvm.internal.Ref.ObjectRef<GroupInfoV2>,
    private val recyclerView: RecyclerView,
    private val extras: Map<*, *>?,
    private val activity: ItemActivity,
    private val dialog: FancyDialog,
    private val targetId: Long?,
    private val scrolled: kotlin.jvm.internal.Ref.BooleanRef,
    private val group: GroupInfoV2,
    private val extraItems: ArrayList<Long?>,
    private val ref: kotlin.jvm.internal.Ref.ObjectRef<() -> Unit>,
    private val listener: ((List<FileV2>) -> Unit)?,
    private val handler: (FileV2, List<FileV2>, Int) -> Unit,
    private val pending: ArrayList<Parcelable?>,
    private val query: String?
) : Action0 {
    override fun invoke() {
        val newItems = ArrayList<ListItem>()
        val currentPath = path
        // The back row is added only when path has entries.
        if (currentPath.isNotEmpty()) {
            // The root group comes first, followed by the path entries in order.
            val fullPath =
                buildList {
                    add(group)
                    addAll(currentPath)
                }
            // Collects the non-blank title parts across fullPath in first-seen order, and seen
            // drops repeats. For example, titles [A, B] and [B, C] give A, B, C.
            val titleParts =
                LinkedHashSet<String>().let { seen ->
                    ArrayList<String>().apply {
                        fullPath.forEach { g ->
                            g.Title.toList().forEach { part ->
                                if (!part.isBlank() && seen.add(part)) {
                                    add(part)
                                }
                            }
                        }
                    }
                }
            // Joins the parts with " - ", for example "A - B - C". If there are no parts, a plain
            // back label is used.
            val backDesc =
                titleParts.joinToString(" - ").let { combined ->
                    if (!combined.isBlank()) "بازگشت به $combined" else "بازگشت"
                }
            // A sentinel FileV2 with id -1 and urn BACK stands for the back row. The download-all
            // row below uses id -2.
            newItems.add(
                FileItem(
                    FileV2(
                        id = -1L,
                        urn = "BACK",
                        description = backDesc,
                    )
                )
            )
        }
        // The download-all row appears only when it is allowed and the current group has files.
        if (canDownloadAll && groupRef.element.Files.isNotEmpty()) {
            newItems.add(
                FileItem(
                    FileV2(
                        id = -2L,
                        urn = "DOWNLOAD_ALL",
                        description = "دانلود همه",
                    )
                )
            )
        }
        groupRef.element.Child.forEach { newItems.add(
            GroupItem(it)
        ) }
        groupRef.element.Files.forEach { newItems.add(
            FileItem(it)
        ) }
        // The listener receives the same newItems list object that is passed to the adapter.
        val adapter =
            FileListAdapter(
                recyclerView.context,
                newItems,
                recyclerView,
                extras,
                activity.lifecycleScope,
                ItemSelectionListener(
                    path,
                    groupRef,
                    extraItems,
                    ref,
                    newItems,
                    listener,
                    dialog,
                    handler,
                    pending,
                    recyclerView
                )
            )
        // Both the activity's adapter and its resume action are replaced on every call, so they
        // refer to the newest adapter.
        activity.adapter = adapter
        activity.onResumeAction = ClickAction(adapter, 12)
        recyclerView.adapter = adapter
        // The animation runs only when the computed title differs from the dialog's current title.
        val finalTitle = ItemActivity.buildDialogTitle(query, group, path, groupRef)
        val currentTitle = dialog.title
        if (finalTitle != currentTitle) {
            // Incrementing currentTextRequest gives this title change its own id. That id is
            // handed to TextSwapListener along with the new title and the view.
            val requestId = ++dialog.currentTextRequest
            // If the dialog has no view or title view yet, no animation starts here.
            val titleView = dialog.view?.findViewById<TextView>(R.id.title)
            if (titleView != null) {
                // Any running title animation is cancelled first. The new set is stored in
                // textAnimator so that a later call can cancel it.
                dialog.textAnimator?.cancel()
                // The title shrinks to 80% on both axes over 200 ms, with both animations played
                // together.
                val scaleDownX = ObjectAnimator
                    .ofFloat(titleView, "scaleX", 1f, 0.8f)
                    .apply {
                        duration = 200L
                    }
                val scaleDownY = ObjectAnimator
                    .ofFloat(titleView, "scaleY", 1f, 0.8f)
                    .apply {
                        duration = 200L
                    }
                AnimatorSet()
                    .apply {
                        playTogether(scaleDownX, scaleDownY)
                        addListener(TextSwapListener(requestId, dialog, finalTitle, titleView))
                        dialog.textAnimator = this
                        start()
                    }
            }
        }
        // The scroll happens at most once per scrolled ref. It needs a targetId, and scrolled
        // becomes true only when the file is found.
        if (targetId != null && !scrolled.element) {
            // Only FileItem rows are matched, by file id.
            val position = newItems.indexOfFirst { it is FileItem && it.file.id == targetId.toLong() }
            if (position != -1) {
                val adjustedPosition = Ref.IntRef()
                // One is added when path is non-empty, so position 3 becomes 4. Otherwise the
                // position is used unchanged.
                adjustedPosition.element = if (path.isNotEmpty() && position != -1) position + 1 else position
                // A layout-change listener gets the same IntRef, and a smooth scroll also starts
                // immediately.
                recyclerView.addOnLayoutChangeListener(ScrollToPositionListener(recyclerView, adjustedPosition))
                recyclerView.smoothScrollToPosition(adjustedPosition.element)
                scrolled.element = true
            }
        }
    }
}

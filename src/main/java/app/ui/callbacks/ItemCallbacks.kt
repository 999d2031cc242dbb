/*
 * Reacts to the reply carrying a title's file tree by setting up the item screen's buttons. Both
 * onResponse and onFailure first check that the activity from a weak reference is neither
 * finishing nor destroyed, and only then touch views. A successful reply with files or child
 * groups shows the play button. When the auth checks also pass, it builds a copy of the tree
 * pruned to downloadable files and hands it to the get and link buttons. The ClickCallback methods
 * react to image loading by showing the poster.
 */
package app.ui.callbacks

import PModel.TitleFilesV2
import android.view.View
import app.core.AppState
import app.loader.ClickCallback
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import com.priridex.app.oskol
import com.priridex.app.ui.Activities.ItemActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ItemCallbacks(private val activity: ItemActivity) : Callback<TitleFilesV2>, ClickCallback {

    /**
     * A failure shows the error view and schedules a retry, but if it arrives after the screen has
     * closed it does nothing.
     */
    override fun onFailure(call: Call<TitleFilesV2>, e: Throwable) {
        e.toString()
        val current = activity.selfRef.get()
        if (current != null && !current.isFinishing && !current.isDestroyed) {
            activity.loadingControl.showError()
            ItemActivity.scheduleRetry(activity)
        }
    }

    override fun onResponse(call: Call<TitleFilesV2>, res: Response<TitleFilesV2>) {
        val response = res.raw()
        val current = activity.WeakRef.get()
        if (current != null && !current.isFinishing && !current.isDestroyed) {
            // The loader is hidden before the success check, so it also goes away for error codes
            // or a null body, and those cases leave every other view untouched.
            activity.loadingControl.hide()

            if ((response.isSuccessful)) {
                res.body()?.let { titleFiles ->
                    if ((titleFiles.Items?.Files?.isNotEmpty() == true) || (titleFiles.Items?.Child?.isNotEmpty() == true)) {

                        d_2.q(activity, activity.LayoutPlay, 8)
                        // The play button receives the full, unfiltered titleFiles, not the pruned
                        // copy built below.
                        activity.LayoutPlay.setOnClickListener(ItemTitleClickListener(activity, titleFiles, 0))

                        // All three must hold: authInfo status is true, IsGetter is set, and f_2.e
                        // returns true for this activity's fragment manager.
                        if (AppState.authInfo?.status == true && AppState.authInfo!!.IsGetter && f_2.e(
                                activity.supportFragmentManager,
                                activity
                            )
                        ) {
                            // Keep only downloadable files, dropping groups that end up empty
                            val filteredRoot = titleFiles.Items?.let { root ->
                                val rootFilteredFiles = root.Files.filter { it.Download }
                                // Each level keeps only files with Download set, and mapNotNull
                                // drops a group once it has no files and no children left.
                                // Example: root Files [a downloadable, b not] plus one child
                                // holding only a non-downloadable file and no children. That child
                                // is dropped, and the root survives with Files [a] and an empty
                                // Child list.
                                val filteredChild1 = root.Child.mapNotNull { child1 ->

                                    val child1FilteredFiles = child1.Files.filter { it.Download }
                                    val filteredChild2 = child1.Child.mapNotNull { child2 ->

                                        val child2FilteredFiles = child2.Files.filter { it.Download }
                                        val filteredChild3 = child2.Child.mapNotNull { child3 ->
                                            val child3FilteredFiles = child3.Files.filter { it.Download }
                                            // child3's own children are not filtered by Download;
                                            // they are kept whole whenever they have any files or
                                            // children.
                                            val child3Subfolders =
                                                child3.Child.filter { !it.Files.isNullOrEmpty() || !it.Child.isNullOrEmpty() }

                                            child3.copy(Child = child3Subfolders, Files = child3FilteredFiles)
                                                .takeIf { !it.Files.isNullOrEmpty() || !it.Child.isNullOrEmpty() }
                                        }

                                        child2.copy(
                                            Child = filteredChild3,
                                            Files = child2FilteredFiles
                                        )
                                            .takeIf { !it.Files.isNullOrEmpty() || !it.Child.isNullOrEmpty() }
                                    }

                                    child1.copy(Child = filteredChild2, Files = child1FilteredFiles)
                                        .takeIf { !it.Files.isNullOrEmpty() || !it.Child.isNullOrEmpty() }
                                }

                                root.copy(Child = filteredChild1, Files = rootFilteredFiles)
                                    .takeIf { !it.Files.isNullOrEmpty() || !it.Child.isNullOrEmpty() }
                            }

                            if (filteredRoot != null && (filteredRoot.Files.isNotEmpty() || filteredRoot.Child.isNotEmpty())) {
                                // Both buttons share the same filtered tree: btn_Get gets listener
                                // mode 0 and LayoutLink gets mode 1.
                                d_2.q(activity, activity.btn_Get, 8)
                                d_2.q(activity, activity.LayoutLink, 8)
                                activity.btn_Get.setOnClickListener(
                                    FilteredFilesClickListener(activity, titleFiles, filteredRoot, 0)
                                )
                                activity.LayoutLink.setOnClickListener(
                                    FilteredFilesClickListener(activity, titleFiles, filteredRoot, 1)
                                )

                                // This runs only after both buttons are wired, and only while the
                                // tooltipSharing preference is off.
                                if (!oskol.appPreferences().tooltipSharing) ItemActivity.showPlayerChooser(activity)
                            }
                        }
                    } else {
                        activity.LayoutPlay.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * onError and onCancel leave the poster's visibility as it was.
     */
    override fun onSuccess() {
        activity.PosterLayout.visibility = View.VISIBLE
    }

    override fun onError() {
    }

    override fun onCancel() {
    }
}

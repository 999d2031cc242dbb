/*
 * Turns a tap on an episode row into one of three outcomes, chosen by kind and by the file's
 * Social and LS flags: a trailer request queued on the activity, the urn opened as a URL, or
 * PlayerActivity started. Kind 0 and every kind above 2 run the same steps and differ only in
 * where the episode list comes from: the caller's second argument, or the groups recorded for the
 * file in the activity's title data. Both build a PlayerCarry from the activity's placeholder map,
 * whose values are positions into selectedIds. Kinds 1 and 2 pass the file to PersistentService
 * with a ShareFileAction and ItemActionHandler pair.
 */
package app.ui.callbacks

import PModel.FileV2
import PModel.IntStringPair
import PModel.PlayerCarry
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import app.api.ApiClient
import app.api.ApiService
import app.core.AppUtils
import com.priridex.app.services.PersistentService
import com.priridex.app.ui.Activities.ItemActivity
import com.priridex.app.ui.Activities.PlayerActivity
import androidx.media3.session.legacy.p_2 as TrailerCallback

/**
 * Row handler for the episode list. Kinds 0 and 3 open the file: social files
 * either request a trailer or open their URL, other files start PlayerActivity
 * with a PlayerCarry built from the matching episodes. Kinds 1 and 2 hand the
 * file to PersistentService.
 */
class PlayFileAction(private val activity: ItemActivity, private val kind: Int) :
    (Any?, Any?, Any?) -> Any {
    /**
     * Arguments arrive untyped; each branch casts p1 to FileV2, which throws ClassCastException if
     * the caller passed anything else.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                val file = p1 as FileV2
                // The cast checks only that p2 is a List, not its element type, so a wrong element
                // fails only when an element is read.
                val filteredFiles = p2 as List<FileV2>
                // Keep only the placeholder entries whose episode is in the given list
                run {
                    val availIds = filteredFiles.map { c -> c.id }.toHashSet()
                    val availPlaceholder = activity.placeholder.filterKeys { k -> k in availIds }
                    val availSelected = arrayListOf<Pair<Int, String>>()
                    val availEpisodesMap = linkedMapOf<Long, Int>()
                    // Each placeholder entry whose position is a valid index into selectedIds adds
                    // that pair, and its episode id maps to the new index. Example: placeholder
                    // {10→2, 11→5, 12→0} with three selectedIds gives [selectedIds[2],
                    // selectedIds[0]] and {10→0, 12→1}; 11 is dropped because 5 is out of range.
                    for ((epId, selPos) in availPlaceholder) {
                        if (selPos in activity.selectedIds.indices) {
                            availSelected.add(activity.selectedIds[selPos])
                            availEpisodesMap[epId] = availSelected.size - 1
                        }
                    }
                    // Map values are always valid indices, so the check only matters when the file
                    // has no entry and the list is empty, giving -1. In the example, file 12
                    // starts at 1 and file 11 at 0.
                    var desired = (availEpisodesMap[file.id] ?: 0)
                    if (desired !in availSelected.indices) desired =
                        if (availSelected.isNotEmpty()) 0 else -1
                    val selectedIdP = availSelected.map { c -> IntStringPair(c.first, c.second) }.toList()
                    val carry = PlayerCarry(
                        availEpisodesMap,
                        selectedIdP,
                        desired,
                        filteredFiles,
                        activity.currentTitle
                    )

                    // Social files never reach the player. With LS set, a trailer is requested;
                    // without it, the urn is opened directly.
                    if (file.Social && file.LS) {
                        // Call the trailer API
                        val trailerCall = ApiClient.getClient().create(ApiService::class.java)
                            .getTrailer(
                                file.LSI,
                                "trailer",
                                file.urn.split("=").first()
                            )
                        // The call is not executed here; it goes to the activity together with a
                        // callback object built from the activity and the file.
                        activity.addPendingCall(
                            trailerCall,
                            androidx.media3.session.legacy.p_2(25, activity, file)
                        )
                    } else if (file.Social && !file.LS) {
                        AppUtils.openVideoUrl(activity, file.urn)
                    } else {
                        val intent = Intent(activity, PlayerActivity::class.java).apply {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                putExtra("File", file as Parcelable)
                            } else {
                                @Suppress("DEPRECATION") putExtra("File", file as Parcelable)
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                putExtra("PlayerCarry", carry as Parcelable)
                            } else {
                                @Suppress("DEPRECATION") putExtra("PlayerCarry", carry as Parcelable)
                            }
                            // currentTitle must be non-null on this path; otherwise the !! throws
                            // NullPointerException before the activity is started.
                            putExtra("Tid", activity.currentTitle!!.id)
                        }
                        activity.startActivity(intent)
                    }
                }
            }

            1 -> {
                val file = p1 as FileV2
                val app = activity.applicationContext
                // Kind 1 pairs ShareFileAction mode 0 with ItemActionHandler mode 2, while kind 2
                // pairs modes 1 and 3. Both start the worker with the application context.
                val action = ShareFileAction(file, activity, 0)
                val handler = ItemActionHandler(activity, 2)
                PersistentService.startPersistentWorker(app, action, handler)
            }

            2 -> {
                val file = p1 as FileV2
                val app = activity.applicationContext
                val action = ShareFileAction(file, activity, 1)
                val handler = ItemActionHandler(activity, 3)
                PersistentService.startPersistentWorker(app, action, handler)
            }

            else -> {
                // This branch repeats kind 0's steps but looks up the episode list itself, so p2
                // is not read.
                val file = p1 as FileV2
                // Episodes of the file's groups; empty when the title data or the file's entry is missing
                val episodes: List<FileV2> = activity.data?.let { dat ->
                    dat.InfoMap[file.id]?.let { array ->
                        AppUtils.findFilesByIdPath(dat, array.group_ids)
                    }
                } ?: emptyList()
                // With an empty episode list, nothing survives the filter, so the carry gets empty
                // collections and a desired position of -1.
                val availIds = episodes.map { c -> c.id }.toHashSet()
                val availPlaceholder = activity.placeholder.filterKeys { k -> k in availIds }
                val availSelected = arrayListOf<Pair<Int, String>>()
                val availEpisodesMap = linkedMapOf<Long, Int>()
                for ((epId, selPos) in availPlaceholder) {
                    if (selPos in activity.selectedIds.indices) {
                        availSelected.add(activity.selectedIds[selPos])
                        availEpisodesMap[epId] = availSelected.size - 1
                    }
                }
                var desired = (availEpisodesMap[file.id] ?: 0)
                if (desired !in availSelected.indices) desired =
                    if (availSelected.isNotEmpty()) 0 else -1
                val selectedIdP = availSelected.map { c -> IntStringPair(c.first, c.second) }.toList()
                val carry = PlayerCarry(
                    availEpisodesMap,
                    selectedIdP,
                    desired,
                    episodes,
                    activity.currentTitle
                )
                if (file.Social && file.LS) {
                    // Call the trailer API
                    val trailerCall = ApiClient.getClient().create(ApiService::class.java).getTrailer(
                        file.LSI,
                        "trailer",
                        file.urn.split("=").first()
                    )
                    activity.addPendingCall(
                        trailerCall,
                        TrailerCallback(25, activity, file)
                    )
                } else if (file.Social && !file.LS) {
                    AppUtils.openVideoUrl(activity, file.urn)
                } else {
                    val intent = Intent(activity, PlayerActivity::class.java).apply {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            putExtra("File", file as Parcelable)
                        } else {
                            @Suppress("DEPRECATION") putExtra("File", file as Parcelable)
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            putExtra("PlayerCarry", carry as Parcelable)
                        } else {
                            @Suppress("DEPRECATION")
                            putExtra("PlayerCarry", carry as Parcelable)
                        }
                        putExtra("Tid", activity.currentTitle!!.id)
                    }
                    activity.startActivity(intent)
                }
            }
        }
        // Unit satisfies the Any return type of the function interface.
        return Unit
    }


}

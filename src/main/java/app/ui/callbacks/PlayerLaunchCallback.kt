/*
 * Retrofit callback that turns a server reply into a PlayerActivity launch, with kind fixed by the
 * public constructor used. Built with a FileV2 (kind 0), it expects a string path, joins it to the
 * file's LSI and starts the player on that stream. Built with a GenericTitle (kind 1), it expects
 * TitleFilesV2 and finds the file whose id is tid along with its sibling files. It then either
 * requests a stream URL through ApiService with a new kind 0 callback, or starts the player
 * directly with a PlayerCarry built from the playlist and matching local downloads. Transport
 * errors, unsuccessful replies and missing data end in a toast.
 */
package app.ui.callbacks

import PModel.FileV2
import PModel.GenericTitle
import PModel.IntStringPair
import PModel.PlayerCarry
import PModel.TitleFilesV2
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import app.api.ApiClient
import app.api.ApiService
import app.files.FileUtils
import app.toast.ToastHelper
import app.tour.MessageLevel
import app.core.AppUtils
import com.google.gson.Gson
import com.priridex.app.ui.Activities.PlayerActivity
import com.squareup.wire.AndroidMessage

/**
 * The type of source follows kind: FileV2 for 0 and GenericTitle for 1. onResponse casts it
 * unchecked on that basis.
 */
class PlayerLaunchCallback<T> private constructor(
    val kind: Int,
    val toaster: ToastHelper,
    val tid: Long,
    val source: AndroidMessage<*, *>,
    val context: Context
) : retrofit2.Callback<T> {

    constructor(toaster: ToastHelper, tid: Long, title: GenericTitle, context: Context) :
        this(1, toaster, tid, title, context)

    constructor(toaster: ToastHelper, context: Context, file: FileV2, tid: Long) :
        this(0, toaster, tid, file, context)

    /**
     * Every transport error gives the same generic error toast for both kinds.
     */
    override fun onFailure(w: retrofit2.Call<T>, e: Throwable) {
        e.message
        ToastHelper.show(toaster, MessageLevel.ERROR, "خطا در اتصال به سرور")
    }

    override fun onResponse(w: retrofit2.Call<T>, r: retrofit2.Response<T>) {
        when (kind) {
            0 -> {
                val r2 = r.isSuccessful
                if (!r2) {
                    ToastHelper.show(toaster, MessageLevel.ERROR, "خطای سرور")
                } else {
                    // The body is cast to String; null or the literal "false" leads to the info
                    // toast below instead of a launch.
                    val path = r.body() as String?
                    if (path != null && path != "false") {
                        val intent = Intent(context, PlayerActivity::class.java)
                        // The stream address is LSI, a slash, then the path; for example, LSI "a"
                        // and path "b" give "a/b". It becomes the urn of a new FileV2 with id 0
                        // and DSTF set.
                        val str = "${(source as FileV2).LSI}/$path"
                        val file = FileV2(id = 0L, urn = str, DSTF = true)

                        if (Build.VERSION.SDK_INT >= 33) {
                            intent.putExtra("File", file as Parcelable)
                        } else {
                            intent.putExtra("File", file as Parcelable)
                        }

                        // For kind 0 built by the branch below, this is the title id.
                        intent.putExtra("Tid", tid)
                        context.startActivity(intent)
                    } else {
                        ToastHelper.show(toaster, MessageLevel.INFO, "لطفا کمی صبر کنید")
                    }
                }
            }
            else -> {
                val r2 = r.isSuccessful
                if (!r2) {
                    ToastHelper.show(toaster, MessageLevel.ERROR, "خطا در دریافت فایل\u200cها")
                } else {
                    val tfv2 = r.body() as TitleFilesV2?
                    if (tfv2 == null || tfv2.Items == null) {
                        ToastHelper.show(toaster, MessageLevel.ERROR, "فایلی یافت نشد")
                    } else {
                        // In kind 1, tid is a file id: it keys InfoMap to get the group path and
                        // is matched against file ids.
                        val groupIds = tfv2.InfoMap[tid]?.group_ids
                        var file: FileV2? = null
                        var groupFiles: List<FileV2> = emptyList()
                        if (groupIds != null) {
                            // First lookup: the target file is searched for only among the files
                            // on its group path.
                            val list = AppUtils.findFilesByIdPath(tfv2, groupIds)
                            if (list != null) {
                                groupFiles = list
                            }
                            file = groupFiles.firstOrNull { it.id == tid }
                        }

                        // Fallback: search all items directly and use the file's whole group as
                        // the playlist, or just the file when it has no group.
                        if (file == null) {
                            file = ListUtils.findFile(tfv2.Items, tid)
                            if (file != null) {
                                val group = ListUtils.findGroupOfFile(tfv2.Items, tid)
                                groupFiles = if (group != null) group.Files.toList() else listOf(file)
                            }
                        }
                        if (file == null) {
                            ToastHelper.show(toaster, MessageLevel.ERROR, "فایل مورد نظر یافت نشد")

                        } else {

                            // An id starting with 11 gets a tt prefix in place of those digits;
                            // for example, 11123 becomes tt123. The result names the local
                            // downloads to search for.
                            var trailerId = (source as GenericTitle).id.toString()
                            if (trailerId.startsWith("11", false)) {
                                trailerId = "tt" + trailerId.substring(2)
                            }

                            val extensions = listOf("mp4", "avi", "mkv", "mov", "wmv", "ts")
                            // Collects local downloads for that id with one of the listed video
                            // extensions. buildOffsetMap then gives each file id its index into
                            // this list.
                            val localFiles = FileUtils.findDownloads(trailerId, extensions).toCollection(ArrayList())
                            val localIndex = FileUtils.buildOffsetMap(localFiles)
                            val title = source

                            // Social files are not launched here; only those with LS set start a
                            // stream URL request, and the rest do nothing.
                            if (file.Social) {
                                val id = title.id
                                if (file.LS) {
                                    val api = ApiClient.getClient().create(ApiService::class.java)
                                    val lsi = file.LSI
                                    // The key is the urn text before its first '=', or the whole
                                    // urn when it has none. The new kind 0 callback receives the
                                    // title id as its tid.
                                    val key = file.urn.split("=").firstOrNull() as String?
                                    api.getStreamUrl(lsi, "trailer", key ?: "")
                                        .enqueue(PlayerLaunchCallback(toaster, context, file, id))
                                }
                            } else {
                                file.id
                                val intent = Intent(context, PlayerActivity::class.java)
                                if (Build.VERSION.SDK_INT >= 33) {
                                    intent.putExtra("File", file as Parcelable)
                                } else {
                                    intent.putExtra("File", file as Parcelable)
                                }
                                // The playlist is the group's files, or just the chosen file when
                                // no group list was found.
                                val filteredFiles = if (groupFiles.isEmpty()) listOf(file) else groupFiles
                                val filteredFileIds = filteredFiles.map { it.id }.toHashSet()

                                Gson().toJson(filteredFiles)
                                Gson().toJson(localIndex)
                                Gson().toJson(localFiles)
                                Gson().toJson(file)

                                // Keeps local-index entries only for files in this playlist, in
                                // localIndex's iteration order.
                                val filteredIndexMap = LinkedHashMap<Long, Int>()
                                for (entry in localIndex.entries) {
                                    if (filteredFileIds.contains(entry.key)) {
                                        filteredIndexMap[entry.key] = entry.value
                                    }
                                }
                                localIndex[file.id]

                                // keeps only entries pointing into the local list, renumbered in order
                                val selectedFiles = ArrayList<Pair<Int, String>>()
                                val filteredSubIds = LinkedHashMap<Long, Int>()
                                for (entry in filteredIndexMap.entries) {
                                    val key = entry.key
                                    val index = entry.value
                                    // Out-of-range indices are dropped and survivors get dense
                                    // positions. For example, {7→4, 9→99, 8→2} with 5 local files
                                    // gives selectedFiles [local 4, local 2] and filteredSubIds
                                    // {7→0, 8→1}.
                                    if (index >= 0 && index < localFiles.size) {
                                        selectedFiles.add(localFiles[index])
                                        filteredSubIds[key] = selectedFiles.size - 1
                                    }
                                }

                                // Becomes -1 when the chosen file has no usable local copy.
                                val correctedCurrentIndex = filteredSubIds[file.id] ?: -1

                                Gson().toJson(selectedFiles)
                                Gson().toJson(filteredSubIds)

                                val toList2 = selectedFiles.map { IntStringPair(it.first, it.second) }

                                // Bundles the file-id-to-local-position map, the local entries,
                                // the current local position, the playlist and the title.
                                val playerCarry = PlayerCarry(filteredSubIds, toList2, correctedCurrentIndex, filteredFiles, title)

                                if (Build.VERSION.SDK_INT >= 33) {
                                    intent.putExtra("PlayerCarry", playerCarry as Parcelable)
                                } else {
                                    intent.putExtra("PlayerCarry", playerCarry as Parcelable)
                                }

                                // Here Tid is the title id, while this callback's own tid was the
                                // file id.
                                intent.putExtra("Tid", title.id)
                                context.startActivity(intent)
                            }


                        }
                    }
                }
            }

        }

    }
}

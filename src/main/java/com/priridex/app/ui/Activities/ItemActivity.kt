/*
 * Shows one title and what can be done with it. onCreate takes the title from the intent and shows
 * any card it carries, then loadTitleData requests a fresh card and the file tree. The card
 * request goes through addPendingCall, so it is cancelled in onDestroy. The tree request's
 * response is stored in data and handed to ItemCallbacks. Each onResume reruns onResumeAction and
 * starts ItemLoadCoroutine.loadDownloads on the IO dispatcher; showDownloads stores local copies
 * and redraws the browser adapter. groupLauncher and groupResult carry the wizard's outcome back
 * to whoever is awaiting it.
 */
package com.priridex.app.ui.Activities

import PModel.FileV2
import PModel.GenericTitle
import PModel.GroupInfoV2
import PModel.TitleFilesV2
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.ApiService
import app.api.TitleService
import app.core.AppState
import app.toast.ToastHelper
import app.tour.AlertDialogFragment
import app.tour.TooltipDialog
import app.ui.adapters.FileListAdapter
import app.ui.callbacks.FileListBuilder
import app.ui.callbacks.ItemCallbacks
import app.ui.callbacks.ItemLoadCoroutine
import androidx.media3.session.legacy.p_2
import com.priridex.app.Classess.BaseActivity
import com.priridex.app.Classess.Database.Like
import com.priridex.app.R
import com.priridex.app.oskol
import ie.LoadingControl
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import startup.CacheMaintainer
import unnamed.ActionClickListener
import java.io.IOException
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * The title page. It is opened with the title's card in the "GenericTitle" extra (or only its id
 * in [EXTRA_ID], as a notification does), shows the card, loads the card afresh and the title's
 * file tree (ItemCallbacks wires Play, Get and Link from it), browses files and
 * groups in a dialog, queues downloads and opens the player. Requests made for the page are kept
 * in [pendingCalls] and cancelled when it is destroyed.
 */
class ItemActivity : BaseActivity(true) {

    /** Both names are read by the file-list callback to tell whether the page is still alive. */
    val selfRef = WeakReference(this)
    /**
     * Returns the same WeakReference, so both names see the same cleared-or-alive state.
     */
    val WeakRef: WeakReference<ItemActivity> get() = selfRef

    lateinit var loadingControl: LoadingControl
    lateinit var toast: ToastHelper
    lateinit var PosterLayout: View
    lateinit var poster: ImageView
    lateinit var titleText: TextView
    lateinit var yearText: TextView
    lateinit var descriptionText: TextView
    lateinit var LayoutPlay: LinearLayout
    lateinit var LayoutLink: LinearLayout
    lateinit var btn_Get: Button
    lateinit var btn_Heart: ImageView

    /**
     * Zero means no title; onCreate closes the page when it stays at 0 or below.
     */
    var titleId = 0L
    var genericTitle: GenericTitle? = null
    val currentTitle: GenericTitle? get() = genericTitle

    /** The title's file tree, once loaded. */
    var data: TitleFilesV2? = null

    /** Local copies of this title's files: [selectedIds] holds them, [placeholder] maps a file id to its index there. */
    var selectedIds: List<Pair<Int, String>> = emptyList()
    /**
     * For example {42 -> 0} means file 42's local copy is selectedIds[0].
     */
    var placeholder: Map<Long, Int> = emptyMap()

    val pendingCalls = ArrayList<Call<*>>()
    var pendingAction: Any? = null

    /** The file browser's current adapter and what refreshes it when the page resumes. */
    var adapter: FileListAdapter? = null
    /**
     * Set by whoever opens the browser; it runs on every resume until replaced or set to null.
     */
    var onResumeAction: (() -> Unit)? = null

    /** Opens the download-group wizard; [groupResult] receives whether a group was saved. */
    lateinit var groupLauncher: ActivityResultLauncher<Intent>
    /**
     * Only one wait at a time: the launcher callback completes this deferred and then clears it,
     * so a caller must set it before launching.
     */
    var groupResult: CompletableDeferred<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item)
        toast = ToastHelper(this, 1)
        loadingControl = LoadingControl(this)
        PosterLayout = findViewById(R.id.PosterLayout)
        poster = findViewById(R.id.poster)
        titleText = findViewById(R.id.itemTitle)
        yearText = findViewById(R.id.itemYear)
        descriptionText = findViewById(R.id.itemDescription)
        LayoutPlay = findViewById(R.id.LayoutPlay)
        LayoutLink = findViewById(R.id.LayoutLink)
        btn_Get = findViewById(R.id.btn_Get)
        btn_Heart = findViewById(R.id.btn_Heart)

        // Any result other than RESULT_OK, including the wizard being backed out of, completes the
        // wait with false.
        groupLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            groupResult?.complete(result.resultCode == RESULT_OK)
            groupResult = null
        }

        // API 33 added the typed getParcelableExtra; older versions need the deprecated untyped
        // form.
        genericTitle = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("GenericTitle", GenericTitle::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra("GenericTitle")
        }
        // The card's id wins; the EXTRA_ID long is read only when no card came, as from
        // NotifyHandler.
        titleId = genericTitle?.id ?: intent.getLongExtra(EXTRA_ID, 0L)
        // Returns before the heart button or any load is set up, so nothing runs for a missing id.
        if (titleId <= 0L) {
            finish()
            return
        }
        // The card from the extra shows at once; loadTitleData's fresh card replaces it later.
        genericTitle?.let { showCard(it) }
        btn_Heart.setOnClickListener { view ->
            ActionClickListener(9, this, CacheMaintainer.getBoxStore().boxFor(Like::class.java)).onClick(view)
        }
        loadTitleData()
    }

    override fun onResume() {
        super.onResume()
        // Runs before the download reload starts.
        onResumeAction?.invoke()
        if (titleId > 0L) {
            // Also runs on the first resume right after onCreate, off the main thread.
            lifecycleScope.launch(Dispatchers.IO) { ItemLoadCoroutine(this@ItemActivity).loadDownloads() }
        }
    }

    override fun onDestroy() {
        // Cancels each tracked call still live, then empties the list. Hiding loadingControl keeps
        // the loading view from outliving the page.
        for (call in pendingCalls) if (!call.isCanceled) call.cancel()
        pendingCalls.clear()
        loadingControl.hide()
        super.onDestroy()
    }

    /** Enqueues a request for this page; its result reaches [callback] only while the page is alive. */
    @Suppress("UNCHECKED_CAST")
    fun addPendingCall(call: Call<*>, callback: Callback<*>) {
        // The call is recorded before it is enqueued, so even one finishing at once is in the
        // list; entries stay until onDestroy.
        pendingCalls.add(call)
        (call as Call<Any?>).enqueue(p_2(26, this, callback) as Callback<Any?>)
    }

    /** Requests the title's card and its file tree. */
    fun loadTitleData() {
        if (titleId <= 0L) return
        // Nothing in this method hides it again.
        loadingControl.show()
        val retrofit = ApiClient.getRetrofit()
        // A failed card request leaves the card already shown, from the extra or an earlier load.
        addPendingCall(retrofit.create(TitleService::class.java).getTitle(titleId), object : Callback<GenericTitle> {
            override fun onResponse(call: Call<GenericTitle>, response: Response<GenericTitle>) {
                val card = response.body()
                // Only a successful response with a body replaces genericTitle; an error status
                // changes nothing.
                if (response.isSuccessful && card != null) {
                    genericTitle = card
                    showCard(card)
                }
            }

            override fun onFailure(call: Call<GenericTitle>, t: Throwable) {}
        })
        val files = ItemCallbacks(this)
        retrofit.create(ApiService::class.java).getTitle(titleId).enqueue(object : Callback<TitleFilesV2> {
            override fun onResponse(call: Call<TitleFilesV2>, response: Response<TitleFilesV2>) {
                // data is assigned before the response is passed on, so it already holds the tree
                // when ItemCallbacks runs. An error status leaves the previous tree.
                if (response.isSuccessful) data = response.body()
                files.onResponse(call, response)
            }

            override fun onFailure(call: Call<TitleFilesV2>, t: Throwable) = files.onFailure(call, t)
        })
    }

    private fun showCard(title: GenericTitle) {
        // Uses the first entry of titles, else persian when titles is empty.
        titleText.text = title.titles.firstOrNull() ?: title.persian
        // A year of 0 shows as an empty field.
        yearText.text = if (title.Year != 0) title.Year.toString() else ""
        descriptionText.text = title.Description
        loadPoster(title, ItemCallbacks(this))
    }

    /** Loads the poster through the local address; [done] shows the poster frame once it is set. */
    private fun loadPoster(title: GenericTitle, done: ItemCallbacks) {
        // For an img of "/abc" the URL is the local address + "/images300/abc.jpg". A string that
        // is not a valid HTTP URL calls onError at once, with no request.
        val url = (AppState.getLocalUrl() + "/images300" + title.img + ".jpg").toHttpUrlOrNull() ?: return done.onError()
        // OkHttp calls back on a background thread, so every view change is posted with
        // runOnUiThread.
        ApiClient.client().newCall(Request.Builder().url(url).build()).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) = runOnUiThread { done.onError() }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                // use() closes the response. Bytes are kept only for a successful status, and
                // decodeByteArray returns null for data that is not an image, which ends in
                // onError.
                val bitmap = response.use { r -> r.body?.bytes()?.takeIf { r.isSuccessful } }
                    ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                runOnUiThread {
                    // The page may be gone by the time the image arrives, so views are not touched
                    // then.
                    if (isDestroyed) return@runOnUiThread
                    if (bitmap == null) done.onError() else {
                        poster.setImageBitmap(bitmap)
                        done.onSuccess()
                    }
                }
            }
        })
    }

    /** Takes the local copies found for this title. */
    fun showDownloads(found: List<Pair<Int, String>>, index: Map<Long, Int>) {
        selectedIds = found
        placeholder = index
        // Without an open browser the adapter is null and only the fields change.
        adapter?.notifyDataSetChanged()
    }

    /**
     * The file browser: [root]'s groups and files in a dialog titled [title], opened at the group
     * path [groupIds] and scrolled to [targetId]. Files of the shown group can be taken all at once
     * through [downloadAll] when [canDownloadAll]; a file click goes to [onFile] with the group's
     * files and the row's position.
     */
    fun showFilesDialog(
        title: String,
        root: GroupInfoV2,
        groupIds: List<Long>?,
        targetId: Long?,
        downloaded: Map<*, *>?,
        canDownloadAll: Boolean,
        downloadAll: ((List<FileV2>) -> Unit)?,
        onFile: (FileV2, List<FileV2>, Int) -> Any?,
    ) {
        val dialog = AlertDialogFragment()
        // path, backIds and scrollStates are parallel lists with one entry per level below root,
        // so the builder can step back a level with its id and scroll position.
        val path = ArrayList<GroupInfoV2>()
        val backIds = ArrayList<Long?>()
        val scrollStates = ArrayList<Parcelable?>()
        // The shared reference lets the builder change the shown group and the title builder read
        // the same current group.
        val groupRef = Ref.ObjectRef<GroupInfoV2>().apply { element = root }
        // For groupIds [5, 9], child 5 of root becomes current with path [root], then child 9 of
        // group 5 with path [root, group 5]. An unknown id stops the walk, opening the deepest
        // group found.
        for (id in groupIds.orEmpty()) {
            val child = groupRef.element.Child.firstOrNull { it.id == id } ?: break
            path.add(groupRef.element)
            backIds.add(id)
            scrollStates.add(null)
            groupRef.element = child
        }
        // Filled once the builder exists, so anything holding this reference can rebuild the list
        // later.
        val updateList = Ref.ObjectRef<() -> Unit>()
        AlertDialogFragment.populateArguments(
            dialog,
            title = buildDialogTitle(title, root, path, groupRef),
            layoutRes = R.layout.dialog_files_item,
            fullScreen = true,
            contentInitializer = { view: View ->
                val list = view.findViewById<RecyclerView>(R.id.filesList)
                list.layoutManager = LinearLayoutManager(this)
                val builder = FileListBuilder(
                    path, canDownloadAll, groupRef, list, downloaded, this, dialog, targetId,
                    Ref.BooleanRef(), root, backIds, updateList, downloadAll,
                    { file, files, index -> onFile(file, files, index); Unit }, scrollStates, title,
                )
                updateList.element = { builder.invoke() }
                builder.invoke()
            },
        )
        dialog.showSafely(supportFragmentManager, "files")
    }

    companion object {
        /** The title's id, for an opener that has no card. */
        const val EXTRA_ID = "Tid"

        /** After a failed load, loads again in a few seconds if the page is still open. */
        @JvmStatic
        fun scheduleRetry(activity: ItemActivity) {
            // lifecycleScope is cancelled when the activity is destroyed, so a pending retry never
            // outlives the page.
            activity.lifecycleScope.launch { ItemLoadCoroutine(activity).waitThenLoad() }
        }

        /** Points at the Link button once, explaining that it opens the file in another app. */
        @JvmStatic
        fun showPlayerChooser(activity: ItemActivity) {
            TooltipDialog(
                activity, activity.LayoutLink,
                activity.getString(R.string.link_tooltip_title_item),
                activity.getString(R.string.link_tooltip_text_item),
                emptyList(), null,
            ).show()
            // Set both in memory and in the stored "TooltipSharing" key, which apply() writes
            // asynchronously.
            oskol.appPreferences().tooltipSharing = true
            oskol.appPreferences().prefs.edit().putBoolean("TooltipSharing", true).apply()
        }

        /** The dialog's title: [query], then the shown group's title when it is below [group]. */
        @JvmStatic
        fun buildDialogTitle(query: String?, group: GroupInfoV2, path: List<GroupInfoV2>, groupRef: Ref.ObjectRef<GroupInfoV2>): String {
            val current = groupRef.element
            // With an empty path, or while root itself is shown, only the query remains. Query
            // "Friends" with group title ["Season", "2"] gives "Friends - Season 2". Blank parts
            // are dropped, so no stray " - " appears.
            val name = if (path.isEmpty() || current === group) "" else current.Title.joinToString(" ")
            return listOf(query.orEmpty(), name).filter { it.isNotBlank() }.joinToString(" - ")
        }
    }
}

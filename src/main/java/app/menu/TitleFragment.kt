/*
 * The fragment owns a FileSource, created in onCreate. load shows the loader and starts the scan
 * on the IO dispatcher; show receives the result and hands the same list to the source, this
 * fragment and the adapter. Copying takes two steps: the file waits in selectedFile while a folder
 * is picked, then onActivityResult copies it in the background and reports by toast. Coroutines
 * run in lifecycleScope, so they are cancelled when the fragment is destroyed.
 */
package app.menu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.layout.c1_2
import androidx.fragment.app.Fragment
import app.tour.AlertDialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.files.FileInfo
import app.lambda.LambdaDispatcher
import app.toast.ToastHelper
import app.tour.MessageLevel
import com.priridex.app.R
import com.priridex.app.oskol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The downloaded files: the videos found in the download folders, one row each. A row
 * opens the file's options (LambdaDispatcher kind 8: watch, open its title, watch with another app,
 * copy, delete), which run as [TitleAction]s on this fragment.
 */
class TitleFragment : Fragment() {

    /** The dialog that hosts this page when it is shown in one (DialogFragmentLoader). */
    @JvmField
    var host: AlertDialogFragment? = null

    /** The listed files; the adapter holds the same list. */
    var items: List<FileInfo> = emptyList()

    val adapter = FileListAdapter()

    /**
     * Created in onCreate; show and the copy use it with !!, so both rely on onCreate having run.
     */
    var foursource: FileSource? = null

    /** The file whose copy waits for the folder the user picks (TitleAction kind 2). */
    var selectedFile: FileInfo? = null

    /** The request code the folder pick comes back with. */
    val requestCode: Int = REQUEST_COPY_FOLDER

    /**
     * lifecycleScope follows the fragment, not its view, so a scan or copy may still finish after
     * onDestroyView.
     */
    val scope: CoroutineScope get() = lifecycleScope

    private var progress: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        foursource = FileSource()
        adapter.onItemClick = LambdaDispatcher(this, 8)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_titles, container, false)
        val list = view.findViewById<RecyclerView>(R.id.files_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        progress = view.findViewById(R.id.files_loading)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()
    }

    override fun onDestroyView() {
        // Nulled so that a late setLoading from such a task does nothing once the view is gone.
        progress = null
        super.onDestroyView()
    }

    /** Scans the download folders off the main thread (c1_2 kind 20), then shows what was found. */
    fun load() {
        setLoading(true)
        // The scope handed in is the launched coroutine's own.
        scope.launch(Dispatchers.IO) { c1_2(this@TitleFragment, null, 20).invoke(this) }
    }

    /** The videos a scan found (possibly none): they are listed and the loader goes. */
    fun show(found: List<FileInfo>) {
        foursource!!.files = found
        items = found
        adapter.items = found
        // The whole list is replaced, so the adapter gets a full refresh rather than per-row
        // notices.
        adapter.notifyDataSetChanged()
        setLoading(false)
    }

    fun setLoading(loading: Boolean) {
        progress?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** The folder picked for [selectedFile]: the file is copied into it off the main thread. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes belong to other callers and are left alone.
        if (requestCode != this.requestCode) return
        val file = selectedFile
        // Cleared before the checks, so a cancelled pick leaves no stale file for a later result.
        selectedFile = null
        val folder = data?.data
        if (resultCode != Activity.RESULT_OK || file == null || folder == null) return
        // Read here on the main thread while the fragment is attached; getString throws once it is
        // detached.
        val copied = getString(R.string.titles_copy_done)
        val failed = getString(R.string.titles_copy_failed)
        setLoading(true)
        scope.launch(Dispatchers.IO) {
            val done = foursource!!.copy(file, folder)
            // The toast and the loader are changed back on the main thread.
            withContext(Dispatchers.Main) {
                if (done) {
                    ToastHelper(oskol.appContext(), 1).showMessage(MessageLevel.SUCCESS, copied)
                } else {
                    showError(failed)
                }
                setLoading(false)
            }
        }
    }

    companion object {
        const val REQUEST_COPY_FOLDER = 4201

        @JvmStatic
        fun showError(message: String) {
            // The application context lets this static method work without a fragment.
            ToastHelper(oskol.appContext(), 1).showMessage(MessageLevel.ERROR, message)
        }
    }
}

/*
 * Holds the views of one download row together with the DownloadTask the row currently shows, so
 * code that updates rows can match a task to its row and redraw its size, title and progress.
 */
package app.ui.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R
import app.downloads.DownloadTask

class DownloadViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The row's root view must itself be a FrameLayout, or this cast throws.
     */
    val root: FrameLayout = view as FrameLayout
    val sizeText: TextView = view.findViewById(R.id.Size)
    val titleText: TextView = view.findViewById(R.id.Title)
    val progressParent: FrameLayout = view.findViewById(R.id.ProgressParent)
    val progressBar: FrameLayout = view.findViewById(R.id.Progress)
    var download: DownloadTask? = null
}

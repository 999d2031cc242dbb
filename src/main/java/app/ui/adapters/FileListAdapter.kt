/*
 * Binds a flat list of MediaItem rows, groups or files, into one row layout with a title line and
 * an info line. Clicks go back through onClick with the row and its position. The downloaded map
 * only decides whether a file's info line carries the check mark.
 */
package app.ui.adapters

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R
import com.priridex.app.ui.Adapters.MediaItem
import kotlinx.coroutines.CoroutineScope

/**
 * Rows of the file browser dialog: groups (title and file count) and files (title, episode and
 * size; marked when a local copy is listed in [downloaded], the page's file id -> local index map).
 * The BACK and DOWNLOAD_ALL marker rows show their description. A click goes to [onClick] with
 * the row and its position.
 */
class FileListAdapter(
    val context: Context,
    val items: List<MediaItem>,
    val recyclerView: RecyclerView,
    val downloaded: Map<*, *>?,
    val scope: CoroutineScope,
    val onClick: (MediaItem, Int) -> Unit,
) : RecyclerView.Adapter<FileListAdapter.Row>() {

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.fileTitle)
        val info: TextView = view.findViewById(R.id.fileInfo)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(context).inflate(R.layout.row_file_item, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        when (val item = items[position]) {
            is MediaItem.GroupItem -> {
                holder.title.text = item.group.Title.joinToString(" ")
                holder.info.text = context.getString(R.string.files_count_item, item.group.FilesCount)
            }
            is MediaItem.FileItem -> {
                val file = item.file
                // Marker rows reuse the file layout: their description becomes the title and the
                // info line is cleared, since a recycled row may still hold a size.
                if (file.urn == "BACK" || file.urn == "DOWNLOAD_ALL") {
                    holder.title.text = file.description
                    holder.info.text = ""
                } else {
                    // Example: S=2 and E=5 put "S2E5 " before the title; an empty E leaves out the
                    // prefix.
                    val episode = if (file.E.isNotEmpty()) "S${file.S}E${file.E} " else ""
                    holder.title.text = episode + file.Title.joinToString(" ")
                    // A size of zero or less leaves the size text empty.
                    val size = if (file.Size > 0) Formatter.formatShortFileSize(context, file.Size.toLong()) else ""
                    holder.info.text =
                        if (downloaded?.containsKey(file.id) == true) "$size ✓".trim() else size
                }
            }
        }
        // Reads adapterPosition when the click happens rather than the bound position, so the
        // click follows the row after the list moves.
        holder.itemView.setOnClickListener { onClick(items[holder.adapterPosition], holder.adapterPosition) }
    }
}

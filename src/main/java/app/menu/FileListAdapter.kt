/*
 * A RecyclerView adapter over a plain list field. The owner assigns items and must call a notify
 * method itself, because setting the field refreshes nothing. Each bind fills the three text views
 * and installs a fresh click listener carrying that row's file, since holders are reused across
 * positions.
 */
package app.menu

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.files.FileInfo
import com.priridex.app.R
import unnamed.ActionClickListener
import unnamed.SelectableListAdapter

/** Rows of [TitleFragment]: a file's name, its title's folder and its size; a click (ActionClickListener 19) hands the file to onItemClick. */
class FileListAdapter : SelectableListAdapter() {
    var items: List<FileInfo> = emptyList()

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.file_name)
        val folder: TextView = view.findViewById(R.id.file_folder)
        val size: TextView = view.findViewById(R.id.file_size)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_file_titles, parent, false))

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as Row
        val file = items[position]
        holder.name.text = file.name
        holder.folder.text = file.parentName
        // Formatter renders the byte count in the device's locale with units, e.g. 1536000 as
        // about 1.5 MB.
        holder.size.text = Formatter.formatFileSize(holder.itemView.context, file.size)
        holder.itemView.setOnClickListener(ActionClickListener(19, this, file))
    }
}

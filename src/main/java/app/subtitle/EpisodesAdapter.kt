/*
 * Builds a flat list of season header strings and FileV2 rows once, at construction, and serves it
 * to RecyclerView. View type 1 inflates a SubtitleViewHolder for a file, and view type 0 inflates
 * a GroupViewHolder for a header.
 */
package app.subtitle

import PModel.FileV2
import PModel.PlayerCarry
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R
import picker.FilePickDelegate
import unnamed.GroupViewHolder
import unnamed.SubtitleViewHolder

/**
 * The player's episode list: the carry's playable files by season, each season after a header
 * row; the playing file is marked, and a click hands the file to [onFileClick].
 */
class EpisodesAdapter(
    val episodesDialog: FilePickDelegate,
    carry: PlayerCarry,
    val currentFile: FileV2,
    val onFileClick: (Any?) -> Any?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * groupBy keeps first-seen order. Files with S "1", "2", "1" give a header for season 1
     * followed by both season 1 files, then a header for season 2 followed by its file. An empty S
     * gets no header, so its files follow the previous group directly.
     */
    val items: List<Any> = carry.PlayebleItems.groupBy { it.S }.flatMap { (season, files) ->
        (if (season.isNotEmpty()) listOf<Any>("\u0641\u0635\u0644 $season") else emptyList()) + files
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is FileV2) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) SubtitleViewHolder(inflater.inflate(R.layout.item_subtitle, parent, false))
        else GroupViewHolder(inflater.inflate(R.layout.item_subtitle_group, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is GroupViewHolder) {
            holder.groupText.text = item as String
            return
        }
        val file = item as FileV2
        val row = holder as SubtitleViewHolder
        // An empty E leaves only the title part, which then starts with " - ". A file with no
        // title leaves only the episode part.
        val label = (if (file.E.isNotEmpty()) "\u0642\u0633\u0645\u062a ${file.E}" else "") +
            (file.Title.firstOrNull()?.let { " - $it" } ?: "")
        row.subtitleText.text = label
        // Holders are reused, so deafText is hidden again on every bind.
        row.deafText.visibility = View.GONE
        // Rows are matched to the playing file by id, and every other file is dimmed to 0.7.
        row.itemView.alpha = if (file.id == currentFile.id) 1f else 0.7f
        row.itemView.setOnClickListener { onFileClick(file) }
    }
}

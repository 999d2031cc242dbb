/*
 * Shows a mixed list in which String items become header rows and SubtitleITems become selectable
 * rows. The view type (0 for a header, 1 for a subtitle) picks which holder is built and how it is
 * bound. The starting selection and the pick callback go into the base class fields, and every
 * row's click listener is given this adapter.
 */
package unnamed

import ElroRix.SubtitleITems
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

/**
 * The subtitle selection list: String items are group headers, SubtitleITems are subtitles (the
 * selected one marked). A click (ActionClickListener 0) selects the row and hands its subtitle to
 * onPick.
 */
class SubtitleAdapter(
    private val items: List<Any>,
    selected: SubtitleITems?,
    onPick: (Any?) -> Any,
) : SelectableListAdapter() {
    init {
        selectedItem = selected
        onItemClick = onPick
    }

    override fun getItemCount() = items.size

    /**
     * Any item that is not a SubtitleITems counts as a header, so an item that is not a String
     * fails the cast when it is bound.
     */
    override fun getItemViewType(position: Int) = if (items[position] is SubtitleITems) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) SubtitleViewHolder(inflater.inflate(R.layout.item_subtitle, parent, false))
        else GroupViewHolder(inflater.inflate(R.layout.item_subtitle_group, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Headers return early, so they never reach the subtitle code below.
        if (holder is GroupViewHolder) {
            holder.groupText.text = item as String
            return
        }
        val subtitle = item as SubtitleITems
        val row = holder as SubtitleViewHolder
        // For example, keys ["English", "SDH"] show as "English / SDH".
        row.subtitleText.text = subtitle.keys.joinToString(" / ")
        row.deafText.visibility = if (subtitle.deaf) View.VISIBLE else View.GONE
        // The selection is found with equals, not identity, so an equal copy of the selected
        // subtitle is marked too.
        row.itemView.isSelected = subtitle == selectedItem
        // Unselected rows are dimmed to 70% opacity.
        row.itemView.alpha = if (subtitle == selectedItem) 1f else 0.7f
        // Each bind sets a new listener carrying this row's subtitle, so a recycled view never
        // keeps the previous row's subtitle.
        row.itemView.setOnClickListener(ActionClickListener(0, this, subtitle))
    }
}

/*
 * Feeds a RecyclerView with one header row followed by title cells, so every data position is
 * shifted by one. The view type decides the holder. The cell layout is chosen from
 * AppState.enabled only when a holder is created, so holders that already exist keep their layout
 * until new ones are made.
 */
package app.ui.adapters

import PModel.GenericTitle
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.AppState
import app.core.PosterLoader
import com.priridex.app.R
import unnamed.ActionClickListener

/**
 * A titled list of titles: row 0 is the header (the list's title and its change-view button,
 * [onChangeView]), then one cell per title of [items], as a grid cell or a row as AppState.enabled
 * says. A cell opens its title page; a long press hands it to the handler [key] names, if any.
 */
class TitleAdapter(
    val recyclerView: RecyclerView,
    val items: List<Any?>,
    val title: String,
    val onChangeView: () -> Unit,
    val key: String?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read from the RecyclerView each time it is used.
     */
    val context: Context get() = recyclerView.context
    val hasHeader = true

    /**
     * One extra row for the header: 10 items give 11 rows.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            TextImageViewHolder(this, inflater.inflate(R.layout.row_header_item, parent, false))
        } else {
            val layout = if (AppState.enabled) R.layout.cell_title_item else R.layout.row_title_item
            MovieViewHolder(this, inflater.inflate(layout, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextImageViewHolder -> {
                holder.label.text = title
                holder.changeIcon.setOnClickListener { onChangeView() }
            }
            is MovieViewHolder -> {
                // Row 1 maps to items[0]; a null or non-GenericTitle entry fails this cast.
                val item = items[position - 1] as GenericTitle
                holder.titleText.text = item.titles.firstOrNull() ?: item.persian
                holder.yearText.text = if (item.Year != 0) item.Year.toString() else ""
                // A rank of 0 shows as blank.
                holder.imdbText.text = if (item.rank != 0f) item.rank.toString() else ""
                holder.dubText.visibility = if (item.isDub) View.VISIBLE else View.GONE
                // Kind 15 for these cells, while ItemAdapter passes 16.
                holder.itemView.setOnClickListener(ActionClickListener(15, holder, item))
                holder.itemView.setOnLongClickListener(ItemLongClickListener(holder, this, item, 1))
                // Example: an img of "/ab" loads <localUrl>/images300/ab.jpg, and 0.78 is passed
                // to PosterLoader as it is.
                PosterLoader.loadPoster(holder.posterImage, AppState.getLocalUrl() + "/images300" + item.img + ".jpg", 0.78f)
            }
        }
    }
}

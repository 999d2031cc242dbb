/*
 * Inflates row_title_item for each entry, fills in its title and year, and sets a click listener
 * of kind 16.
 */
package app.ui.adapters

import PModel.GenericTitle
import adapters.GenericViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R
import unnamed.ActionClickListener

/** The library rows of PagedListFragment: one row per title of [items]; a row opens its title. */
class ItemAdapter(private val context: Context, private val items: List<Any>) : RecyclerView.Adapter<GenericViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder =
        GenericViewHolder(LayoutInflater.from(context).inflate(R.layout.row_title_item, parent, false))

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        // Every entry must be a GenericTitle, or this cast fails.
        val item = items[position] as GenericTitle
        // Falls back to the persian field when titles is empty.
        holder.itemView.findViewById<TextView>(R.id.title).text = item.titles.firstOrNull() ?: item.persian
        // A Year of 0 shows as blank.
        holder.itemView.findViewById<TextView>(R.id.year).text = if (item.Year != 0) item.Year.toString() else ""
        // Kind 16 here, while TitleAdapter cells pass 15.
        holder.itemView.setOnClickListener(ActionClickListener(16, holder, item))
    }
}

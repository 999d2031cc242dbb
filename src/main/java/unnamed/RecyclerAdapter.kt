/*
 * Adapts a list of HomeEntity rows into horizontally scrolling sections, each holding its own
 * TitleAdapter. The row type sets both the poster mode and whether the section uses the shared
 * view pool. A callback registered at construction rebinds every section whenever the registry
 * fires it.
 */
package unnamed

import PModel.HomeEntity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.lazy.layout.v1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.files.CallbackEntry
import app.titlelist.TitleAdapter
import com.priridex.app.R

/**
 * The home feed's rows, one per HomeEntity: type 0 is the slider of large posters, type 1 a
 * titled row of small ones. The titled rows share [pool]. Once the network comes back
 * (a unit in [registry]) the rows are bound again, so posters that failed load anew.
 */
class RecyclerAdapter(
    private val items: List<Any>,
    private val pool: RecyclerView.RecycledViewPool,
    registry: v1_2,
) : RecyclerView.Adapter<RecyclerAdapter.SectionHolder>() {

    init {
        // notifyDataSetChanged rebinds every section, and each bind builds a new TitleAdapter from
        // that entity's items.
        registry.b(CallbackEntry({ notifyDataSetChanged() }, null, null, null))
    }

    class SectionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.section_title)
        val list: RecyclerView = view.findViewById(R.id.section_list)
    }

    override fun getItemCount() = items.size

    /**
     * Every item must be a HomeEntity. The list is typed Any, so any other item fails here with
     * ClassCastException.
     */
    override fun getItemViewType(position: Int) = (items[position] as HomeEntity).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionHolder {
        val holder = SectionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_section, parent, false))
        // Each holder gets a new layout manager, because one layout manager cannot be attached to
        // two RecyclerViews.
        holder.list.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        // The type 0 slider keeps a private pool, so its large poster views are never recycled
        // into the small-poster rows.
        if (viewType != 0) holder.list.setRecycledViewPool(pool)
        return holder
    }

    override fun onBindViewHolder(holder: SectionHolder, position: Int) {
        val entity = items[position] as HomeEntity
        holder.title.text = entity.title
        // An empty title hides the header instead of leaving a blank gap above the row.
        holder.title.visibility = if (entity.title.isEmpty()) View.GONE else View.VISIBLE
        // A fresh adapter on every bind replaces the section's items and views; posterMode is true
        // only for type 0.
        holder.list.adapter = TitleAdapter(holder.itemView.context, entity.recently, posterMode = entity.type == 0)
    }
}

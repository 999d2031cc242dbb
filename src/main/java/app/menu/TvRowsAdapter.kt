/*
 * Two nested adapters share the fragment's data. TvRowsAdapter reads the fragment's own rows list,
 * so the fragment's changes show after its notify calls, and each row binds a TvTitlesAdapter over
 * that row's items. Removal from the watched row goes through TvClickHandler. The handler gets
 * this adapter inside a DeepPressContext and reports back through onItemRemoved.
 */
package app.menu

import PModel.GenericTitle
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.DeepPressContext
import app.ui.adapters.WatchedAdapter
import app.ui.callbacks.TvClickHandler
import com.priridex.app.R
import com.priridex.app.ui.Activities.HomeActivityTV
import com.priridex.app.ui.Activities.ItemActivity

/** One row of the TV home: a heading and its titles; the watched row's titles can be deleted. */
class TvRow(val title: String, val watched: Boolean) {
    /**
     * Filled by TvHomeFragment when the row's page arrives, and shrunk by onItemRemoved.
     */
    val items = ArrayList<GenericTitle>()
}

/** The TV home's rows, each a heading over a horizontal list of its titles. */
class TvRowsAdapter(private val rows: List<TvRow>, private val host: HomeActivityTV) :
    RecyclerView.Adapter<TvRowsAdapter.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val items: RecyclerView = view.findViewById(R.id.recycler_view)
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val holder = RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_row_tv, parent, false))
        // The horizontal layout manager is set once per holder; only the adapter changes on each
        // bind.
        holder.items.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        return holder
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = rows[position]
        holder.title.text = row.title
        // A new titles adapter on every bind, so a recycled row shows its new row's titles.
        holder.items.adapter = TvTitlesAdapter(row, host)
    }
}

/**
 * A row's titles. A click opens the title's page; a long press on a watched title asks whether to
 * delete it from the watched list (TvClickHandler), which then takes its cell out here.
 */
class TvTitlesAdapter(private val row: TvRow, private val host: HomeActivityTV) :
    RecyclerView.Adapter<TvTitlesAdapter.TitleHolder>(), WatchedAdapter {

    class TitleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.title)
        val year: TextView = view.findViewById(R.id.year)
    }

    override fun getItemCount() = row.items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TitleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_title_tv, parent, false))

    override fun onBindViewHolder(holder: TitleHolder, position: Int) {
        val title = row.items[position]
        holder.name.text = title.persian
        // Year 0 means unknown and is not shown.
        holder.year.text = if (title.Year != 0) title.Year.toString() else ""
        holder.itemView.setOnClickListener {
            host.startActivity(Intent(host, ItemActivity::class.java).putExtra("GenericTitle", title as Parcelable))
        }
        if (row.watched) {
            holder.itemView.setOnLongClickListener {
                // Read at press time rather than using the bound position, because earlier
                // removals shift later cells.
                val at = holder.bindingAdapterPosition
                // There is no position while the cell is being removed or laid out, and the press
                // is then not consumed.
                if (at == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                // This adapter goes into the context so the handler can call onItemRemoved after
                // the delete.
                TvClickHandler(host, 0).invoke(DeepPressContext(host, at, row.items[at].id, this))
                true
            }
        } else {
            // Cleared so that a reused holder keeps no delete action.
            holder.itemView.setOnLongClickListener(null)
        }
    }

    /** Called from the delete request's answer, which may arrive off the main thread. */
    override fun onItemRemoved(position: Int) {
        host.runOnUiThread {
            // The bounds check drops a position that no longer exists, e.g. 5 after the row shrank
            // to 5 titles.
            if (position < row.items.size) {
                row.items.removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }
}

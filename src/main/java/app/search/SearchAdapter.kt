/*
 * Up to two header rows come before the results, and headers counts how many exist. items is
 * rebuilt from searchResult on every getItemCount, so assigning a new result and notifying is
 * enough to show it. A switch change is written back into filterOptions before it reaches the
 * callback, so a later rebind shows the new state.
 */
package app.search

import PModel.GenericTitle
import PModel.ISearch
import PModel.ids
import PModel.tti
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menu.SearchAdapterCallback
import com.priridex.app.R
import com.priridex.app.oskol

/**
 * The search screen's list: a row of [filterTitles] and a row of content-type switches
 * ([filterOptions], each a Triple of id, label and whether it is on) above the results of
 * [searchResult]. [onFilter] hears a switch change, [onItem] a result click.
 */
class SearchAdapter(
    var searchResult: ISearch,
    val filterTitles: List<String>,
    val filterOptions: ArrayList<Any>,
    private val onFilter: SearchAdapterCallback,
    private val onItem: SearchAdapterCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class Row(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Zero, one or two: with both titles and options present it is 2, so the first result sits at
     * position 2.
     */
    private val headers: Int get() = (if (filterTitles.isNotEmpty()) 1 else 0) + (if (filterOptions.isNotEmpty()) 1 else 0)

    private var items = buildItems(searchResult)

    override fun getItemCount(): Int {
        items = buildItems(searchResult)
        return headers + items.size
    }

    override fun getItemViewType(position: Int): Int = when {
        position == 0 && filterTitles.isNotEmpty() -> TITLES
        // With no titles but some options, headers is 1 and position 0 is the options row.
        position < headers -> OPTIONS
        else -> RESULT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return Row(
            if (viewType == RESULT) inflater.inflate(R.layout.item_search_result, parent, false)
            else inflater.inflate(R.layout.item_search_filters, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (getItemViewType(position)) {
            TITLES -> {
                val row = view as LinearLayout
                // Cleared first so that a rebind does not stack a second set of views.
                row.removeAllViews()
                for (title in filterTitles) {
                    // setPadding takes pixels, not dp.
                    row.addView(TextView(view.context).apply { text = title; setPadding(16, 8, 16, 8) })
                }
            }
            OPTIONS -> {
                val row = view as LinearLayout
                row.removeAllViews()
                for (option in filterOptions) {
                    // Every option must be a Triple of Int, String and Boolean; anything else
                    // throws here.
                    val (id, label, on) = option as Triple<*, *, *>
                    row.addView(CheckBox(view.context).apply {
                        text = label as String
                        // Set before the listener is attached, so filling in the box does not fire
                        // onFilterChanged.
                        isChecked = on as Boolean
                        setOnCheckedChangeListener { _, checked ->
                            filterOptions[filterOptions.indexOfFirst { (it as Triple<*, *, *>).first == id }] = Triple(id, label, checked)
                            onFilter.onFilterChanged(id as Int, checked)
                        }
                    })
                }
            }
            else -> {
                val item = items[position - headers]
                view.findViewById<TextView>(R.id.search_label).text = item.label
                view.setOnClickListener { onItem.onItemClick(item) }
            }
        }
    }

    companion object {
        const val TITLES = 0
        const val OPTIONS = 1
        const val RESULT = 2

        /** The rows of a result: titles first, then keywords, then people. */
        @JvmStatic
        fun buildItems(result: ISearch): ArrayList<SearchItem> {
            val rows = ArrayList<SearchItem>()
            result.Titles.forEach { t: GenericTitle ->
                val name = (if (oskol.titleText) t.orgtitles else t.titles).firstOrNull() ?: t.titles.firstOrNull().orEmpty()
                rows.add(SearchItem(t.id, t.img, name, t))
            }
            // Keywords and people get negative ids: keyword 42 becomes -42 and person 7 becomes
            // -1000007, so the two ranges stay apart while keyword ids stay below a million.
            result.Keywords.forEach { k: ids -> rows.add(SearchItem(-k.id.toLong(), "keyword/${k.id}", k.title1, k)) }
            result.People.forEach { p: tti -> rows.add(SearchItem(-1_000_000L - p.id, p.title2, p.title1, p)) }
            return rows
        }
    }
}

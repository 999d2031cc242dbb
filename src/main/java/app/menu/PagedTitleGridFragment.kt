/*
 * An endless-scroll grid. Three fields steer paging: isLoading blocks a second request while one
 * is out, hasMore stops requests once the server reports no more, and page counts pages received.
 * loadNextPage is the single entry point, called on first view creation, from the scroll listener
 * and from the retry button. The registered function must end with onPage or onPageFailed;
 * otherwise isLoading stays true and paging stops for good. Adapter positions run one ahead of
 * items because of the heading.
 */
package app.menu

import PModel.GenericTitle
import PModel.GetMore
import android.content.Intent
import android.os.Parcelable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.HandlerRegistry
import app.ui.callbacks.SpanSizeLookup
import com.priridex.app.R
import com.priridex.app.ui.Activities.ItemActivity

/**
 * A paged grid of titles under a heading (arguments "arg_title"), filled page by page by the API
 * function registered in HandlerRegistry under "arg_api_function_id", which is handed this page
 * and answers through [onPage] or [onPageFailed]. The heading spans the whole row.
 */
class PagedTitleGridFragment : Fragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var loadingProgress: ProgressBar
    lateinit var loadError: LinearLayout
    lateinit var loadErrorTry: Button
    lateinit var adapter: GridAdapter
    val items = ArrayList<GenericTitle>()
    var page = 0
    var hasMore = true
    var isLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_grid_tv, container, false)
        recyclerView = root.findViewById(R.id.recycler_view)
        loadingProgress = root.findViewById(R.id.Loading)
        loadError = root.findViewById(R.id.load_error)
        loadErrorTry = root.findViewById(R.id.load_error_try)
        adapter = GridAdapter(requireArguments().getString("arg_title").orEmpty())
        // Columns fit the screen width and are never fewer than one: a 1920-pixel screen with
        // 240-pixel cells gives 8.
        val columns = maxOf(1, resources.displayMetrics.widthPixels / resources.getDimensionPixelSize(R.dimen.tv_cell_width))
        recyclerView.layoutManager = GridLayoutManager(requireContext(), columns).apply {
            spanSizeLookup = SpanSizeLookup(this@PagedTitleGridFragment, this, 1)
        }
        recyclerView.adapter = adapter
        // The next page is asked for when the last cells come into view.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                // itemCount includes the heading: with 20 titles it is 21, so reaching position 17
                // or beyond asks for more.
                if (last >= adapter.itemCount - 4) loadNextPage()
            }
        })
        // Retry works because a failure leaves isLoading false and hasMore unchanged.
        loadErrorTry.setOnClickListener { loadNextPage() }
        loadNextPage()
        return root
    }

    fun loadNextPage() {
        if (isLoading || !hasMore) return
        // An id with no registered function returns here quietly, before the loader shows, so
        // nothing changes on screen.
        val function = HandlerRegistry.handlers[requireArguments().getString("arg_api_function_id")] ?: return
        isLoading = true
        loadError.visibility = View.GONE
        loadingProgress.visibility = View.VISIBLE
        function.invoke(this)
    }

    fun onPage(result: GetMore) {
        // Cleared before the view check, so a page arriving after the view is gone still lets
        // later loads start.
        isLoading = false
        if (view == null) return
        loadingProgress.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        page++
        hasMore = result.hasmove
        // Taken before the add: with 20 titles itemCount is 21, which is exactly the adapter
        // position of the first new title.
        val start = adapter.itemCount
        items.addAll(result.items)
        adapter.notifyItemRangeInserted(start, result.items.size)
    }

    /**
     * page is not advanced on failure.
     */
    fun onPageFailed() {
        isLoading = false
        if (view == null) return
        loadingProgress.visibility = View.GONE
        loadError.visibility = View.VISIBLE
    }

    /** Position 0 is the heading (view type 0), then the titles. */
    inner class GridAdapter(private val heading: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size + 1

        override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 0) R.layout.item_header_tv else R.layout.item_title_tv
            // An empty anonymous holder; binding looks its views up by id each time.
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            if (position == 0) {
                view.findViewById<TextView>(R.id.title).text = heading
                return
            }
            // Minus one for the heading row; a Year of 0 is shown blank.
            val title = items[position - 1]
            view.findViewById<TextView>(R.id.title).text = title.persian
            view.findViewById<TextView>(R.id.year).text = if (title.Year != 0) title.Year.toString() else ""
            view.setOnClickListener {
                // The cast relies on GenericTitle being Parcelable; the whole title is passed, not
                // just its id.
                startActivity(Intent(requireContext(), ItemActivity::class.java).putExtra("GenericTitle", title as Parcelable))
            }
        }
    }
}

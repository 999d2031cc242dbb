package app.files

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page ([onLoadMore]) while the list scrolls forward and its last five rows come
 * into view; the page decides whether a load is due (the library rows of PagedListFragment).
 */
class ScrollPaginationListener(
    private val layoutManager: LinearLayoutManager,
    private val onLoadMore: () -> Unit,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0) return
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first < 0) return
        if (layoutManager.childCount + first >= layoutManager.itemCount - 5) onLoadMore()
    }
}

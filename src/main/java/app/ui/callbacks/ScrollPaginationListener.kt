/*
 * Requests the next page from MoreTitleActivity when a downward scroll nears the end of the list.
 * Each event reads positions from the LinearLayoutManager and checks the activity's loading and
 * hasMorePages flags. Only when every check passes does it set loading, increment page and call
 * loadPage with a MoreTitleResultHandler.
 */
package app.ui.callbacks

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.ui.Activities.MoreTitleActivity

/** RecyclerView scroll listener implementing the pagination load check. */
class ScrollPaginationListener(
    val activity: MoreTitleActivity,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0) return

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        if (activity.loading || !activity.hasMorePages) return
        // Load the next page once the last five items come into view.
        val threshold = totalItemCount - 5
        // Example: 40 items with 6 visible from position 30 gives 36, which is not below 35, so
        // the next page loads.
        if (visibleItemCount + firstVisibleItem < threshold) return
        if (firstVisibleItem < 0) return

        // Set before the request so that later scroll events stop at the loading check until the
        // flag is cleared.
        activity.setLoading(true)
        activity.page++

        activity.loadPage(activity.page, MoreTitleResultHandler(activity, 1))
    }
}

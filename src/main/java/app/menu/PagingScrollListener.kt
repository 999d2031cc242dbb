package app.menu

import app.menu.HomeFragment as TitleScreen
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener that loads the next page when the user scrolls down to
 * within five items of the end of the list.
 */
class PagingScrollListener(
    val screen: TitleScreen
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only downward scrolls can start a load.
        if (dy > 0) {
            val manager = recyclerView.layoutManager as LinearLayoutManager
            val visibleCount = manager.childCount
            val total = manager.itemCount
            val first = manager.findFirstVisibleItemPosition()
            // With 10 visible items starting at 85 out of 100, 95 >= 95, so the next page loads.
            if (!screen.isLoading && visibleCount + first >= total - 5 && first >= 0) {
                screen.loadingProgress.visibility = View.VISIBLE
                screen.isLoading = true
                // The page number is increased before the request, and the request uses the new
                // value.
                val page = ++screen.page
                screen.loadPage(page, HomeDataHandler(screen, 1))
            }
        }
    }
}

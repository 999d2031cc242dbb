/*
 * Turns small scroll steps into hide and show events, counting travel in one direction until it
 * passes the touch slop.
 */
package recycler

import android.content.Context
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs [onHide] once a list has scrolled down by more than the touch slop and [onShow] once it
 * has scrolled back up as far; small jitters in between do nothing.
 */
class ScrollHandler(context: Context, private val onHide: () -> Unit, private val onShow: () -> Unit) :
    RecyclerView.OnScrollListener() {
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private var travelled = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A change of direction starts the count again.
        if ((travelled > 0 && dy < 0) || (travelled < 0 && dy > 0)) travelled = 0
        travelled += dy
        if (travelled > slop) {
            onHide()
            travelled = 0
        } else if (travelled < -slop) {
            onShow()
            travelled = 0
        }
    }
}

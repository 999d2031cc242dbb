/*
 * Tells a GridLayoutManager how many spans each position takes, using the view type from the
 * host's adapter. The host is cast to MoreTitleActivity for kind 0 and to PagedTitleGridFragment
 * otherwise.
 */
package app.ui.callbacks

import androidx.recyclerview.widget.GridLayoutManager
import app.menu.PagedTitleGridFragment
import com.priridex.app.ui.Activities.MoreTitleActivity

// Items of view type 0 span the whole row; any failure falls back to a single span
class SpanSizeLookup(
    val host: Any,
    val layoutManager: GridLayoutManager,
    val kind: Int
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        var spanCount = 1
        when (kind) {
            0 -> {
                // Any exception in the lookup, including a host of the wrong type, is swallowed
                // and leaves spanCount at 1.
                try {
                    // View type 0 takes the full span count, e.g. 3 in a 3-column grid; every
                    // other type takes 1.
                    if ((host as MoreTitleActivity).adapter.getItemViewType(position) == 0) {
                        spanCount = this.layoutManager.spanCount
                    }
                } catch (e: Exception) {
                }
                return spanCount
            }

            else -> {
                try {
                    // Same rule as kind 0, but read from the fragment's adapter.
                    if ((host as PagedTitleGridFragment).adapter.getItemViewType(position) == 0) {
                        spanCount = this.layoutManager.spanCount
                    }
                } catch (e: Exception) {
                }
                return spanCount
            }
        }
    }
}

/*
 * Applies a fetched page of titles to the list screen. Mode 0 treats it as the first load, and any
 * other mode as a further page appended to the end of the list.
 */
package app.ui.callbacks

import PModel.GetMore
import android.view.View
import com.priridex.app.ui.Activities.MoreTitleActivity

class MoreTitleResultHandler(
    private val activity: MoreTitleActivity,
    private val mode: Int
) : (GetMore) -> Unit {
    override fun invoke(Data: GetMore) {

        when(mode){
            0 -> {
                // On first load, the whole list is redrawn and the loading view is swapped for the
                // list.
                activity.items.addAll(Data.items)
                activity.adapter.notifyDataSetChanged()
                activity.loadingControl.hide()
                activity.Load_Error.visibility = View.GONE
                activity.Recyclerview.visibility = View.VISIBLE
            }

            else -> {
                val start = activity.items.size
                activity.items.addAll(Data.items)
                activity.adapter.notifyItemRangeInserted(start + 1, Data.items.size)
                activity.setLoading(false)
            }

        }

    }
}

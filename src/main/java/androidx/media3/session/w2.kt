/*
 * Forwards DiffUtil list updates to a RecyclerView adapter, adding a fixed offset to every
 * position so the result rows line up below the header rows.
 */
package androidx.media3.session

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * List update callbacks (R8 name). SearchFragment's: passes a DiffUtil result on to [adapter]
 * with every position moved down by [offset], the header rows above the results.
 */
class w2(private val offset: Int, private val adapter: RecyclerView.Adapter<*>) : ListUpdateCallback {
    /**
     * Counts pass through unchanged. For example, offset 2 and an insert of 3 at position 0 notify
     * rows 2 to 4.
     */
    override fun onInserted(position: Int, count: Int) = adapter.notifyItemRangeInserted(position + offset, count)

    override fun onRemoved(position: Int, count: Int) = adapter.notifyItemRangeRemoved(position + offset, count)

    override fun onMoved(fromPosition: Int, toPosition: Int) = adapter.notifyItemMoved(fromPosition + offset, toPosition + offset)

    override fun onChanged(position: Int, count: Int, payload: Any?) = adapter.notifyItemRangeChanged(position + offset, count, payload)
}

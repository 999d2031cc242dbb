/*
 * Turns a long press on a title row into a call to the handler that HandlerRegistry keeps under
 * the adapter's key. The row index comes from the holder's adapter position, read as
 * DetailedItemViewHolder when kind is 0 and as MovieViewHolder otherwise.
 */
package app.ui.adapters

import PModel.GenericTitle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.DeepPressContext
import app.core.HandlerRegistry

class ItemLongClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val host: TitleAdapter,
    private val title: GenericTitle,
    private val kind: Int
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val pos: Int
        val context: android.content.Context

        if (kind == 0) {
            val h = holder as DetailedItemViewHolder
            pos = h.adapterPosition
            context = h.itemView.context
        } else {
            val h = holder as MovieViewHolder
            pos = h.adapterPosition
            context = h.itemView.context
        }

        // A holder with no position leaves the press unconsumed.
        if (pos == RecyclerView.NO_POSITION) return false

        // The header row is skipped: with a header, position 3 becomes item 2.
        val actual = if (host.hasHeader) pos - 1 else pos
        val ctx = DeepPressContext(context, actual, title.id, host)
        // With no key, or no handler for it, nothing runs, yet the press still counts as handled.
        host.key?.let { k -> HandlerRegistry.handlers[k]?.invoke(ctx) }
        return true
    }
}

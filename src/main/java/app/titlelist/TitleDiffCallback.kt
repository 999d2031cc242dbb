/*
 * DiffUtil callback that serves two list kinds through one class. The public constructors choose
 * mode 0 for GenericTitle lists and mode 1 for SearchItem lists, and every comparison casts items
 * according to that mode. Sizes are computed the same way in both modes.
 */
package app.titlelist

import PModel.GenericTitle
import androidx.recyclerview.widget.DiffUtil
import app.search.SearchItem

class TitleDiffCallback private constructor(
    private val mode: Int,
    private val oldItems: List<Any?>,
    private val newItems: List<Any?>
) : DiffUtil.Callback() {

    constructor(oldList: List<GenericTitle>, newList: List<GenericTitle>) : this(0, oldList, newList)

    constructor(oldItems: ArrayList<SearchItem>, newItems: ArrayList<SearchItem>) : this(1, oldItems, newItems)

    override fun getOldListSize(): Int {
        return when (mode) {
            0 -> oldItems.size
            else -> oldItems.size
        }
    }

    override fun getNewListSize(): Int {
        return when (mode) {
            0 -> newItems.size
            else -> newItems.size
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (mode) {
            // Mode 0 treats titles as the same item by equality and as unchanged when img matches.
            // Mode 1 uses id for identity and code for contents.
            0 -> oldItems[oldItemPosition] == newItems[newItemPosition]
            else -> (oldItems[oldItemPosition] as SearchItem).id == (newItems[newItemPosition] as SearchItem).id
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (mode) {
            0 -> (oldItems[oldItemPosition] as GenericTitle).img == (newItems[newItemPosition] as GenericTitle).img
            else -> (oldItems[oldItemPosition] as SearchItem).code == (newItems[newItemPosition] as SearchItem).code
        }
    }
}

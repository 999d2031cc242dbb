/*
 * One class serves both list callbacks. Each instance answers only its own kind and ignores calls
 * meant for the other.
 */
package app.menu

import PModel.GenericTitle
import android.content.Intent
import android.os.Parcelable
import app.search.SearchItem
import app.store.StoreKeys
import com.priridex.app.Classess.Database.LongKeyValue
import com.priridex.app.ui.Activities.ItemActivity
import com.priridex.app.ui.Activities.MoreTitleActivity

/**
 * SearchFragment's list callbacks. Kind 0, a content-type switch: its bit (1 shl id) goes in or
 * out of the fragment's filter mask, which is kept in the LongKeyValue box, and the query is
 * searched again. Kind 1, a result: a title opens ItemActivity, a keyword or person opens
 * MoreTitleActivity on its list.
 */
class SearchAdapterCallback(private val fragment: SearchFragment, private val kind: Int) {

    fun onFilterChanged(id: Int, on: Boolean) {
        if (kind != 0) return
        // Id 3 gives bit 8: switching on ORs 8 into the mask, and switching off ANDs with its
        // inverse, leaving the other bits untouched. Ids are expected in 0 to 31, since Int shl
        // uses only the low five bits of the count.
        val bit = 1 shl id
        fragment.filterMask = if (on) fragment.filterMask or bit else fragment.filterMask and bit.inv()
        fragment.filterBox.put(LongKeyValue(StoreKeys.SearchTypeFilter.id(), fragment.filterMask.toLong()))
        fragment.search()
    }

    fun onItemClick(item: SearchItem) {
        if (kind != 1) return
        val context = fragment.requireContext()
        val value = item.value
        if (value is GenericTitle) {
            context.startActivity(Intent(context, ItemActivity::class.java).putExtra("GenericTitle", value as Parcelable))
        } else {
            context.startActivity(
                Intent(context, MoreTitleActivity::class.java)
                    .putExtra("endpoint", item.code)
                    .putExtra("title", item.label)
            )
        }
    }
}

/*
 * Scrolls a RecyclerView once, after its next layout, so that the item at the referenced position
 * sits near the list's vertical centre.
 */
package app.ui.callbacks

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class ScrollToPositionListener(
    @JvmField val recyclerView: RecyclerView,
    @JvmField val position: Ref.IntRef
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val list: RecyclerView = recyclerView
        // Removing itself first means the listener fires only once, whichever path follows.
        list.removeOnLayoutChangeListener(this)
        val layoutManager = list.layoutManager
        var target: View? = null
        // Only a LinearLayoutManager is handled; with any other manager the list is left
        // unscrolled.
        val manager: LinearLayoutManager? =
            if (layoutManager is LinearLayoutManager) layoutManager else null
        // position.element is read when the layout happens, so changes made to the Ref before then
        // are honoured.
        val position = this.position
        if (manager != null) {
            target = manager.findViewByPosition(position.element)
        }
        if (target != null) {
            val height = target.height
            // For the centring offset, a 1000 px list and a 200 px item give 500 - 100 = 400 px
            // from the top.
            val offset = list.height / 2 - height / 2
            if (manager != null) {
                manager.scrollToPositionWithOffset(position.element, offset)
                return
            }
        } else if (manager != null) {
            manager.scrollToPositionWithOffset(position.element, list.height / 2)
        }
    }
}

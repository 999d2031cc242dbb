/*
 * Every cell gets the same offsets, so two neighbours are twice the gap apart: space 8 gives 16
 * pixels between columns.
 */
package app.ui.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Gaps around list cells: [space] pixels at the sides, [rowSpace] pixels above and below. */
class SpacingItemDecoration(val space: Int, val rowSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, rowSpace, space, rowSpace)
    }
}

/*
 * Each call reads the list state afresh. It returns an ExtraParam holding the first visible item's
 * index and that item's scroll offset in pixels. The kind parameter is not used.
 */
package callbacks

import androidx.compose.foundation.lazy.LazyListState
import base.ExtraParam

/**
 * Reads a list's scroll position as (first visible item, its scroll offset), for the home screen's
 * scroll collector (`app.home.TabSelectionCollector`, which passes kind 4, the only kind used).
 */
class ScrollPositionReader(private val state: LazyListState, kind: Int) : () -> Any? {
    override fun invoke(): Any? = ExtraParam(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
}

/*
 * Turns a value that ScrollPositionReader reads from gridState into a snapshot flow and drops
 * consecutive repeats. Each new value goes to a NewHomeCollector that shares the load callback,
 * flag, page size and both tab states. run suspends until its coroutine is cancelled.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import callbacks.ScrollPositionReader
import kotlinx.coroutines.flow.distinctUntilChanged

class TabSelectionCollector(
    private val gridState: LazyListState,
    private val onLoad: (Any?, Any?, Any?) -> Any?,
    private val flag: MutableState<Boolean>,
    private val pageSize: Int,
    private val firstTab: MutableIntState,
    private val secondTab: MutableIntState
) {
    suspend fun run() {
        snapshotFlow(ScrollPositionReader(gridState, 4)).distinctUntilChanged().collect(
            NewHomeCollector(
                onLoad, flag, pageSize, firstTab, secondTab
            )
        )
    }
}

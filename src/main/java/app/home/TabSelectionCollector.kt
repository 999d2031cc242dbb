package app.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import callbacks.ScrollPositionReader
import app.lambda.a0_2
import lk.w0_2
import nh.o_2

class TabSelectionCollector(
    private val gridState: a0_2,
    private val onLoad: o_2,
    private val flag: MutableState<Boolean>,
    private val pageSize: Int,
    private val firstTab: MutableIntState,
    private val secondTab: MutableIntState
) {
    suspend fun run() {
        // Scroll positions are read from snapshot state as a flow and collected until the calling
        // coroutine is cancelled; collect never returns on its own.
        w0_2.l(snapshotFlow(ScrollPositionReader(gridState, 4))).collect(
            NewHomeCollector(
                onLoad, flag, pageSize, firstTab, secondTab
            )
        )
    }
}

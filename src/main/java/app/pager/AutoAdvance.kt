package app.pager

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Auto-advance coroutine: moves to the next page every [intervalMillis] milliseconds
 * while the carousel is not paused and not being manually scrolled.
 */
suspend fun autoAdvance(
    pagerState: PagerState,
    pageCount: Int,
    intervalMillis: Long,
    pausedState: MutableState<*>,
) {
    // Runs until its coroutine is cancelled; the delay is the cancellation point.
    while (true) {
        delay(intervalMillis)
        // Ticks are skipped while paused or while a scroll is in progress, so auto-advance never
        // fights a user drag.
        if (!(pausedState.value as Boolean) && !pagerState.isScrollInProgress) {
            // Wraps from the last page back to 0; pageCount must be non-zero.
            val nextPageIndex = (pagerState.currentPage + 1) % pageCount
            try {
                pagerState.animateScrollToPage(nextPageIndex)
            } catch (e: Exception) {
                // A failed page change is skipped; the next tick tries again.
            }
        }
    }
}

/*
 * Applies one of four lifecycle steps to the screen's list, chosen by which: 0 reattaches adapter,
 * navigation and scroll listeners, 1 saves the scroll position and tears them down, 2 resumes
 * navigation and any other value stops it. Steps 0 and 1 form a pair, since 1 sets the adapter to
 * null and 0 restores it only when it is null.
 */
package app.menu

import app.menu.HomeFragment as TitleScreen
import androidx.recyclerview.widget.LinearLayoutManager
import app.task.TaskRunnable

/**
 * Lifecycle callbacks of [screen]; [which] selects the step that runs.
 */
class ScreenLifecycleAction(
    val screen: TitleScreen,
    val which: Int
) : () -> Unit {
    override fun invoke() {
        when (which) {
            0 -> {
                if (screen.recyclerView.adapter == null) {
                    screen.recyclerView.adapter = screen.adapter
                }
                screen.recyclerView.post(TaskRunnable(screen, 16))
                screen.Navigation.attach(screen.recyclerView)
                screen.setScrollListeners()
            }

            1 -> {
                // The as? cast makes a missing or non-linear layout manager skip the position save
                // instead of throwing.
                val manager = screen.recyclerView.layoutManager as? LinearLayoutManager
                if (manager != null) {
                    // With no items this is -1; findViewByPosition then gives null and the offset
                    // is stored as 0.
                    val pos = manager.findFirstVisibleItemPosition()
                    screen.scrollPosition = pos
                    val top = manager.findViewByPosition(pos)
                    screen.scrollOffset =
                        if (top != null) manager.getDecoratedTop(top) else 0
                }
                screen.Navigation.detach(screen.recyclerView)
                screen.recyclerView.clearOnScrollListeners()
                screen.recyclerView.recycledViewPool.clear()
                // The position is read before this line because the layout manager has no attached
                // views once the adapter is gone.
                screen.recyclerView.adapter = null
            }

            2 -> {
                screen.Navigation.resume()
            }

            else -> {
                screen.Navigation.stop()
            }
        }
    }
}

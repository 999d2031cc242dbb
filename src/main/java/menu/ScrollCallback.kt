/*
 * A Runnable that branches on kind. Kind 1 casts its target to SearchFragment and jumps its
 * results list to position 0; other kinds do nothing.
 */
package menu

import app.menu.SearchFragment

/**
 * R8-merged runnables; [kind] selects the arm: 1 brings a search page's results back to the top
 * after a new search from the keyboard.
 */
class ScrollCallback(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as SearchFragment).searchRecyclerView.scrollToPosition(0)
        }
    }
}

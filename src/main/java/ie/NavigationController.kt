/*
 * Callers fill the public entries list. attach registers one shared scroll listener, so several
 * lists can drive the same bars. The hidden flag lets a run of scroll events in one direction
 * animate the bars only once. While stopped, both hide and show return early, leaving the bars
 * where they are.
 */
package ie

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import functions.Action0

/** A bar that hides while a list scrolls down; [extra] is added to its own height when it slides away. */
class NavigationEntry(val view: View, val onShow: Action0, val onHide: Action0, val extra: Int)

/**
 * Slides the screen's bars (its entries) out of view while an attached list scrolls down and back
 * when it scrolls up. A bar in the upper half of its parent slides up, one in the lower half down.
 * stop() freezes the bars until resume(). [kind] is the variant the callers build (always 0).
 */
class NavigationController(private val kind: Int) {
    val entries = ArrayList<NavigationEntry>()
    private var hidden = false
    private var stopped = false

    private val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // A dy of zero changes nothing.
            if (dy > 0) hide() else if (dy < 0) show()
        }
    }

    fun attach(recyclerView: RecyclerView) = recyclerView.addOnScrollListener(listener)

    fun detach(recyclerView: RecyclerView) = recyclerView.removeOnScrollListener(listener)

    fun hide() {
        if (hidden || stopped) return
        hidden = true
        for (entry in entries) {
            // Without a View parent the height counts as 0, so the midpoint test is false and the
            // bar slides down.
            val parentHeight = (entry.view.parent as? View)?.height ?: 0
            val distance = (entry.view.height + entry.extra).toFloat()
            // For example, a bar at top 0 with height 100 in a 2,000 px parent has its centre at
            // 50, below 1,000, so it slides up by 100 plus extra.
            val up = entry.view.top + entry.view.height / 2 < parentHeight / 2
            entry.view.animate().translationY(if (up) -distance else distance).setDuration(200).start()
            // Called at the start of the 200 ms slide, not when it ends.
            entry.onHide.invoke()
        }
    }

    fun show() {
        if (!hidden || stopped) return
        hidden = false
        for (entry in entries) {
            // Returning to a translation of 0 undoes either direction of hide.
            entry.view.animate().translationY(0f).setDuration(200).start()
            entry.onShow.invoke()
        }
    }

    fun stop() {
        stopped = true
    }

    fun resume() {
        stopped = false
        // Bars that were hidden before stop() come back here; if they were showing, show() returns
        // at once.
        show()
    }
}

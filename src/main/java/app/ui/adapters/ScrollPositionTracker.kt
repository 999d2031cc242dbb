/*
 * Implementers expose their RecyclerView and key, and the listener receives a position together
 * with listKey.
 */
package app.ui.adapters

import androidx.recyclerview.widget.RecyclerView

/** A list whose first visible row is reported under its key. */
interface ScrollPositionTracker {
    fun interface PositionListener {
        fun onPositionChanged(position: Int, key: String)
    }

    val recyclerView: RecyclerView
    val positionListener: PositionListener
    val listKey: String
}

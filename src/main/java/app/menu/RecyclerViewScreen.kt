/*
 * Declarations only: two interfaces with the same scroll-restoring members that differ just in the
 * list property's name, plus a typealias for a no-argument action.
 */
package app.menu

import androidx.recyclerview.widget.RecyclerView

/** A screen whose list returns to the row and offset it was left at. */
interface RecyclerViewScreen {
    val scrollPosition: Int
    val scrollOffset: Int
    val Recycler_View: RecyclerView
}

/** The same, for screens that name their list recyclerView. */
interface RecyclerListScreen {
    val scrollPosition: Int
    val scrollOffset: Int
    val recyclerView: RecyclerView
}

/** An action run from TaskRunnable. */
typealias ActionRunnable = () -> Unit

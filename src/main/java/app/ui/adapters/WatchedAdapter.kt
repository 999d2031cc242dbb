/*
 * A single callback carrying the position of the row to drop; the implementer updates its own list
 * and notifies the view.
 */
package app.ui.adapters

/**
 * A list of titles whose rows can be taken out one by one (the watched list): a deleted watched
 * title's row goes at [onItemRemoved]. Callers also name it `ItemsAdapter`, `ContentAdapter`,
 * `RemovalListener`, `app.adapter.WatchedAdapter` and `com.priridex.app.ui.adapters.WatchedAdapter`.
 */
interface WatchedAdapter {
    fun onItemRemoved(position: Int)
}

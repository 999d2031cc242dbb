/*
 * A base adapter that holds the state a shared row click listener works with: the current
 * selection and the callback that clicks are handed to.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows' clicks go through ActionClickListener: 0 selects a subtitle ([selectedItem],
 * then a refresh) and hands it to [onItemClick]; 19 hands a downloaded file to it, if set.
 * SubtitleAdapter (the player's subtitles) and app.menu.FileListAdapter (downloaded files) are its lists.
 */
abstract class SelectableListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Typed Any, so each subclass decides what a selected item is and how it is compared.
     */
    var selectedItem: Any? = null
    var onItemClick: ((Any?) -> Any?)? = null
}

/*
 * Looks up the row's four views once, when the holder is built. Binding a recycled row then reads
 * these fields instead of searching the view tree again.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

/**
 * A download group's row in GroupListActivity: its name and folder, the default button (shown on
 * the group the download dialog remembers; ActionClickListener 12 forgets it) and the delete button.
 */
class GroupItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    val name: TextView = view.findViewById(R.id.group_name)
    val path: TextView = view.findViewById(R.id.group_path)
    val defaultButton: View = view.findViewById(R.id.group_default)
    val deleteButton: View = view.findViewById(R.id.group_delete)
}

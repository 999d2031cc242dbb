/*
 * Holds the groupText view of one group row, found once when the holder is built.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val groupText: TextView = view.findViewById(R.id.groupText)
}

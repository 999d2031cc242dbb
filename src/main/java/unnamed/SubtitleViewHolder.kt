/*
 * Keeps a row's subtitleText and deafText views, found once per holder so binding does not repeat
 * the lookups.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

class SubtitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val subtitleText: TextView = view.findViewById(R.id.subtitleText)
    val deafText: TextView = view.findViewById(R.id.deafText)
}

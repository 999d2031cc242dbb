/*
 * Finds a compact title row's text and poster views once at construction, so the owning adapter
 * and ItemLongClickListener, for any kind but 0, can reach them directly.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

class MovieViewHolder(
    private val owner: TitleAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {

    val imdbText: TextView = view.findViewById(R.id.imdb)
    val titleText: TextView = view.findViewById(R.id.title)
    val yearText: TextView = view.findViewById(R.id.year)
    val dubText: TextView = view.findViewById(R.id.dub)
    val posterImage: ImageView = view.findViewById(R.id.image)
}

/*
 * Holds one title cell's rating, title, year, image and dub views. They are looked up once per
 * holder, so TitleAdapter's binds reuse them.
 */
package app.titlelist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imdbView: TextView = view.findViewById(R.id.imdb)
    val titleView: TextView = view.findViewById(R.id.title)
    val yearView: TextView = view.findViewById(R.id.year)
    val imageView: ImageView = view.findViewById(R.id.image)
    val dubView: TextView = view.findViewById(R.id.dub)
}

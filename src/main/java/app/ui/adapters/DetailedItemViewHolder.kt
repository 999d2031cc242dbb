/*
 * Looks up the views of one detailed title row once, when the holder is created, so binding code
 * can fill the poster, texts, keyword strip, votes and rank without searching the view tree again.
 * ItemLongClickListener casts its holder to this type when its kind is 0.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R
import com.priridex.app.Component.Widget.Common.FadingTextView

class DetailedItemViewHolder(
    private val owner: TitleAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {

    val poster: ImageView = view.findViewById(R.id.image)
    val dub: TextView = itemView.findViewById(R.id.dub)
    val titleView: FadingTextView = view.findViewById(R.id.Title)
    val description: TextView = view.findViewById(R.id.Description)
    val keywords: LinearLayout = view.findViewById(R.id.Keywords)
    val votes: TextView = view.findViewById(R.id.votes)
    val rank: TextView = view.findViewById(R.id.rank)

    init {
        view.findViewById<ImageView>(R.id.rank_img)
    }
}

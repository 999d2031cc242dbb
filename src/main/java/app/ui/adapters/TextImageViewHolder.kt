/*
 * Finds a row's text label and change icon once when the holder is created, so binding code can
 * reach them directly.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.R

class TextImageViewHolder(
    private val owner: TitleAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {

    val label: TextView = view.findViewById(R.id.text_view)
    val changeIcon: ImageView = view.findViewById(R.id.changeView)
}

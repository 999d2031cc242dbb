/*
 * All fields are lateinit, so reading one before onCreateViewHolder assigns it throws
 * UninitializedPropertyAccessException; holders must come from that method.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** MiniImageAdapter's cell: its views are looked up and set by onCreateViewHolder. */
class MiniImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var root: View
    lateinit var image: ImageView
    lateinit var legend: TextView
    lateinit var title: TextView
}

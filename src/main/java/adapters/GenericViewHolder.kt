package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of a plain title list (ItemAdapter); a click opens the row's title (ActionClickListener 16). */
class GenericViewHolder(view: View) : RecyclerView.ViewHolder(view)

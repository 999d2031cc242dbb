package app.titlelist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The "more" row at the end of a TitleAdapter list; it binds only its click. */
class MoreRowViewHolder(view: View) : RecyclerView.ViewHolder(view)

package adapters

import PModel.ids
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of an ids list; a click hands its ids to [onIdsClick] (ActionClickListener 17). */
class IdsHolder(view: View, val onIdsClick: (ids) -> Unit) : RecyclerView.ViewHolder(view)

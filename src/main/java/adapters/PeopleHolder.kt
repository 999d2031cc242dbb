package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A person's row; a click on the person opens that person's titles (LambdaDispatcher kind 11). */
class PeopleHolder(val view: View) : RecyclerView.ViewHolder(view)

package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A keyword's row; a click on its keyword opens that keyword's titles (LambdaDispatcher kind 10). */
class KeywordHolder(val view: View) : RecyclerView.ViewHolder(view)

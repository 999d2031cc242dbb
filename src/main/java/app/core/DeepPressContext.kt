/*
 * Holds a Context, a list position, an item id and a RecyclerView adapter as one value with
 * data-class equality.
 */
package app.core

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

data class DeepPressContext(
    val context: Context,
    val position: Int,
    val itemId: Long,
    val adapter: RecyclerView.Adapter<*>
)

package app.ui.callbacks

import androidx.recyclerview.widget.RecyclerView
import com.priridex.app.ui.Activities.FaqActivity

class FocusFirstChildRunnable(
    val activity: FaqActivity,
    val branch: Int,
) : Runnable {
    /**
     * Both branches focus the first visible row; when the list has no children yet, nothing is
     * focused.
     */
    override fun run() {
        val branch = branch
        if (branch == 0) {
            val activity = activity

            val childCount = (activity.binding.recyclerView as RecyclerView).childCount
            if (childCount > 0) {
                val viewChild = (activity.binding.recyclerView as RecyclerView).getChildAt(0)
                viewChild.requestFocus()
            }
        } else {
            val activity = activity

            val childCount = (activity.binding.recyclerView as RecyclerView).childCount
            if (childCount > 0) {
                val viewChild = (activity.binding.recyclerView as RecyclerView).getChildAt(0)
                viewChild.requestFocus()
            }
        }
    }
}

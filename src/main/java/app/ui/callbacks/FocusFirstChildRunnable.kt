/*
 * Moves focus to the first laid-out row of the FAQ screen's recycler view, with the same behaviour
 * for both branch values.
 */
package app.ui.callbacks

import com.priridex.app.ui.Activities.FaqActivity

class FocusFirstChildRunnable(
    val activity: FaqActivity,
    val branch: Int,
) : Runnable {
    override fun run() {
        if (branch == 0) {
            val childCount = activity.binding.recyclerView.childCount
            // An empty list, such as one whose rows are not yet laid out, leaves focus unchanged
            // rather than calling requestFocus on a missing child.
            if (childCount > 0) {
                val viewChild = activity.binding.recyclerView.getChildAt(0)
                viewChild.requestFocus()
            }
        } else {
            val childCount = activity.binding.recyclerView.childCount
            if (childCount > 0) {
                val viewChild = activity.binding.recyclerView.getChildAt(0)
                viewChild.requestFocus()
            }
        }
    }
}

/*
 * Handles a click in the item screen's dialog by starting group creation and closing the dialog;
 * both branch values do the same work.
 */
package app.ui.callbacks

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.tour.AlertDialogFragment
import com.priridex.app.ui.Activities.ItemActivity
import kotlin.jvm.internal.Ref

class DismissDialogClickListener(
    val activity: ItemActivity,
    val dialogRef: Ref.ObjectRef<*>,
    val branch: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (branch == 0) {
            ItemActivity.Companion

            val activity = activity
            // launch returns at once, so the dialog is dismissed before createGroup finishes. The
            // coroutine runs in the activity's lifecycle scope rather than the dialog's.
            activity.lifecycleScope.launch { ItemLoadCoroutine(activity).createGroup() }
            (dialogRef.element as AlertDialogFragment).dismiss()
        } else {
            ItemActivity.Companion

            val activity = activity
            activity.lifecycleScope.launch { ItemLoadCoroutine(activity).createGroup() }
            (dialogRef.element as AlertDialogFragment).dismiss()
        }
    }
}

package app.ui.callbacks

import android.view.View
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
            // Both branches do the same thing: start the item load in the activity's lifecycle
            // scope, then close the dialog the ref holds.
            ik.f0_2.E(androidx.lifecycle.v0_2.f(activity), null, null, ItemLoadCoroutine(activity, null, 0), 3)
            (dialogRef.element as AlertDialogFragment).dismiss()
        } else {
            ItemActivity.Companion

            val activity = activity
            ik.f0_2.E(androidx.lifecycle.v0_2.f(activity), null, null, ItemLoadCoroutine(activity, null, 0), 3)
            (dialogRef.element as AlertDialogFragment).dismiss()
        }
    }
}

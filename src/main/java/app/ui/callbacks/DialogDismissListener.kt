package app.ui.callbacks

import android.view.View
import app.tour.AlertDialogFragment
import kotlin.jvm.internal.Ref

/** Dismisses the dialog held in [dialogRef]; every variant does the same. */
class DialogDismissListener(
    val dialogRef: Ref.ObjectRef<*>,
    val variant: Int,
) : View.OnClickListener {
    /**
     * The cast throws if the ref holds anything other than an AlertDialogFragment, including null.
     */
    override fun onClick(view: View?) {
        (dialogRef.element as AlertDialogFragment).dismiss()
    }
}

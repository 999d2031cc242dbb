/*
 * Shows a title, a message and yes/no buttons, dims the window behind, and reports the choice to a
 * lambda.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.priridex.app.R

/** A yes/no question; [onResult] gets true for yes, false for no. */
class ConfirmDialog : DialogFragment() {
    /**
     * These live only in fields, so configure must run before the dialog is shown, and a dialog
     * the system recreates starts from these defaults.
     */
    private var title: String = ""
    private var message: String = ""
    private var dimAmount: Float = 0.5f
    private var onResult: ((Boolean) -> Any)? = null

    fun configure(title: String, message: String, dimAmount: Float, onResult: (Boolean) -> Any) {
        this.title = title
        this.message = message
        this.dimAmount = dimAmount
        this.onResult = onResult
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.yes) { _, _ -> onResult?.invoke(true) }
            .setNegativeButton(R.string.no) { _, _ -> onResult?.invoke(false) }
            .create()

    override fun onStart() {
        super.onStart()
        // Set in onStart because the window exists by then; 0 leaves the background undimmed and 1
        // dims it fully.
        dialog?.window?.setDimAmount(dimAmount)
    }
}
